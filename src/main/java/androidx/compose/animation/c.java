/*
 * Wraps two placement callbacks of a SizeModifierNode in one Function1; invoke casts its argument
 * to Placeable.PlacementScope and passes it with the captured node to the static d or e method,
 * chosen by the variant byte.
 */
package androidx.compose.animation;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class c implements Function1 {

    // Selects which of the two lambda bodies invoke runs.
    public final byte a;

    public final AnimatedContentTransitionScopeImpl.SizeModifierNode b;

    public c(AnimatedContentTransitionScopeImpl.SizeModifierNode sizeModifierNode, byte variant) {
        this.a = variant;
        this.b = sizeModifierNode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Zero picks d; every other value picks e.
        switch (this.a) {
            case 0:
                return AnimatedContentTransitionScopeImpl.SizeModifierNode.d(this.b, (Placeable.PlacementScope) obj);
            default:
                return AnimatedContentTransitionScopeImpl.SizeModifierNode.e(this.b, (Placeable.PlacementScope) obj);
        }
    }
}
