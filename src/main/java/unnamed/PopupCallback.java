/*
 * Declares hooks for a popup's show, attach-to-view and close events.
 */
package unnamed;

import android.view.View;

public interface PopupCallback {

    void onShow();

    void onAttach(View view);

    void onClose();

}
