/*
 * Defers one of nine calls on a TextFieldSelectionState behind a Function0, chosen by kind. Kinds
 * 0 to 2 call BasicTextFieldKt, 3 to 5 call TextFieldSelectionState, and 6, 7 and any other value
 * call TextFieldSelectionState_androidKt.
 */
package unnamed;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt;

import kotlin.jvm.functions.Function0;

public final class TextSelectionInvoker implements Function0 {
    public final byte kind;
    public final TextFieldSelectionState state;

    public TextSelectionInvoker(TextFieldSelectionState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        TextFieldSelectionState state = this.state;
        // kind is fixed per instance, so one instance always makes the same call; negative kinds
        // reach the default branch.
        switch (kind) {
            case 0:
                // Kinds 0 and 6 get primitive booleans, which are boxed so that invoke can return
                // an Object.
                return Boolean.valueOf(BasicTextFieldKt.b(state));
            case 1:
                return BasicTextFieldKt.r(state);
            case 2:
                return BasicTextFieldKt.u(state);
            case 3:
                return TextFieldSelectionState.f(state);
            case 4:
                return TextFieldSelectionState.c(state);
            case 5:
                return TextFieldSelectionState.j(state);
            case 6:
                return Boolean.valueOf(TextFieldSelectionState_androidKt.a(state));
            case 7:
                return TextFieldSelectionState_androidKt.c(state);
            default:
                return TextFieldSelectionState_androidKt.e(state);
        }
    }
}
