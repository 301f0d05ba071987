/*
 * A one-argument function that takes a component size and calls one of two SliderKt functions.
 * Both receive the same flag, density, range slider state and State, and the kind byte chooses
 * which function is called.
 */
package unnamed;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function1;

public final class RangeSliderFunction implements Function1 {
    public final byte kind;
    public final boolean flag;
    public final Density density;
    public final RangeSliderState sliderState;
    public final State state;

    /**
     * All captured values are final and are read on each invoke, not computed once at
     * construction.
     */
    public RangeSliderFunction(boolean flag, Density density, RangeSliderState rangeSliderState, State state, byte kind) {
        this.kind = kind;
        this.flag = flag;
        this.density = density;
        this.sliderState = rangeSliderState;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be an IntSize, or the cast throws ClassCastException. Kind 0
                // calls S, and any other kind calls k.
                return SliderKt.S(this.flag, this.density, this.sliderState, this.state, (IntSize) obj);
            default:
                return SliderKt.k(this.flag, this.density, this.sliderState, this.state, (IntSize) obj);
        }
    }
}
