/*
 * Adapts two AppBarKt lambdas into a Function1 bound to a TopAppBarState, calling each by class
 * and method name through LibraryLambdasKt.callLibraryLambda. Kind 0 passes an IntSize to the
 * height-offset-limit lambda, and any other kind passes an AnimationScope to the settle lambda.
 */
package unnamed;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function1;

public final class TopAppBarAction implements Function1 {
    public final byte kind;
    public final TopAppBarState state;

    public TopAppBarAction(TopAppBarState topAppBarState, byte b) {
        this.kind = b;
        this.state = topAppBarState;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        TopAppBarState state = this.state;
        switch (b) {
            case 0:
                // For kind 0 the argument must be an IntSize, and anything else throws
                // ClassCastException.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "adjustHeightOffsetLimit$lambda$0$0", state, (IntSize) obj);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "settleAppBar$lambda$1", state, (AnimationScope) obj);
        }
    }
}
