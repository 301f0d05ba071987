/*
 * Adapts Compose date picker events to one Function1: classId, fixed at construction, picks which
 * of three actions gets the stored DatePickerState together with the incoming argument.
 */
package unnamed;

import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DatePickerState;
import androidx.compose.material3.DisplayMode;

import kotlin.jvm.functions.Function1;

public final class DatePickerCallback implements Function1 {
    public final byte classId;
    public final DatePickerState state;

    public DatePickerCallback(DatePickerState datePickerState, byte b) {
        this.classId = b;
        this.state = datePickerState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DatePickerState datePickerState = this.state;
        // Case 0 casts the argument to DisplayMode and calls the library lambda by owner class and
        // method name; case 1 casts it to Long, and any other classId also casts to Long and takes
        // the DatePickerKt.r path.
        switch (this.classId) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "DatePicker$lambda$5$0$0", datePickerState, (DisplayMode) obj);
            case 1:
                return DatePickerKt.m(datePickerState, (Long) obj);
            default:
                return DatePickerKt.r(datePickerState, (Long) obj);
        }
    }
}
