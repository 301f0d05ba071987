package unnamed;

/**
 * Called with a task's result once the task succeeds.
 */
public interface SuccessCallback {
    void onSuccess(Object result);
}
