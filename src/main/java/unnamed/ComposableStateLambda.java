/*
 * Adapts a Compose State into a two-argument composable function. invoke takes the Composer and
 * the changed flags and forwards them, together with the stored state, to a named lambda inside an
 * androidx Compose library through LibraryLambdasKt.callLibraryLambda. The action byte set at
 * construction fixes which lambda runs, covering dialog, app bar column and row, button group,
 * modal bottom sheet and wide navigation rail content.
 */
package unnamed;

import androidx.compose.material3.AppBarColumnKt;
import androidx.compose.material3.AppBarRowKt;
import androidx.compose.material3.ButtonGroupKt;
import androidx.compose.material3.ModalBottomSheet_androidKt;
import androidx.compose.material3.WideNavigationRail_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.window.AndroidDialog_androidKt;

import kotlin.jvm.functions.Function2;

public final class ComposableStateLambda implements Function2 {
    public final byte action;
    public final State state;

    public ComposableStateLambda(State state, byte action) {
        this.action = action;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.action;
        Composer composer = (Composer) obj;
        // The second argument is the Compose changed bitmask and must be a boxed Integer; anything
        // else fails here, before any branch runs.
        int changed = ((Integer) obj2).intValue();
        State state = this.state;
        switch (b) {
            case 0:
                // Each branch casts the forwarded result to kotlin.Unit, which is what a
                // composable body returns.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.window.AndroidDialog_androidKt", "Dialog$lambda$2$0$0", state, composer, changed);
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarColumnKt", "AppBarColumn$lambda$4", state, composer, changed);
            case 2:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarRowKt", "AppBarRow$lambda$4", state, composer, changed);
            case 3:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ButtonGroupKt", "ButtonGroup$lambda$3", state, composer, changed);
            case 4:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ModalBottomSheet_androidKt", "ModalBottomSheetDialog_sW7UJKQ$lambda$3$0$0", state, composer, changed);
            // Every byte outside 0 to 4 lands here, so 5 and any larger value all run the wide
            // navigation rail dialog lambda.
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.WideNavigationRail_androidKt", "ModalWideNavigationRailDialog$lambda$2$0$0", state, composer, changed);
        }
    }
}
