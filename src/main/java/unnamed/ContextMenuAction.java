/*
 * Defers a context menu call until it is invoked. invoke passes the held ContextMenuState to a
 * library lambda, which it reaches by class and member name through LibraryLambdasKt, and returns
 * whatever that lambda yields.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.text.CommonContextMenuAreaKt;

import kotlin.jvm.functions.Function0;

public final class ContextMenuAction implements Function0 {
    public final byte kind;
    public final ContextMenuState state;

    public ContextMenuAction(ContextMenuState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Every branch, including default, forwards to the same lambda with the same argument, so
        // the kind byte does not change the result.
        switch(this.kind) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.CommonContextMenuAreaKt", "CommonContextMenuArea$lambda$2$0", state);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.CommonContextMenuAreaKt", "CommonContextMenuArea$lambda$2$0", state);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.CommonContextMenuAreaKt", "CommonContextMenuArea$lambda$2$0", state);
        }
    }
}
