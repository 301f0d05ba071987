/*
 * Callback with one method, execute, which takes nothing and returns nothing.
 */
package unnamed;

public interface ActionCallback {
    void execute();
}
