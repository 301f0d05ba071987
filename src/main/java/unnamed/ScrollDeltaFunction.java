/*
 * Routes a ScrollValue to one of two named Compose scrolling lambdas, selected by kind. Kind 0
 * uses the mouse wheel lambda in MouseWheelScrollingLogicKt, and any other kind uses the trackpad
 * lambda in TrackpadScrollingLogicKt. Both receive the captured ScrollingLogic and adapter plus
 * the value through LibraryLambdasKt.callLibraryLambda. The result is returned as a Boolean.
 */
package unnamed;

import androidx.compose.foundation.gestures.MouseWheelScrollingLogicKt;
import androidx.compose.foundation.gestures.OneDimensionalScrollValueAdapter;
import androidx.compose.foundation.gestures.ScrollValue;
import androidx.compose.foundation.gestures.ScrollingLogic;
import androidx.compose.foundation.gestures.TrackpadScrollingLogicKt;

import kotlin.jvm.functions.Function1;

public final class ScrollDeltaFunction implements Function1 {
    public final byte kind;
    public final ScrollingLogic logic;
    public final OneDimensionalScrollValueAdapter adapter;

    public ScrollDeltaFunction(ScrollingLogic logic, OneDimensionalScrollValueAdapter adapter, byte kind) {
        this.kind = kind;
        this.logic = logic;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object value) {
        byte k = this.kind;
        OneDimensionalScrollValueAdapter adapt = this.adapter;
        ScrollingLogic scrollingLogic = this.logic;
        ScrollValue scrollValue = (ScrollValue) value;
        Object o = null;

        switch (k) {
            case 0:
                // The cast and unboxing throw ClassCastException or NullPointerException unless
                // the call returns a non-null Boolean.
                boolean mouseHandled = (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.MouseWheelScrollingLogicKt", "MouseWheel1DScrollingLogic$lambda$1", scrollingLogic, adapt, scrollValue);
                o = mouseHandled;
                break;

            default:
                boolean trackpadHandled = (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.TrackpadScrollingLogicKt", "Trackpad1DScrollingLogic$lambda$1", scrollingLogic, adapt, scrollValue);
                o = trackpadHandled;
                break;
        }

        return o;
    }
}
