/*
 * Forwards each animation frame's ValueAnimator to one of two lambdas of an androidx Protection,
 * chosen by kind: 0 drives the alpha animation, and any other value drives the insets-amount one.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.core.view.insets.Protection;

public final class ProtectionAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final byte kind;
    public final Protection protection;

    public ProtectionAnimatorListener(Protection protection, byte b) {
        this.kind = b;
        this.protection = protection;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only kind 0 is distinct; every other byte takes the insets branch.
        switch (this.kind) {
            case 0:
                LibraryLambdasKt.callLibraryLambda("androidx.core.view.insets.Protection", "lambda$animateAlpha$0", this.protection, valueAnimator);
                return;
            default:
                LibraryLambdasKt.callLibraryLambda("androidx.core.view.insets.Protection", "lambda$animateInsetsAmount$1", this.protection, valueAnimator);
                return;
        }
    }
}
