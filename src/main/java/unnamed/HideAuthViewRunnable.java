package unnamed;

import android.view.View;

import com.veldavan.face.ui.AuthDegradeActivity;

/**
 * Hides the degrade page's loading view once the device check has answered; the counterpart of
 * ShowViewRunnable.
 */
public class HideAuthViewRunnable implements Runnable {
    public final AuthDegradeActivity activity;

    public HideAuthViewRunnable(AuthDegradeActivity authDegradeActivity) {
        this.activity = authDegradeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.activity.loadingView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
