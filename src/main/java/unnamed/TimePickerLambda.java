/*
 * Captures a time picker's state, colors, shapes and two int values, so a composable call made
 * later with just a Composer and an int reaches one of three TimePickerKt functions; the opcode
 * picks which one.
 */
package unnamed;

import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerShapes;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TimePickerLambda implements Function2 {
    public final byte opcode;
    public final TimePickerState state;
    public final TimePickerColors colors;
    public final TimePickerShapes shapes;
    /**
     * layoutFlags and contentFlags go unchanged as the fourth and fifth arguments in every branch.
     */
    public final int layoutFlags;
    public final int contentFlags;

    public TimePickerLambda(TimePickerState state, TimePickerColors colors, TimePickerShapes shapes, int layoutFlags, int contentFlags, byte opcode) {
        this.opcode = opcode;
        this.state = state;
        this.colors = colors;
        this.shapes = shapes;
        this.layoutFlags = layoutFlags;
        this.contentFlags = contentFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // 0 calls x0, 1 calls Y, and 2 or any other value calls R.
        switch (opcode) {
            case 0 -> {
                Composer composer = (Composer) o;
                // The Integer argument is unboxed, so a null second argument throws
                // NullPointerException.
                int intValue = (Integer) o1;
                return TimePickerKt.x0(state, colors, shapes, layoutFlags, contentFlags, composer, intValue);
            }
            case 1 -> {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                return TimePickerKt.Y(state, colors, shapes, layoutFlags, contentFlags, composer, intValue);
            }
            default -> {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                return TimePickerKt.R(state, colors, shapes, layoutFlags, contentFlags, composer, intValue);
            }
        }
    }
}
