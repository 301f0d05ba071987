/*
 * When run, sets the target's view i to GONE and its view d to VISIBLE. Either view may be null
 * and is then skipped.
 */
package unnamed;

import android.view.View;

public class ViewSwitchRunnable implements Runnable {
    public final com.baidu.oauth.sdkbqt.auth.i target;

    public ViewSwitchRunnable(com.baidu.oauth.sdkbqt.auth.i authPage) {
        this.target = authPage;
    }

    @Override
    public final void run() {
        View hiddenView = this.target.i;
        if (hiddenView != null) {
            // GONE also removes the hidden view's layout space, unlike INVISIBLE.
            hiddenView.setVisibility(View.GONE);
        }
        View shownView = this.target.d;
        if (shownView != null) {
            shownView.setVisibility(View.VISIBLE);
        }
    }
}
