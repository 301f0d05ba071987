/*
 * Forwards a draw or graphics-layer callback to a library lambda, passing both captured states and
 * the scope: type 0 uses the radio button's draw lambda with a DrawScope, and any other value uses
 * the tooltip box lambda with a GraphicsLayerScope.
 */
package unnamed;

import androidx.compose.material3.RadioButtonKt;
import androidx.compose.material3.TooltipKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class StateDrawFunction implements Function1 {
    public final byte type;

    public final State firstState;
    public final State secondState;

    public StateDrawFunction(State state, State state2, byte type) {
        this.type = type;
        this.firstState = state;
        this.secondState = state2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scope) {
        switch (this.type) {
            case 0:
                // The scope is cast to the type the chosen lambda expects, so a mismatched scope
                // throws ClassCastException before the call.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.RadioButtonKt", "RadioButtonImpl_jgcpOPg$lambda$2$0", firstState, secondState, (DrawScope) scope);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TooltipKt", "TooltipBox$lambda$12$1$0$0", firstState, secondState, (GraphicsLayerScope) scope);
        }
    }
}
