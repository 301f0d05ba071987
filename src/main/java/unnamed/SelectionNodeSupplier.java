/*
 * Supplies one of four values read from a SelectionModifierNode through its static accessors, with
 * the kind byte choosing which. Kinds 0 and 2 box a long result; kind 1 and every other value
 * return the accessor result unchanged.
 */
package unnamed;

import androidx.compose.foundation.text.modifiers.SelectionModifierNode;

import kotlin.jvm.functions.Function0;

public final class SelectionNodeSupplier implements Function0 {
    public final byte kind;
    public final SelectionModifierNode node;

    public SelectionNodeSupplier(SelectionModifierNode selectionModifierNode, byte b) {
        this.kind = b;
        this.node = selectionModifierNode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Long valueOf;
        SelectionModifierNode selectionModifierNode = this.node;
        // 0 reads d, 1 reads c, 2 reads e, and any other kind reads f.
        switch (this.kind) {
            case 0:
                valueOf = Long.valueOf(SelectionModifierNode.d(selectionModifierNode));
                break;
            case 1:
                return SelectionModifierNode.c(selectionModifierNode);
            case 2:
                valueOf = Long.valueOf(SelectionModifierNode.e(selectionModifierNode));
                break;
            default:
                return SelectionModifierNode.f(selectionModifierNode);
        }
        return valueOf;
    }
}
