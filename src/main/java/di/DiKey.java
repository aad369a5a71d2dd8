/*
 * Value key that pairs an optional name with a class, so bindings can be told apart by both name
 * and type in hashed collections.
 */
package di;

public final class DiKey {
    public final String name;
    public final Class clazz;

    public DiKey(String name, Class clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        final DiKey diKey = (DiKey) o;
        // A null name matches only another null name; clazz must be non-null or this throws.
        return (this.name != null ? this.name.equals(diKey.name) : diKey.name == null) && this.clazz.equals(diKey.clazz);
    }

    @Override
    public int hashCode() {
        // With a null name the hash is just clazz.hashCode().
        int result = (name != null ? name.hashCode() : 0) * 31;
        result += clazz.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DiKey{" +
                "name='" + name + '\'' +
                ", clazz=" + clazz +
                '}';
    }
}
