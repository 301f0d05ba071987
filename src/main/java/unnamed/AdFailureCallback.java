package unnamed;

/**
 * Told when an ad request fails, with the SDK's error code and message.
 */
public interface AdFailureCallback {
    void reportFailure(int code, String message);
}
