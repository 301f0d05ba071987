/*
 * One-argument callback that uses its action byte to forward the argument, together with a
 * captured LegacyTextFieldState, to one of five Compose text-field handlers. Actions 0, 1 and the
 * default reach library lambdas by class and member name through callLibraryLambda. Actions 2 and
 * 3 call static helpers on LegacyTextFieldState.
 */
package unnamed;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldPointerModifier_commonKt;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function1;

public final class LegacyTextFieldCallback implements Function1 {

    public final byte action;
    public final LegacyTextFieldState state;

    public LegacyTextFieldCallback(LegacyTextFieldState legacyTextFieldState, byte index) {
        this.action = index;
        this.state = legacyTextFieldState;
    }

    @Override
    public final Object invoke(Object obj) {
        byte action = this.action;
        LegacyTextFieldState state = this.state;
        // The argument is cast per action, so a value of the wrong type throws ClassCastException:
        // LayoutCoordinates for 0, TextFieldValue for 1, ImeAction for 2 and 3, and Boolean
        // otherwise.
        switch (action) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.CoreTextFieldKt", "CoreTextField$lambda$21", state, (LayoutCoordinates) obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.LegacyTextFieldState", "onValueChange$lambda$0", state, (TextFieldValue) obj);
            case 2:
                return LegacyTextFieldState.c(state, (ImeAction) obj);
            case 3:
                return LegacyTextFieldState.b(state, (ImeAction) obj);
            // Any byte other than 0 to 3 lands here.
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextFieldPointerModifier_commonKt", "defaultTextFieldPointer$lambda$0", state, (Boolean) obj);
        }
    }
}
