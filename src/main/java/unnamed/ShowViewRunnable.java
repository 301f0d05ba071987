/*
 * Makes the activity's loadingView visible when run. The field is read at run time, not at
 * construction, and a null view is skipped.
 */
package unnamed;

import android.view.View;

import com.veldavan.face.ui.AuthDegradeActivity;

public class ShowViewRunnable implements Runnable {
    public final AuthDegradeActivity activity;

    public ShowViewRunnable(AuthDegradeActivity authDegradeActivity) {
        this.activity = authDegradeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.activity.loadingView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
