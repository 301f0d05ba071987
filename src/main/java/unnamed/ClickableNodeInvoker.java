/*
 * Adapts an AbstractClickableNode to a no-argument Kotlin function: invoke returns
 * AbstractClickableNode.c(node) when type is 0 and AbstractClickableNode.d(node) for every other
 * type value, using the node captured at construction.
 */
package unnamed;

import androidx.compose.foundation.AbstractClickableNode;

import kotlin.jvm.functions.Function0;

public final class ClickableNodeInvoker implements Function0 {
    public final byte type;

    public final AbstractClickableNode node;

    public ClickableNodeInvoker(AbstractClickableNode abstractClickableNode, byte type) {
        this.type = type;
        this.node = abstractClickableNode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return AbstractClickableNode.c(node);
            default:
                return AbstractClickableNode.d(node);
        }
    }
}
