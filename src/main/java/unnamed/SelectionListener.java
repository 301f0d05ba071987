/*
 * Callbacks for a selection UI: shown, cancelled, or an item picked with its position and string.
 */
package unnamed;

public interface SelectionListener {
    void onCancel();

    void onSelected(int pos, String data);

    void onShow();
}
