package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Hides the view once the animation ends, then runs the optional callback.
 */
public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final Function0 callback;
    public final View view;

    public HideOnAnimationEndListener(View view, Function0<Unit> callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The view is hidden before the callback runs, so the callback sees it as GONE.
        view.setVisibility(View.GONE);
        Function0 currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.invoke();
        }
    }
}
