/*
 * Acts as a Compose placement lambda: it holds a placeable and x/y offsets and, when called with a
 * Placeable.PlacementScope, forwards them to one of three library lambdas chosen by kind. Kind 0
 * targets InsetsPaddingModifierNode, kind 1 targets MinimumInteractiveModifierNode, and any other
 * value targets ScrollNode.
 */
package unnamed;

import androidx.compose.foundation.ScrollNode;
import androidx.compose.foundation.layout.InsetsPaddingModifierNode;
import androidx.compose.material3.MinimumInteractiveModifierNode;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class PlacementScopeFunction2 implements Function1 {
    public final byte kind;
    public final int offsetX;
    public final Placeable placeable;
    public final int offsetY;

    /**
     * This constructor always sets kind 1, which is the MinimumInteractiveModifierNode branch.
     */
    public PlacementScopeFunction2(int offsetX, int offsetY, Placeable placeable) {
        this.kind = 1;
        this.offsetX = offsetX;
        this.placeable = placeable;
        this.offsetY = offsetY;
    }

    /**
     * General constructor, where kind selects the branch in invoke.
     */
    public PlacementScopeFunction2(Placeable placeable, int offsetX, int offsetY, byte kind) {
        this.kind = kind;
        this.placeable = placeable;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(Object arg) {
        byte kind = this.kind;
        final int top = this.offsetY;
        final int start = this.offsetX;
        final Placeable placeable = this.placeable;
        // The argument must be the placement scope that the layout passes in, or the cast throws.
        final Placeable.PlacementScope layout = (Placeable.PlacementScope) arg;
        switch (kind) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.InsetsPaddingModifierNode", "measure_3p2s80s$lambda$0", placeable, start, top, layout);

            case 1:
                // Unlike the other two branches, this one passes start before placeable.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MinimumInteractiveModifierNode", "measure_3p2s80s$lambda$0", start, placeable, top, layout);

            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.ScrollNode", "measure_3p2s80s$lambda$0$0", placeable, start, top, layout);
        }
    }
}
