/*
 * Packs several Material3 slider helpers from SliderKt into one Function3, chosen by the selector
 * byte. Each call passes the captured enabled flag and colors, then the slider state, the Composer
 * and the unboxed int it receives. Selectors 0 and 4 and the default take a RangeSliderState;
 * selectors 1, 2, 3, 5 and 6 take a SliderState.
 */
package unnamed;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final /* synthetic */ class SliderContentLambda2 implements Function3 {
    public final /* synthetic */ SliderColors colors;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ byte switching_field;

    /**
     * Arguments arrive as selector, colors, enabled, which is not the order in which the fields
     * are declared or assigned.
     */
    public /* synthetic */ SliderContentLambda2(byte b, SliderColors sliderColors, boolean z) {
        this.switching_field = b;
        this.enabled = z;
        this.colors = sliderColors;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The first argument is cast to the state type that the chosen helper takes. Pairing a
        // range selector with a SliderState, or the reverse, throws ClassCastException, and a null
        // third argument throws NullPointerException on unboxing.
        switch (this.switching_field) {
            case 0: {
                RangeSliderState rangeSliderState = (RangeSliderState) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // Each branch returns the helper's result unchanged as the function's value.
                return SliderKt.D(this.enabled, this.colors, rangeSliderState, composer, intValue);
            }
            case 1: {
                SliderState sliderState = (SliderState) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return SliderKt.F(this.enabled, this.colors, sliderState, composer, intValue);
            }
            case 2: {
                SliderState sliderState = (SliderState) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return SliderKt.O(this.enabled, this.colors, sliderState, composer, intValue);
            }
            case 3: {
                SliderState sliderState = (SliderState) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return SliderKt.W(this.enabled, this.colors, sliderState, composer, intValue);
            }
            case 4: {
                RangeSliderState rangeSliderState = (RangeSliderState) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return SliderKt.I(this.enabled, this.colors, rangeSliderState, composer, intValue);
            }
            case 5: {
                SliderState sliderState = (SliderState) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return SliderKt.p(this.enabled, this.colors, sliderState, composer, intValue);
            }
            case 6: {
                SliderState sliderState = (SliderState) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return SliderKt.B(this.enabled, this.colors, sliderState, composer, intValue);
            }
            // Any selector from 7 upward, or any negative one, lands here and uses SliderKt.L with
            // a RangeSliderState.
            default: {
                RangeSliderState rangeSliderState = (RangeSliderState) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return SliderKt.L(this.enabled, this.colors, rangeSliderState, composer, intValue);
            }
        }
    }
}
