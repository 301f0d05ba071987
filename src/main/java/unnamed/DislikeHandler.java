/*
 * Contract for objects that take a selection callback and show a dislike dialog.
 */
package unnamed;

public interface DislikeHandler {
    void setDislikeCallback(SelectionListener callback);

    void showDislikeDialog();
}
