/*
 * Routes each animator update frame to one of three handlers, picked by the byte kind fixed at
 * construction. The view and the three generic arguments are stored untyped and cast to the
 * handler's parameter types on every frame. A mismatch between kind and arguments therefore shows
 * up as a ClassCastException on the first update, not at construction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.dalrilor.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab.ScopeArcView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final View view;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public AnimationUpdateDispatcher(View view, Object arg1, Object arg2, Object arg3, byte kind) {
        this.kind = kind;
        this.view = view;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        byte kind = this.kind;
        View view = this.view;
        Object arg1 = this.arg1;
        Object arg2 = this.arg2;
        Object arg3 = this.arg3;
        // Kind 0 passes an AppBarLayout, a ColorStateList, a MaterialShapeDrawable and an Integer
        // to the named AppBarLayout lambda. Kind 1 passes a float[][] to ScopeArcView.f, and any
        // other kind passes a String to ScopeArcView.g; both also receive the two interpolators.
        switch (kind) {
            case 0:
                LibraryLambdasKt.callLibraryLambda("com.google.android.material.appbar.AppBarLayout", "lambda$initializeLiftOnScrollWithColor$0", (AppBarLayout) view, (ColorStateList) arg1, (MaterialShapeDrawable) arg2, (Integer) arg3, valueAnimator);
                return;
            case 1:
                ScopeArcView.f((ScopeArcView) view, (float[][]) arg1, (AccelerateDecelerateInterpolator) arg2, (DecelerateInterpolator) arg3, valueAnimator);
                return;
            default:
                ScopeArcView.g((ScopeArcView) view, (String) arg1, (AccelerateDecelerateInterpolator) arg2, (DecelerateInterpolator) arg3, valueAnimator);
                return;
        }
    }
}
