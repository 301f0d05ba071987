/*
 * Supplies a value from a LayoutNode on demand. Kind 0 calls the LayoutNode lambda named
 * _foldedChildren$lambda$0, and any other kind calls the LookaheadScopeKt lambda named
 * LookaheadScope$lambda$2$1$0. Both go through callLibraryLambda with the captured node, and
 * whatever it returns is returned.
 */
package unnamed;

import androidx.compose.ui.layout.LookaheadScopeKt;
import androidx.compose.ui.node.LayoutNode;

import kotlin.jvm.functions.Function0;

public final class LayoutNodeSupplier implements Function0 {
    public final byte kind;
    public final LayoutNode node;

    public LayoutNodeSupplier(LayoutNode node, byte kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        LayoutNode layoutNode = this.node;
        switch (kind) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.LayoutNode", "_foldedChildren$lambda$0", layoutNode);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.LookaheadScopeKt", "LookaheadScope$lambda$2$1$0", layoutNode);
        }
    }
}
