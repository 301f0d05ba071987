/*
 * Adapts a Float argument into a call on one of two SliderKt functions, chosen by the byte given
 * at construction. The call passes along the captured value range, range-slider state and change
 * callbacks, and boxes the boolean result.
 */
package unnamed;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.ClosedFloatingPointRange;

public final class RangeSliderInvoker implements Function1 {
    public final byte type;
    public final ClosedFloatingPointRange range;
    public final RangeSliderState state;
    public final Function1 onValueChange;
    public final Function0 onValueChangeFinished;

    public RangeSliderInvoker(ClosedFloatingPointRange closedFloatingPointRange, RangeSliderState rangeSliderState, Function1 onValueChange, Function0 onValueChangeFinished, byte type) {
        this.type = type;
        this.range = closedFloatingPointRange;
        this.state = rangeSliderState;
        this.onValueChange = onValueChange;
        this.onValueChangeFinished = onValueChangeFinished;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Type 0 calls d and any other value calls T. In both branches the argument must be a
        // Float, or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                return Boolean.valueOf(SliderKt.d(this.range, this.state, this.onValueChange, this.onValueChangeFinished, ((Float) value).floatValue()));
            default:
                return Boolean.valueOf(SliderKt.T(this.range, this.state, this.onValueChange, this.onValueChangeFinished, ((Float) value).floatValue()));
        }
    }
}
