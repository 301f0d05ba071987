/*
 * Acts as one of two BoundsAnimation lambdas, picked by a selector byte: 0 maps a transition
 * segment to a FiniteAnimationSpec, any other value maps a Boolean to a target Rect. Both forward
 * by name through LibraryLambdasKt.callLibraryLambda with the stored animation as receiver.
 */
package unnamed;

import androidx.compose.animation.BoundsAnimation;
import androidx.compose.animation.core.Transition;

import kotlin.jvm.functions.Function1;

public final class BoundsAnimationCallback implements Function1 {
    public final byte selector;
    public final BoundsAnimation animation;

    public BoundsAnimationCallback(BoundsAnimation boundsAnimation, byte selector) {
        this.selector = selector;
        this.animation = boundsAnimation;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte selector = this.selector;
        BoundsAnimation boundsAnimation = this.animation;
        // Every selector other than 0 takes the default branch, where the argument must be a
        // Boolean or the cast throws ClassCastException.
        switch (selector) {
            case 0:
                return (androidx.compose.animation.core.FiniteAnimationSpec) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.BoundsAnimation", "transitionSpecLambda$lambda$0", boundsAnimation, (Transition.Segment) obj);
            default:
                return (androidx.compose.ui.geometry.Rect) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.BoundsAnimation", "targetValueByStateLambda$lambda$0", boundsAnimation, (Boolean) obj);
        }
    }
}
