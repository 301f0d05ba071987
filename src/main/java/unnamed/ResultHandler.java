package unnamed;

/**
 * Type of FaceVerifyManager's result handler slot; no member is called through it.
 */
public interface ResultHandler {
}
