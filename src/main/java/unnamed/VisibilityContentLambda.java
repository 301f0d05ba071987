/*
 * Wraps a composable content lambda so it can be passed as a Function3 taking a scope, a Composer
 * and an Integer changed value. kind picks which library function receives them. Kinds 0 to 3 call
 * FloatingToolbarKt helpers, and kind 4 calls a movable-content lambda reached by name. Any other
 * kind calls a docked search bar layout lambda.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.material3.FloatingToolbarKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContentKt;

import kotlin.jvm.functions.Function3;

public final class VisibilityContentLambda implements Function3 {

    public final byte kind;
    public final Function3 content;

    public VisibilityContentLambda(Function3 function3, byte b) {
        this.kind = b;
        this.content = function3;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scope, Object composer, Object changed) {
        // Arguments arrive untyped and are cast in each branch; kind 4 passes scope without a
        // cast, so only that branch accepts a scope that is not an AnimatedVisibilityScope.
        switch ((int) this.kind) {
            case 0:
                return FloatingToolbarKt.h(content, (AnimatedVisibilityScope) scope, (Composer) composer, (Integer) changed);
            case 1:
                return FloatingToolbarKt.e(content, (AnimatedVisibilityScope) scope, (Composer) composer, (Integer) changed);
            case 2:
                return FloatingToolbarKt.u(content, (AnimatedVisibilityScope) scope, (Composer) composer, (Integer) changed);
            case 3:
                return FloatingToolbarKt.g(content, (AnimatedVisibilityScope) scope, (Composer) composer, (Integer) changed);
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.MovableContentKt", "movableContentWithReceiverOf$lambda$0", content, scope, (Composer) composer, (Integer) changed);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "DockedSearchBarLayout_Ocv72GU$lambda$1$4", content, (AnimatedVisibilityScope) scope, (Composer) composer, (Integer) changed);
        }
    }
}
