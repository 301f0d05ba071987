/*
 * Zero-argument callback that calls one of two static TextFieldDecoratorModifierNode helpers with
 * the stored node and index: mode 0 picks one and any other mode the other. Node and index are
 * fixed at construction, so a different index needs a new instance.
 */
package unnamed;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;

import kotlin.jvm.functions.Function0;

public final class TextFieldDecoratorInvoker implements Function0 {
    public final byte mode;
    public final TextFieldDecoratorModifierNode node;
    public final int index;

    public TextFieldDecoratorInvoker(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, int index, byte mode) {
        this.mode = mode;
        this.node = textFieldDecoratorModifierNode;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        int index;
        TextFieldDecoratorModifierNode textFieldDecoratorModifierNode;
        switch (this.mode) {
            case 0: {
                textFieldDecoratorModifierNode = this.node;
                index = this.index;
                return TextFieldDecoratorModifierNode.t(textFieldDecoratorModifierNode, index);
            }
        }
        // Reached for every mode other than 0.
        textFieldDecoratorModifierNode = this.node;
        index = this.index;
        return TextFieldDecoratorModifierNode.B(textFieldDecoratorModifierNode, index);
    }
}
