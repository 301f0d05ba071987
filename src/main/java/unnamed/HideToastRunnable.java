/*
 * Runnable that hides a permission toast view; 8 is View.GONE, so the view also gives up its
 * layout space.
 */
package unnamed;

import com.veldavan.face.ui.PermissionToastView;

public class HideToastRunnable implements Runnable {
    public final PermissionToastView toastView;

    public HideToastRunnable(ToastHost toastHost, PermissionToastView permissionToastView) {
        this.toastView = permissionToastView;
    }

    @Override
    public final void run() {
        this.toastView.setVisibility(8);
    }
}
