/*
 * Callback set for one operation: progress, failure and success each carry a CloseableResult,
 * while cancellation carries none.
 */
package unnamed;

public interface ResultListener2 {
    void onCancel();

    void onFailure(CloseableResult closeableResult);

    void onProgress(CloseableResult closeableResult);

    void onSuccess(CloseableResult closeableResult);
}
