/*
 * Mirrors a boolean flow onto the activated state of the fragment's actionView and animates it in
 * or out. Each emission is compared with the view's current state, so repeated values do nothing.
 * A true value pops the icon up to full scale with an overshoot. A false value shrinks it to zero
 * and passes the view to an end action.
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * 根据状态切换操作图标的激活状态，并播放缩放动画。
 */
public final class ActionObserver implements FlowCollector {
    public final RoleDetail2Fragment fragment;
    public ActionObserver(RoleDetail2Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final Object emit(Object value, Continuation continuation) {
        boolean state = ((Boolean) value).booleanValue();
        RoleDetail2Fragment.Companion companion = RoleDetail2Fragment.Companion;
        RoleDetail2Fragment fragment = this.fragment;
        AppCompatImageView view = fragment.getBinding().actionView;
        // Stops here when the state has not changed, so a repeated emission neither restarts nor
        // interrupts the running animation.
        if (view.isActivated() == state) {
            return Unit.INSTANCE;
        }

        AppCompatImageView view2 = view;
        view2.setActivated(state);
        // Cancels any running scale animation so that the new one starts from the view's current
        // scale instead of racing with it.
        view2.animate().cancel();
        if (state) {
            // A hidden view is set to zero scale before it is shown, so the 250 ms animation grows
            // it from nothing to 1.0 instead of jumping in at full size.
            if (view2.getVisibility() != View.VISIBLE) {
                view2.setScaleX(0.0f);
                view2.setScaleY(0.0f);
                view2.setVisibility(View.VISIBLE);
            }
            view2.animate().scaleX(1.0f).scaleY(1.0f).setDuration(250).setInterpolator(new OvershootInterpolator()).withEndAction(null).start();
        } else {
            // Shrinking takes 200 ms. What happens at the end is left to AnimationEndAction with
            // mode 2.
            view2.animate().scaleX(0.0f).scaleY(0.0f).setDuration(200).setInterpolator(new AccelerateInterpolator()).withEndAction(new AnimationEndAction(view2, (byte) 2)).start();
        }
        return Unit.INSTANCE;
    }
}
