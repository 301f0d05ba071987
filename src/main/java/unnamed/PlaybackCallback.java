/*
 * Listener interface for dismiss, release, reset and item selection events.
 */
package unnamed;

public interface PlaybackCallback {
    void onDismiss();

    void onRelease();

    void onReset();

    void onSelect(DialogComposite dialogComposite, boolean selected);
}
