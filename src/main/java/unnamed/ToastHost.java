package unnamed;

/**
 * The object FaceVerifyManager keeps as its lock; it has no members of its own.
 */
public final class ToastHost {
}
