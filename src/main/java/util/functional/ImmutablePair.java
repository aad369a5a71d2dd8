/*
 * Immutable two-value Pair with null-safe value equality and hashing.
 */
package util.functional;

import com.smaato.sdk.core.util.Pair;

public final class ImmutablePair extends Pair {
    public final Object firstValue;
    public final Object secondValue;

    public ImmutablePair(Object obj, Object obj2) {
        this.firstValue = obj;
        this.secondValue = obj2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality accepts any Pair implementation, not only this class, and compares its first
        // and second values, treating two nulls as equal.
        if (obj instanceof Pair) {
            Pair pair = (Pair) obj;
            Object obj2 = this.firstValue;
            if (obj2 == null ? pair.first() == null : obj2.equals(pair.first())) {
                Object obj3 = this.secondValue;
                if (obj3 == null ? pair.second() == null : obj3.equals(pair.second())) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override // com.smaato.sdk.core.util.Pair
    public final Object first() {
        return this.firstValue;
    }

    @Override
    public final int hashCode() {
        Object obj = this.firstValue;
        int i = 0;
        // A null component hashes as 0. For example, with both values null the result is (0 ^
        // 1000003) * 1000003 after int overflow, which is -721379959, XORed with 0.
        int hashCode = ((obj == null ? 0 : obj.hashCode()) ^ 1000003) * 1000003;
        Object obj2 = this.secondValue;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return hashCode ^ i;
    }

    @Override // com.smaato.sdk.core.util.Pair
    public final Object second() {
        return this.secondValue;
    }

    @Override
    public final String toString() {
        // Values are rendered through string concatenation, so a null component shows as "null".
        return "Pair{first=" + this.firstValue + ", second=" + this.secondValue + "}";
    }
}
