/*
 * Routes Compose text-field callbacks for one TextFieldDecoratorModifierNode to the matching
 * handler, chosen by kind. Kind 0 takes a Boolean for the focusable node, and 3 takes an Offset
 * for drag and drop. Kinds 1, 2, 4 and 5 pass a DragAndDropEvent to static node methods, and any
 * other kind takes a List for semantics. Three library lambdas are reached through
 * LibraryLambdasKt by class and method name.
 */
package unnamed;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.geometry.Offset;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TextFieldDragHandler implements Function1 {
    public final byte kind;
    public final TextFieldDecoratorModifierNode node;

    public TextFieldDragHandler(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, byte kind) {
        this.kind = kind;
        this.node = textFieldDecoratorModifierNode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // The cast in each branch must match what the caller passes for that kind; a value of the
        // wrong type fails with ClassCastException.
        switch ((int) kind) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode", "focusableNode$lambda$0", this.node, (Boolean) value);
            case 1:
                return TextFieldDecoratorModifierNode.y(this.node, (DragAndDropEvent) value);
            case 2:
                return TextFieldDecoratorModifierNode.h(this.node, (DragAndDropEvent) value);
            case 3:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode", "dragAndDropNode$lambda$4", this.node, (Offset) value);
            case 4:
                return TextFieldDecoratorModifierNode.q(this.node, (DragAndDropEvent) value);
            case 5:
                return TextFieldDecoratorModifierNode.g(this.node, (DragAndDropEvent) value);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode", "applySemantics$lambda$2", this.node, (List) value);
        }
    }
}
