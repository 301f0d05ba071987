/*
 * Forwards a focus event or focus properties to one of four lambdas in TimePickerKt through
 * LibraryLambdasKt.callLibraryLambda, always passing the time picker state first. The kind byte
 * chooses the lambda, and the caller must pair each kind with the matching argument type.
 */
package unnamed;

import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.ui.focus.FocusProperties;
import androidx.compose.ui.focus.FocusState;

import kotlin.jvm.functions.Function1;

public final class TimePickerFocusFunction implements Function1 {
    public final byte kind;
    public final TimePickerState state;

    public TimePickerFocusFunction(TimePickerState timePickerState, byte kind) {
        this.kind = kind;
        this.state = timePickerState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 and the default kind take a FocusState argument, and their results
                // are returned unchanged.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "ClockDisplayNumbers$lambda$1$0$0$0", this.state, (FocusState) obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "PeriodToggleImpl$lambda$0$0", this.state, (FocusState) obj);
            case 2:
                // Kind 2 is the only kind whose argument is FocusProperties. Pairing it with a
                // FocusState argument throws ClassCastException at this cast.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "ClockDisplayNumbers$lambda$1$0$2$0", this.state, (FocusProperties) obj);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "ClockDisplayNumbers$lambda$1$0$1$0", this.state, (FocusState) obj);
        }
    }
}
