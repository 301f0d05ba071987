/*
 * Function0 that returns one value computed from a TimePickerState, with the mode byte choosing
 * which of seven TimePickerKt helpers computes it.
 */
package unnamed;

import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;

import kotlin.jvm.functions.Function0;

public final class TimePickerValueProvider implements Function0 {
    /**
     * Modes 0 through 5 map one-to-one to helpers, and any other value, not only 6, falls to the
     * last one.
     */
    public final byte mode;
    public final TimePickerState state;

    public TimePickerValueProvider(TimePickerState state, byte mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte mode = this.mode;
        TimePickerState timePickerState = this.state;
        switch (mode) {
            case 0:
                return TimePickerKt.y0(timePickerState);
            case 1:
                return TimePickerKt.J(timePickerState);
            case 2:
                return TimePickerKt.t0(timePickerState);
            case 3:
                return TimePickerKt.l(timePickerState);
            case 4:
                return TimePickerKt.A(timePickerState);
            case 5:
                return TimePickerKt.l0(timePickerState);
            default:
                return TimePickerKt.C0(timePickerState);
        }
    }
}
