/*
 * Receives requests to hide or show, with no arguments and no result.
 */
package unnamed;

public interface VisibilityListener {
    void hide();

    void show();
}
