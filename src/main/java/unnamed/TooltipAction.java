/*
 * Tooltip callback that forwards to the popup lambda in BasicTooltipKt, passing the captured
 * tooltip state and coroutine scope.
 */
package unnamed;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class TooltipAction implements Function0 {
    public final byte kind;
    public final BasicTooltipState state;
    public final CoroutineScope scope;

    /**
     * The state-then-scope order sets kind 0; the reversed parameter order of the second
     * constructor sets kind 1 and lets the two overloads coexist.
     */
    public TooltipAction(BasicTooltipState basicTooltipState, CoroutineScope coroutineScope) {
        this.kind = (byte)0;
        this.state = basicTooltipState;
        this.scope = coroutineScope;
    }

    public TooltipAction(CoroutineScope coroutineScope, BasicTooltipState basicTooltipState) {
        this.kind = (byte)1;
        this.scope = coroutineScope;
        this.state = basicTooltipState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches make the identical call with the same arguments, so the result does not
        // depend on which constructor was used.
        switch (this.kind) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.BasicTooltipKt", "TooltipPopup$lambda$0$0", this.state, this.scope);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.BasicTooltipKt", "TooltipPopup$lambda$0$0", this.state, this.scope);
        }
    }
}
