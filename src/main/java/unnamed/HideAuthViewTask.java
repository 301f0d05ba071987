/*
 * Hides the activity's loading view when run. It reads the field at run time, so whichever view is
 * set then is the one hidden, and a null view is skipped.
 */
package unnamed;

import android.view.View;

import com.veldavan.face.ui.AuthDegradeActivity;

public class HideAuthViewTask implements Runnable {
    public final AuthDegradeActivity activity;

    public HideAuthViewTask(AuthDegradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View view = activity.loadingView;
        // 运行 Hide 设置
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
