/*
 * Adapts a ResumeAdActivity to FloatingLayer. The activity's ad container layout serves as the
 * container, onClose finishes the activity, and show clears any child views already in the
 * container.
 */
package unnamed;

import android.widget.FrameLayout;

import com.velvoto.crucio.feature.splash.ResumeAdActivity;

public final class ResumeAdViewHost implements FloatingLayer {
    public final ResumeAdActivity activity;

    @Override
    public final void onClose() {
        this.activity.finish();
    }

    public ResumeAdViewHost(ResumeAdActivity resumeAdActivity) {
        this.activity = resumeAdActivity;
    }

    @Override
    public final FrameLayout getContainer() {
        FrameLayout frameLayout = this.activity.getBinding().adContainerLayout;
        // getClass() throws NullPointerException when the binding has no container layout, rather
        // than handing null to the caller.
        frameLayout.getClass();
        return frameLayout;
    }

    @Override
    public final void show() {
        ResumeAdActivity resumeAdActivity = this.activity;
        if (resumeAdActivity.getBinding().adContainerLayout.getChildCount() > 0) {
            resumeAdActivity.getBinding().adContainerLayout.removeAllViews();
        }
    }
}
