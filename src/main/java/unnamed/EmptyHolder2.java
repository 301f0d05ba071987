package unnamed;

/**
 * 空holder
 */
public final class EmptyHolder2 {
    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private EmptyHolder2() {
    }

    public static final EmptyHolder2 INSTANCE = new EmptyHolder2();

    /**
     * Runs one step of a response decode: an ApiResponseException passes through unchanged, a
     * socket timeout becomes the timeout error and any other failure the response IO error.
     */
    public static <T> T saferCall(kotlin.jvm.functions.Function0<? extends T> block) throws com.velvoto.crucio.base.network.exception.ApiResponseException {
        try {
            return block.invoke();
        } catch (Throwable t) {
            if (t instanceof com.velvoto.crucio.base.network.exception.ApiResponseException) {
                throw (com.velvoto.crucio.base.network.exception.ApiResponseException) t;
            }
            if (t instanceof java.net.SocketTimeoutException) {
                throw com.velvoto.crucio.base.network.exception.ApiResponseException.createResponseTimeoutException((java.net.SocketTimeoutException) t);
            }
            throw com.velvoto.crucio.base.network.exception.ApiResponseException.createResponseIOException(t);
        }
    }
}
