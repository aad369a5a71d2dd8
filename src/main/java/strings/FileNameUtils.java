package strings;

/** String building helpers the screens use for event values and names. */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    /** Appends the number and the suffix, e.g. 4 and "s" give "4s". */
    public static String appendToString(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        // The builder is not reset, so a second call appends onto the first result.
        return builder.toString();
    }

    /** The name and the suffix joined, e.g. a date and ".png". */
    public static String concat(String name, String suffix) {
        return name + suffix;
    }

    public static StringBuilder startBuilder(String start) {
        // For example, startBuilder("t") followed by appendToString(b, 4, "s") gives "t4s".
        return new StringBuilder(start);
    }
}
