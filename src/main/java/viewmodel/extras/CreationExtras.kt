/*
 * Base holder of extras keyed by any object, kept in insertion order; equality, hash and text come
 * only from the map, so different subclasses with the same entries are equal.
 */
package viewmodel.extras

public abstract class CreationExtras {
    public val extras: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    final override fun equals(other: Any?): Boolean {
        if (other is CreationExtras) {
            return extras == other.extras
        }
        return false
    }

    final override fun hashCode(): Int {
        return extras.hashCode()
    }

    final override fun toString(): String = "CreationExtras(extras=$extras)"
}
