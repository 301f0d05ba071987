/*
 * Callback with one no-argument method, run for its effect only.
 */
package unnamed;

public interface ActionCallback2 {
    void perform();
}
