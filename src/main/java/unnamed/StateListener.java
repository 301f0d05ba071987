package unnamed;

/**
 * Start and stop notifications for an image task.
 */
public interface StateListener {
    void onStart(AiImageTask task);

    void onStop(AiImageTask task);
}
