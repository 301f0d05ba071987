/*
 * Serves as a two-argument Compose lambda that forwards a time picker's state, shapes, modifier,
 * colors and three ints to the material3 TimePicker library lambda. The two constructors take the
 * same values in different parameter orders, store them in the same fields and set kind to 0 or 1.
 * invoke casts its arguments to the Composer and the changed flags, then makes the call.
 */
package unnamed;

import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerShapes;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class TimePickerLambda2 implements Function2 {
    public final byte kind;
    public final TimePickerState state;
    public final TimePickerShapes shapes;
    public final Modifier modifier;
    public final TimePickerColors colors;
    /**
     * Filled from the constructor's hour parameter and passed as the first of the three ints.
     */
    public final int hourValue;
    /**
     * Filled from the parameter named changedFlags and passed second.
     */
    public final int minuteValue;
    /**
     * Filled from the parameter named minuteChanged and passed third.
     */
    public final int flags;

    public TimePickerLambda2(TimePickerState state, TimePickerShapes shapes, Modifier modifier, TimePickerColors colors, int hour, int changedFlags, int minuteChanged) {
        kind = 0;
        this.state = state;
        this.shapes = shapes;
        this.modifier = modifier;
        this.colors = colors;
        this.hourValue = hour;
        this.minuteValue = changedFlags;
        this.flags = minuteChanged;
    }

    /**
     * Same values as the first constructor, but shapes comes after hour in the parameter list.
     * Only kind differs in the result.
     */
    public TimePickerLambda2(TimePickerState state, Modifier modifier, TimePickerColors colors, int hour, TimePickerShapes shapes, int changedFlags, int minuteChanged) {
        kind = 1;
        this.state = state;
        this.modifier = modifier;
        this.colors = colors;
        this.hourValue = hour;
        this.shapes = shapes;
        this.minuteValue = changedFlags;
        this.flags = minuteChanged;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both branches pass the same fields in the same order, so kind only shows which
        // constructor was used. A null p2 throws when unboxed.
        switch (kind) {
            case 0:
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "TimePicker_hudfTfo$lambda$0", state, shapes, modifier, colors, hourValue, minuteValue, flags, composer, changed);
            default:
                Composer composer0 = (Composer) p1;
                int changed0 = ((Integer) p2).intValue();
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "TimePicker_hudfTfo$lambda$0", state, shapes, modifier, colors, hourValue, minuteValue, flags, composer0, changed0);
        }
    }
}
