/*
 * Adapts three AndroidViewHolder layout-node lambdas to a single Function1 whose kind, set at
 * construction, picks the target. Kind 0 expects a LayoutCoordinates argument, kind 1 an Owner,
 * and any other kind a Placeable.PlacementScope. In every case the holder and node are passed
 * along with the argument to LibraryLambdasKt.callLibraryLambda, and its result is returned
 * unchanged.
 */
package unnamed;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.viewinterop.AndroidViewHolder;

import kotlin.jvm.functions.Function1;

public final class ViewHolderLambda implements Function1 {
    public final byte kind;
    public final AndroidViewHolder holder;
    public final LayoutNode node;

    public ViewHolderLambda(AndroidViewHolder androidViewHolder, LayoutNode layoutNode, byte kind) {
        this.kind = kind;
        this.holder = androidViewHolder;
        this.node = layoutNode;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        LayoutNode layoutNode = this.node;
        AndroidViewHolder androidViewHolder = this.holder;
        switch (b) {
            case 0:
                // Passing an argument of the wrong type for the kind fails at this cast with
                // ClassCastException.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidViewHolder", "layoutNode$lambda$0$2", androidViewHolder, layoutNode, (LayoutCoordinates) obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidViewHolder", "layoutNode$lambda$0$6", androidViewHolder, layoutNode, (Owner) obj);
            // Any kind other than 0 or 1 goes to the measure placement lambda of the nested class.
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidViewHolder$layoutNode$1$5", "measure_3p2s80s$lambda$1", androidViewHolder, layoutNode, (Placeable.PlacementScope) obj);
        }
    }
}
