/*
 * Two-argument composable slot that forwards a date range picker state and its colors, together
 * with the Composer and the unboxed changed flags, to one of two DateRangePickerKt functions
 * picked by kind.
 */
package unnamed;

import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.DateRangePickerState;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class DateRangePickerContent implements Function2 {
    public final byte kind;
    public final DateRangePickerState state;
    public final DatePickerColors colors;

    public DateRangePickerContent(DateRangePickerState dateRangePickerState, DatePickerColors datePickerColors, byte kind) {
        this.kind = kind;
        this.state = dateRangePickerState;
        this.colors = datePickerColors;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // kind 0 calls s and every other value calls t; the result is returned unchanged.
        switch (kind) {
            case 0:
                return DateRangePickerKt.s(this.state, colors, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                return DateRangePickerKt.t(this.state, colors, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
