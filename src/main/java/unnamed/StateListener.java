package unnamed;

/**
 * Start and stop notifications for an image task.
 */
public interface StateListener {
    void onStart(AiImageComposite task);

    void onStop(AiImageComposite task);
}
