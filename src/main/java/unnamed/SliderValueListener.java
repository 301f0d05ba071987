/*
 * Takes a Float slider value and forwards it, with the held SliderState, through callLibraryLambda
 * to a Material 3 slider lambda. Type 0 uses the one from Slider, and any other type the one from
 * VerticalSlider.
 */
package unnamed;

import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;

import kotlin.jvm.functions.Function1;

public final class SliderValueListener implements Function1 {
    public final byte type;
    public final SliderState state;

    public SliderValueListener(SliderState sliderState, byte b) {
        this.type = b;
        this.state = sliderState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Float, because it is unboxed before the branch is
        // chosen.
        float floatValue = ((Float) obj).floatValue();
        switch (this.type) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SliderKt", "Slider$lambda$13$0", this.state, floatValue);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SliderKt", "VerticalSlider$lambda$8$0", this.state, floatValue);
        }
    }
}
