/*
 * Dialog listener for the auth degrade screen: confirming hides the activity's message box
 * overlay, and cancelling does nothing.
 */
package unnamed;

import android.view.View;
import com.veldavan.face.ui.AuthDegradeActivity;
import com.veldavan.face.ui.overlay.CommAlertOverlay;

public class AuthDegradeListener implements CommAlertOverlay.CommAlertOverlayListener {
    public final AuthDegradeActivity activity;

    public AuthDegradeListener(AuthDegradeActivity authDegradeActivity) {
        this.activity = authDegradeActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // INVISIBLE keeps the overlay's layout space, unlike GONE.
        this.activity.messageBoxOverlay.setVisibility(View.INVISIBLE);
    }
}
