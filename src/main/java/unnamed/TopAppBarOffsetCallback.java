/*
 * Float callback tied to a TopAppBarScrollBehavior. It forwards the behavior and the unboxed value
 * to a lambda inside material3's AppBarKt, looked up by name through callLibraryLambda.
 */
package unnamed;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarScrollBehavior;

import kotlin.jvm.functions.Function1;

public final class TopAppBarOffsetCallback implements Function1 {
    public final byte kind;
    public final TopAppBarScrollBehavior behavior;

    public TopAppBarOffsetCallback(TopAppBarScrollBehavior topAppBarScrollBehavior, byte kind) {
        this.kind = kind;
        this.behavior = topAppBarScrollBehavior;
    }

    @Override
    public final Object invoke(Object p) {
        byte kind = this.kind;
        TopAppBarScrollBehavior topAppBarScrollBehavior = this.behavior;
        // A null argument fails on unboxing, and an argument that is not a Float fails on the
        // cast.
        float floatValue = ((Float) p).floatValue();
        // Selector 0 targets the two-row app bar lambda; any other value targets the single-row
        // one.
        switch (kind) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "TwoRowsTopAppBar_pJA5dT0$lambda$11$0", topAppBarScrollBehavior, floatValue);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "SingleRowTopAppBar_TCVpFMg$lambda$4$0", topAppBarScrollBehavior, floatValue);
        }
    }
}
