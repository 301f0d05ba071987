/*
 * Callback interface that is handed a Task through onTask.
 */
package unnamed;

public interface ValueCallback2 {
    void onTask(Task task);
}
