/*
 * Callback interface that receives a single Exception through onError.
 */
package unnamed;

public interface ExceptionCallback {
    void onError(Exception exc);
}
