/*
 * Adapts several calls to the single three-argument Function3.invoke and picks one by the mode
 * byte. With the first constructor, modes 0 to 10 each pass the stored interaction source, slider
 * colours and flag, then the invoke arguments, to a different SliderKt method. The second
 * constructor fixes mode 11, which reaches the default branch and sends the flag, two int states
 * and the measure arguments through LibraryLambdasKt.callLibraryLambda to the exposed dropdown
 * size lambda.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function3;

public final class SliderContentLambda implements Function3 {
    /**
     * These are typed as Object because, depending on the constructor, they hold either the
     * interaction source and colours or two MutableIntState values; invoke casts them back
     * according to the mode.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final byte mode;

    /**
     * The mode given here must stay within 0 to 10, because any other value falls into the default
     * branch, which casts the stored interaction source and colours to MutableIntState.
     */
    public SliderContentLambda(MutableInteractionSource interactionSource, SliderColors sliderColors, boolean flag, byte mode) {
        this.mode = mode;
        this.first = interactionSource;
        this.second = sliderColors;
        this.flag = flag;
    }

    public SliderContentLambda(boolean flag, MutableIntState firstState, MutableIntState secondState) {
        this.mode = 11;
        this.flag = flag;
        this.first = firstState;
        this.second = secondState;
    }

    /**
     * In modes 0 to 10, arg1 is a slider state, arg2 the Composer, and arg3 a boxed int passed on
     * as changed; a null arg3 throws NullPointerException when unboxed. Modes 2, 3, 4, 7 and 8
     * expect a SliderState and the rest expect a RangeSliderState, so a mismatched state throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        switch (this.mode) {
            default: {
                // Mode 11 from the second constructor reaches this branch, where the three
                // arguments are cast to MeasureScope, Measurable and Constraints and passed after
                // the flag and the two states.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1", "exposedDropdownSize$lambda$2", this.flag, (MutableIntState)this.first, (MutableIntState)this.second, (MeasureScope)arg1, (Measurable)arg2, (Constraints)arg3);
            }
            case 10: {
                int changed = (Integer)arg3;
                return SliderKt.Q((MutableInteractionSource)this.first, (SliderColors)this.second, this.flag, (RangeSliderState)arg1, (Composer)arg2, changed);
            }
            case 9: {
                int changed = (Integer)arg3;
                return SliderKt.i((MutableInteractionSource)this.first, (SliderColors)this.second, this.flag, (RangeSliderState)arg1, (Composer)arg2, changed);
            }
            case 8: {
                int changed = (Integer)arg3;
                return SliderKt.b((MutableInteractionSource)this.first, (SliderColors)this.second, this.flag, (SliderState)arg1, (Composer)arg2, changed);
            }
            case 7: {
                int changed = (Integer)arg3;
                return SliderKt.N((MutableInteractionSource)this.first, (SliderColors)this.second, this.flag, (SliderState)arg1, (Composer)arg2, changed);
            }
            case 6: {
                int changed = (Integer)arg3;
                return SliderKt.H((MutableInteractionSource)this.first, (SliderColors)this.second, this.flag, (RangeSliderState)arg1, (Composer)arg2, changed);
            }
            case 5: {
                int changed = (Integer)arg3;
                return SliderKt.s((MutableInteractionSource)this.first, (SliderColors)this.second, this.flag, (RangeSliderState)arg1, (Composer)arg2, changed);
            }
            case 4: {
                int changed = (Integer)arg3;
                return SliderKt.A((MutableInteractionSource)this.first, (SliderColors)this.second, this.flag, (SliderState)arg1, (Composer)arg2, changed);
            }
            case 3: {
                int changed = (Integer)arg3;
                return SliderKt.U((MutableInteractionSource)this.first, (SliderColors)this.second, this.flag, (SliderState)arg1, (Composer)arg2, changed);
            }
            case 2: {
                int changed = (Integer)arg3;
                return SliderKt.z((MutableInteractionSource)this.first, (SliderColors)this.second, this.flag, (SliderState)arg1, (Composer)arg2, changed);
            }
            case 1: {
                int changed = (Integer)arg3;
                return SliderKt.u((MutableInteractionSource)this.first, (SliderColors)this.second, this.flag, (RangeSliderState)arg1, (Composer)arg2, changed);
            }
            // Mode 0 has no body of its own; it leaves the switch and falls through to the
            // SliderKt.m call below.
            case 0: 
        }
        int changed = (Integer)arg3;
        return SliderKt.m((MutableInteractionSource)this.first, (SliderColors)this.second, this.flag, (RangeSliderState)arg1, (Composer)arg2, changed);
    }
}
