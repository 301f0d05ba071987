/*
 * Acts as a one-argument Kotlin function: given an Animatable, it uses the stored id to pick one
 * of two SwipeRefreshState offset-animation lambdas and returns that lambda's result, passing
 * along the held state.
 */
package com.velvoto.compose.theme.ui.refresh;

import androidx.compose.animation.core.Animatable;

import kotlin.jvm.functions.Function1;

public final class SwipeRefreshOffsetAnimator implements Function1 {
    // 0 animates the offset to the indicator, any other value animates it to zero
    public final byte lambdaId;
    public final SwipeRefreshState state;

    public SwipeRefreshOffsetAnimator(SwipeRefreshState swipeRefreshState, byte id) {
        this.lambdaId = id;
        this.state = swipeRefreshState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte id = this.lambdaId;
        SwipeRefreshState swipeRefreshState = this.state;
        // A ClassCastException is thrown here if the argument is not an Animatable.
        Animatable animatable = (Animatable) obj;
        switch (id) {
            case 0:
                return SwipeRefreshState$animateOffsetToIndicator$2.invoke$lambda0(swipeRefreshState, animatable);
            // Every nonzero id lands here, so ids 1 and 5 behave alike.
            default:
                return SwipeRefreshState$animateOffsetToZero$2.invoke$lambda0(swipeRefreshState, animatable);
        }
    }
}
