/*
 * KeyboardActionHandler whose behaviour depends on the variant byte. With 0, the target is a
 * Function0 that runs in place of the default action. Any other value passes a TimePickerState
 * target and the default action to a time-picker lambda, which is called by name.
 */
package unnamed;

import androidx.compose.foundation.text.input.KeyboardActionHandler;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;

import kotlin.jvm.functions.Function0;

public final class KeyboardActionLambda implements KeyboardActionHandler {
    public final byte variant;
    public final Object target;

    public KeyboardActionLambda(Object obj, byte b) {
        this.variant = b;
        this.target = obj;
    }

    @Override // androidx.compose.foundation.text.input.KeyboardActionHandler
    public final void onKeyboardAction(Function0 function0) {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                Function0 function02 = (Function0) obj;
                // The default action is only null-checked here and never invoked, so the stored
                // function replaces it.
                function0.getClass();
                function02.invoke();
                return;
            default:
                LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "TimeInputImpl$lambda$5$3$0$1$0", (TimePickerState) obj, function0);
                return;
        }
    }
}
