/*
 * Function0 adapter that, when invoked, runs one of two Compose Material3 button-group lambdas
 * through LibraryLambdasKt.callLibraryLambda, passing the stored ButtonGroupMenuState. kind 0
 * picks the ButtonGroupDefaults overflow-indicator lambda, and every other kind picks the
 * ButtonGroupKt one.
 */
package unnamed;

import androidx.compose.material3.ButtonGroupDefaults;
import androidx.compose.material3.ButtonGroupKt;
import androidx.compose.material3.ButtonGroupMenuState;

import kotlin.jvm.functions.Function0;

public final class ComposeFunction0Wrapper implements Function0 {
    public final byte kind;
    public final ButtonGroupMenuState menuState;

    public ComposeFunction0Wrapper(ButtonGroupMenuState buttonGroupMenuState, byte kind) {
        this.kind = kind;
        this.menuState = buttonGroupMenuState;
    }

    @Override public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ButtonGroupDefaults", "OverflowIndicator$lambda$1$0$0", this.menuState);
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ButtonGroupKt", "ButtonGroup$lambda$4$0$0$0", this.menuState);
        }
    }
}
