package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Hides the layout only when the animation ends, so it stays visible while the animation runs.
 * Hides the view once the animation ends, then runs the optional callback.
 */
public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {

    public final FrameLayout layout;
    public final Function0 callback;
    public final View view;

    public HideOnAnimationEndListener(FrameLayout frameLayout) {
        this.layout = frameLayout;
        this.view = frameLayout;
        this.callback = null;
    }

    public HideOnAnimationEndListener(View view, Function0<Unit> callback) {
        this.layout = view instanceof FrameLayout ? (FrameLayout) view : null;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The value 8 is View.GONE, so the layout also stops taking space.
        // The view is hidden before the callback runs, so the callback sees it as GONE.
        view.setVisibility(View.GONE);
        Function0 currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.invoke();
        }
    }
}
