/*
 * Runs one boolean action of a TextFieldDecoratorModifierNode with the captured enabled flag and
 * node plus the invoke argument. Mode 0 passes the argument as FillableData to the
 * applySemantics$lambda$1 lambda called by name; mode 1 passes it as AnnotatedString to the static
 * o and any other mode to f. The result is boxed as a Boolean.
 */
package unnamed;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class TextFieldDecoratorAction implements Function1 {
    public final byte mode;
    public final boolean enabled;
    public final TextFieldDecoratorModifierNode node;

    public TextFieldDecoratorAction(boolean enabled, TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, byte mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.node = textFieldDecoratorModifierNode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean result;
        byte mode = this.mode;
        TextFieldDecoratorModifierNode textFieldDecoratorModifierNode = this.node;
        boolean enabled = this.enabled;
        switch (mode) {
            case 0:
                // A null from the named call throws NullPointerException when unboxed into result.
                result = (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode", "applySemantics$lambda$1", enabled, textFieldDecoratorModifierNode, (FillableData) obj);
                break;
            case 1:
                result = TextFieldDecoratorModifierNode.o(enabled, textFieldDecoratorModifierNode, (AnnotatedString) obj);
                break;
            default:
                result = TextFieldDecoratorModifierNode.f(enabled, textFieldDecoratorModifierNode, (AnnotatedString) obj);
                break;
        }
        return Boolean.valueOf(result);
    }
}
