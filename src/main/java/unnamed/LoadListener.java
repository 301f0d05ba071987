/*
 * Receives load lifecycle events: start, success, error with its exception, cancel and finish.
 */
package unnamed;

public interface LoadListener {
    void onStarted();

    void onLoaded();

    void onError(Exception e);

    void onCancelled();

    void onFinished();
}
