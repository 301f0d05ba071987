/*
 * Function taking a TraversableNode that forwards it, with the captured
 * InsetsConsumingModifierNode, to static member d when kind is 0 and to c otherwise, returning
 * that member's result.
 */
package unnamed;

import androidx.compose.foundation.layout.InsetsConsumingModifierNode;
import androidx.compose.ui.node.TraversableNode;

import kotlin.jvm.functions.Function1;

public final class InsetsNodeLambda implements Function1 {
    public final byte kind;
    public final InsetsConsumingModifierNode node;

    public InsetsNodeLambda(InsetsConsumingModifierNode insetsConsumingModifierNode, byte kind) {
        this.kind = kind;
        this.node = insetsConsumingModifierNode;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a TraversableNode; any other type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return InsetsConsumingModifierNode.d(this.node, (TraversableNode) obj);
            default:
                return InsetsConsumingModifierNode.c(this.node, (TraversableNode) obj);
        }
    }
}
