/*
 * Compose lambda of two arguments that holds a TextFieldSelectionState and an int. When invoked
 * with a Composer and an Integer, it calls one of two BasicTextFieldKt functions, picked by kind
 * (0 or any other value), and returns that call's result.
 */
package unnamed;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TextFieldComposableLambda implements Function2 {

    public final byte kind;

    public final int index;

    public final TextFieldSelectionState state;

    public TextFieldComposableLambda(TextFieldSelectionState textFieldSelectionState, int i, byte b) {
        this.kind = b;
        this.state = textFieldSelectionState;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument must be an Integer; any other type throws ClassCastException before
        // a branch is chosen.
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                return BasicTextFieldKt.k(state, index, composer, intValue);
            default:
                return BasicTextFieldKt.h(state, index, composer, intValue);
        }
    }
}
