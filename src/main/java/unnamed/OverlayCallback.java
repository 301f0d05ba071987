/*
 * Callbacks an overlay host implements: attach a view, show content, close.
 */
package unnamed;

import android.view.View;

public interface OverlayCallback {
    void attachView(View v);
    void showContent();
    void onClose();
}
