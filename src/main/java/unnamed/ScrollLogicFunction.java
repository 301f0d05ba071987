/*
 * A per-event predicate for two-dimensional scrolling. It passes the scrolling logic, the value
 * adapter and each ScrollValue to a Compose library lambda, looked up by class and method name,
 * and returns that lambda's Boolean. The kind byte selects the mouse-wheel or the trackpad
 * variant.
 */
package unnamed;

import androidx.compose.foundation.gestures.MouseWheelScrollingLogicKt;
import androidx.compose.foundation.gestures.ScrollValue;
import androidx.compose.foundation.gestures.ScrollingLogic2D;
import androidx.compose.foundation.gestures.TrackpadScrollingLogicKt;
import androidx.compose.foundation.gestures.TwoDimensionalScrollValueAdapter;

import kotlin.jvm.functions.Function1;

public final class ScrollLogicFunction implements Function1 {
    /**
     * Kind 0 selects the mouse-wheel lambda; every other value selects the trackpad lambda.
     */
    public final byte kind;
    public final TwoDimensionalScrollValueAdapter adapter;
    public final ScrollingLogic2D logic;

    public ScrollLogicFunction(ScrollingLogic2D scrollingLogic2D, TwoDimensionalScrollValueAdapter twoDimensionalScrollValueAdapter, byte b) {
        this.kind = b;
        this.logic = scrollingLogic2D;
        this.adapter = twoDimensionalScrollValueAdapter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean c;
        ScrollingLogic2D scrollingLogic2D = this.logic;
        TwoDimensionalScrollValueAdapter twoDimensionalScrollValueAdapter = this.adapter;
        // invoke must receive a ScrollValue; any other argument type throws ClassCastException.
        ScrollValue scrollValue = (ScrollValue) obj;
        switch (this.kind) {
            case 0:
                // The library result is cast to Boolean and unboxed into c, so a null result would
                // throw NullPointerException.
                c = (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.MouseWheelScrollingLogicKt", "MouseWheel2DScrollingLogic$lambda$0", scrollingLogic2D, twoDimensionalScrollValueAdapter, scrollValue);
                break;
            default:
                c = (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.TrackpadScrollingLogicKt", "Trackpad2DScrollingLogic$lambda$0", scrollingLogic2D, twoDimensionalScrollValueAdapter, scrollValue);
                break;
        }
        // c is boxed again because Function1 returns an Object.
        return Boolean.valueOf(c);
    }
}
