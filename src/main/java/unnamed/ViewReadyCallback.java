package unnamed;

/**
 * Called once a view is ready for use, e.g. when the large-image gallery's enter transition has finished.
 */
public interface ViewReadyCallback {
    void execute();
}
