/*
 * For one ScrollingLogic, calls a library lambda that it names by class and member through
 * LibraryLambdasKt.callLibraryLambda, and returns that lambda's Boolean result. Tag 0 selects the
 * one-dimensional mouse-wheel lambda, and any other tag selects the trackpad one.
 */
package unnamed;

import androidx.compose.foundation.gestures.MouseWheelScrollingLogicKt;
import androidx.compose.foundation.gestures.ScrollingLogic;
import androidx.compose.foundation.gestures.TrackpadScrollingLogicKt;

import kotlin.jvm.functions.Function0;

public final class ScrollingLogicFunction implements Function0 {
    public final byte type;
    public final ScrollingLogic scrollingLogic;

    public ScrollingLogicFunction(ScrollingLogic scrollingLogic, byte type) {
        this.type = type;
        this.scrollingLogic = scrollingLogic;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        ScrollingLogic scrollingLogic = this.scrollingLogic;
        boolean result;
        switch (type) {
            case 0:
                // The result is cast to Boolean and unboxed. A null result would throw
                // NullPointerException, and a result of another type would throw
                // ClassCastException.
                result = (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.MouseWheelScrollingLogicKt", "MouseWheel1DScrollingLogic$lambda$0", scrollingLogic);
                break;
            default:
                result = (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.TrackpadScrollingLogicKt", "Trackpad1DScrollingLogic$lambda$0", scrollingLogic);
                break;
        }
        // The primitive is boxed again because Function0 must return an Object.
        return Boolean.valueOf(result);
    }
}
