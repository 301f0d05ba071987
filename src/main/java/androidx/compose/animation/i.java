/*
 * Wraps three callbacks of EnterExitTransitionModifierNode that each receive an EnterExitState;
 * invoke passes the captured node, the captured long and that state to the static i, g or k
 * method.
 */
package androidx.compose.animation;

import kotlin.jvm.functions.Function1;

public final class i implements Function1 {
    // Selects which of the three lambda bodies invoke runs.
    public final byte a;
    public final EnterExitTransitionModifierNode b;
    public final long c;

    public i(EnterExitTransitionModifierNode enterExitTransitionModifierNode, long value, byte variant) {
        this.a = variant;
        this.b = enterExitTransitionModifierNode;
        this.c = value;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Here the byte has three outcomes: 0 calls i, 1 calls g, and any other value calls k.
        switch (this.a) {
            case 0:
                return EnterExitTransitionModifierNode.i(this.b, this.c, (EnterExitState) obj);
            case 1:
                return EnterExitTransitionModifierNode.g(this.b, this.c, (EnterExitState) obj);
            default:
                return EnterExitTransitionModifierNode.k(this.b, this.c, (EnterExitState) obj);
        }
    }
}
