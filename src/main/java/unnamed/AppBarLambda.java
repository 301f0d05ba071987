/*
 * Defers a call to the Material 3 app bar layout lambdas as a Function2 of a Composer and an
 * Integer change mask. Both targets receive the same four captured values in the same order,
 * followed by the composer and mask.
 */
package unnamed;

import androidx.compose.material3.AppBarColumnKt;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.AppBarOverflowState;
import androidx.compose.material3.AppBarRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AppBarLambda implements Function2 {
    public final byte kind;
    public final Function3 content;
    public final AppBarMenuState menuState;
    public final AppBarOverflowState overflowState;
    public final State state;

    public AppBarLambda(Function3 content, AppBarMenuState menuState, AppBarOverflowState overflowState, State state, byte kind) {
        this.kind = kind;
        this.content = content;
        this.menuState = menuState;
        this.overflowState = overflowState;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // kind 0 selects AppBarColumn, and every other value selects AppBarRow. A null mask throws
        // NullPointerException on unboxing before either call.
        switch (this.kind) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarColumnKt", "AppBarColumn$lambda$5", this.content, this.menuState, this.overflowState, this.state, (Composer) composer, ((Integer) changed).intValue());
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarRowKt", "AppBarRow$lambda$5", this.content, this.menuState, this.overflowState, this.state, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
