/*
 * Lets two transition-segment callbacks of an EnterExitTransitionModifierNode share one class;
 * invoke casts the argument to Transition.Segment and calls the node's static h or j method with
 * the captured node.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.Transition;

import kotlin.jvm.functions.Function1;

public final class g implements Function1 {

    // Selects which of the two lambda bodies invoke runs.
    public final byte a;

    public final EnterExitTransitionModifierNode b;

    public g(EnterExitTransitionModifierNode enterExitTransitionModifierNode, byte variant) {
        this.a = variant;
        this.b = enterExitTransitionModifierNode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Zero calls h; any other byte calls j.
        switch (this.a) {
            case 0:
                return EnterExitTransitionModifierNode.h(this.b, (Transition.Segment) obj);
            default:
                return EnterExitTransitionModifierNode.j(this.b, (Transition.Segment) obj);
        }
    }
}
