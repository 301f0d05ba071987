/*
 * Implements a no-argument Kotlin function whose behaviour is fixed by a mode byte at
 * construction. Invoking it passes the stored AppBarMenuState to
 * LibraryLambdasKt.callLibraryLambda, together with a class name and a member name chosen by mode,
 * and casts the result to Unit.
 */
package unnamed;

import androidx.compose.material3.AppBarColumnKt;
import androidx.compose.material3.AppBarDslKt;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.AppBarRowKt;

import kotlin.jvm.functions.Function0;

public final class DispatchFunction0 implements Function0 {
    public final byte mode;
    public final AppBarMenuState menuState;

    public DispatchFunction0(AppBarMenuState appBarMenuState, byte mode) {
        this.mode = mode;
        this.menuState = appBarMenuState;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        AppBarMenuState appBarMenuState = this.menuState;
        // Modes 0 and 1 each have their own target. Every other value, not only 2, falls through
        // to the AppBarRow target.
        switch (mode) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarColumnKt", "AppBarColumn$lambda$5$0$0$0", appBarMenuState);
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarDslKt", "AppBarOverflowIndicator$lambda$1$0$0", appBarMenuState);
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarRowKt", "AppBarRow$lambda$5$0$0$0", appBarMenuState);
        }
    }
}
