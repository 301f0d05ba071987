/*
 * Placement lambda for a text-field core node that captures the node, a height, a placeable and
 * the MeasureScope. On invoke, it hands them with the PlacementScope to
 * TextFieldCoreModifierNode.d when kind is 0, and to TextFieldCoreModifierNode.e otherwise.
 */
package unnamed;

import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class TextFieldPlacement implements Function1 {
    public final byte kind;
    public final TextFieldCoreModifierNode node;
    public final int height;
    public final Placeable placeable;
    public final MeasureScope measureScope;

    /**
     * topPlaceable is stored as placeable and scope as measureScope; the trailing byte is the
     * kind.
     */
    public TextFieldPlacement(TextFieldCoreModifierNode textFieldCoreModifierNode, int height, Placeable topPlaceable, MeasureScope scope, byte b) {
        this.kind = b;
        this.node = textFieldCoreModifierNode;
        this.height = height;
        this.placeable = topPlaceable;
        this.measureScope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        MeasureScope measureScope = this.measureScope;
        Placeable placeable = this.placeable;
        int i = this.height;
        TextFieldCoreModifierNode node = this.node;
        // The cast runs before the switch, so a non-PlacementScope argument fails for either kind.
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        switch (kind) {
            case 0:
                return TextFieldCoreModifierNode.d(node, i, placeable, measureScope, placementScope);
            default:
                return TextFieldCoreModifierNode.e(node, i, placeable, measureScope, placementScope);
        }
    }
}
