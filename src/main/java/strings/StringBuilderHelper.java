package strings;

/**
 * Starts a StringBuilder with the given text.
 */
public final class StringBuilderHelper {
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
