/*
 * Binds a text field decorator modifier node to one of twelve no-argument callbacks chosen by the
 * variant byte. Each callback passes the node to a static method of
 * TextFieldDecoratorModifierNode.
 */
package unnamed;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;

import kotlin.jvm.functions.Function0;

public final class TextFieldDecoratorLambda implements Function0 {
    public final byte variant;
    public final TextFieldDecoratorModifierNode node;

    public TextFieldDecoratorLambda(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, byte b) {
        this.variant = b;
        this.node = textFieldDecoratorModifierNode;
    }

    @Override
    public final Object invoke() {
        boolean result;
        // Variants 0, 3, 4, 5, 6 and 7 return the method's result as it is. Variants 1, 2, 8, 9,
        // 10 and every other value store a boolean that is boxed at the end.
        switch (this.variant) {
            case 0:
                return TextFieldDecoratorModifierNode.m(this.node);
            case 1:
                result = TextFieldDecoratorModifierNode.u(this.node);
                break;
            case 2:
                result = TextFieldDecoratorModifierNode.C(this.node);
                break;
            case 3:
                return TextFieldDecoratorModifierNode.c(this.node);
            case 4:
                return TextFieldDecoratorModifierNode.s(this.node);
            case 5:
                return TextFieldDecoratorModifierNode.w(this.node);
            case 6:
                return TextFieldDecoratorModifierNode.p(this.node);
            case 7:
                return TextFieldDecoratorModifierNode.l(this.node);
            case 8:
                result = TextFieldDecoratorModifierNode.i(this.node);
                break;
            case 9:
                result = TextFieldDecoratorModifierNode.v(this.node);
                break;
            case 10:
                result = TextFieldDecoratorModifierNode.r(this.node);
                break;
            default:
                result = TextFieldDecoratorModifierNode.n(this.node);
                break;
        }
        // Only the boolean branches reach this line; the other branches return earlier.
        return Boolean.valueOf(result);
    }
}
