/*
 * Function2 that captures a time picker's state, shapes, modifier, colours and two int values. On
 * invoke it calls one of two TimePickerKt functions with them, plus the Composer and int it
 * receives, and returns that function's result. The byte type picks the target: 0 calls H0 and any
 * other value calls K0.
 */
package unnamed;

import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerShapes;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class TimePickerLambda3 implements Function2 {
    public final byte type;
    public final TimePickerState state;
    public final TimePickerShapes shapes;
    public final Modifier modifier;
    public final TimePickerColors colors;
    /**
     * This int and defaultFlags are only passed through unchanged to the target on each call, and
     * this class never reads them itself.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public TimePickerLambda3(TimePickerState timePickerState, TimePickerShapes timePickerShapes, Modifier modifier, TimePickerColors timePickerColors, int changedFlags, int defaultFlags, byte type) {
        this.type = type;
        this.state = timePickerState;
        this.shapes = timePickerShapes;
        this.modifier = modifier;
        this.colors = timePickerColors;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        // The two branches differ only in the target function, so a new type value needs its own
        // case above default.
        switch (this.type) {
            case 0:
                // The first argument must be a Composer and the second an Integer. A wrong type
                // throws ClassCastException, and a null second argument throws
                // NullPointerException on unboxing.
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                return TimePickerKt.H0(this.state, this.shapes, this.modifier, this.colors, this.changedFlags, this.defaultFlags, composer, intValue);
            default:
                Composer composer2 = (Composer) first;
                int intValue2 = ((Integer) second).intValue();
                return TimePickerKt.K0(this.state, this.shapes, this.modifier, this.colors, this.changedFlags, this.defaultFlags, composer2, intValue2);
        }
    }
}
