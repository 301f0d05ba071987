package unnamed;

/**
 * Shared throw helpers: each method ends the caller's path with an exception and never returns.
 */
public final class Failures {
    private Failures() {
    }

    /** Rejects an argument with the given message. */
    public static void failWithMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Rejects an argument; the message is the given text followed by the offending value. */
    public static void failWithValue(StringBuilder message, int value) {
        message.append(value);
        throw new IllegalArgumentException(message.toString());
    }

    /** An entry whose key is not of the expected kind was reached. */
    public static void raise() {
        throw new ClassCastException();
    }
}
