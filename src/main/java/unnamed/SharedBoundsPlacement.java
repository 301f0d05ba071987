/*
 * Placement lambda that forwards the stored node and placeable, plus the PlacementScope given to
 * invoke, to SharedBoundsNode's approachPlace lambda. The two constructors differ only in argument
 * order and in the kind they record, 0 or 1. Both branches make the same call, so kind does not
 * change the result.
 */
package unnamed;

import androidx.compose.animation.SharedBoundsNode;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class SharedBoundsPlacement implements Function1 {
    public final byte kind;
    public final SharedBoundsNode node;
    public final Placeable placeable;

    public SharedBoundsPlacement(SharedBoundsNode sharedBoundsNode, Placeable placeable) {
        this.kind = (byte) 0;
        this.node = sharedBoundsNode;
        this.placeable = placeable;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        SharedBoundsNode node = this.node;
        Placeable placeable = this.placeable;
        // The cast runs before the switch, so an argument that is not a PlacementScope fails the
        // same way for either kind.
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        switch (kind) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedBoundsNode", "approachPlace$lambda$0", node, placeable, placementScope);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedBoundsNode", "approachPlace$lambda$0", node, placeable, placementScope);
        }
    }

    public SharedBoundsPlacement(Placeable placeable, SharedBoundsNode sharedBoundsNode) {
        this.kind = (byte) 1;
        this.placeable = placeable;
        this.node = sharedBoundsNode;
    }
}
