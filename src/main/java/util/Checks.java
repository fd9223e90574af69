/*
 * Static guards that throw at once on bad input and otherwise return the input, so they can be
 * used inline.
 */
package util;

/**
 * Argument checks that fail fast.
 */
public final class Checks {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static String checkNotEmpty(String string) {
        // A null or zero-length string fails, but a string made only of spaces passes.
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
