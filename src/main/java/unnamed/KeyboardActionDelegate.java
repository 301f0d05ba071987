/*
 * Keyboard action handler for a text field that forwards each action, together with the held
 * function and text state, to the search bar input field's library lambda. Both mode branches make
 * the identical call, so the stored mode byte does not change behaviour.
 */
package unnamed;

import androidx.compose.foundation.text.input.KeyboardActionHandler;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.SearchBarDefaults;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class KeyboardActionDelegate implements KeyboardActionHandler {
    public final byte mode;

    public final Function1 function;

    public final TextFieldState state;

    public KeyboardActionDelegate(Function1 function1, TextFieldState textFieldState, byte b) {
        this.mode = b;
        this.function = function1;
        this.state = textFieldState;
    }

    @Override // androidx.compose.foundation.text.input.KeyboardActionHandler
    public final void onKeyboardAction(Function0 function0) {
        switch (this.mode) {
            case 0:
                LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarDefaults", "InputField$lambda$6$0", this.function, this.state, function0);
                return;
            default:
                LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarDefaults", "InputField$lambda$6$0", this.function, this.state, function0);
                return;
        }
    }
}
