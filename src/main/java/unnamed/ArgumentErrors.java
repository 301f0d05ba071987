package unnamed;

/** Throws the IllegalArgumentException of an argument check that failed. */
public final class ArgumentErrors {

    private ArgumentErrors() {
    }

    public static void fail() {
        throw new IllegalArgumentException();
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
