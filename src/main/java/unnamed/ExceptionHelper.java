package unnamed;

/** Throws on behalf of callers that can't declare or build the exception themselves. */
public final class ExceptionHelper {

    private ExceptionHelper() {
    }

    /** Throws t as it is, checked or not, without wrapping it. */
    public static void rethrow(Throwable t) {
        ExceptionHelper.<RuntimeException>sneakyThrow(t);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
