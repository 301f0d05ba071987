/*
 * Function3 that forwards the inner text field composable, the Composer and an int to a Material 3
 * text-field lambda named by class and method, passing along every captured setting through
 * LibraryLambdasKt.callLibraryLambda. The two constructors fill the same fields but pick the
 * target by their parameter order: Shape before TextFieldColors sets type 1, which targets
 * TextFieldKt, and colors before shape sets type 0, which targets OutlinedTextFieldKt. Each branch
 * builds its argument list in its own order, so the type and that order have to stay in step.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TextFieldContent implements Function3 {
    public final byte type;
    public final String text;
    public final boolean enabled;
    public final boolean singleLine;
    public final VisualTransformation visualTransformation;
    public final MutableInteractionSource interactionSource;
    public final boolean isError;
    public final Function2 label;
    public final Function2 placeholder;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 prefix;
    public final Function2 suffix;
    public final Function2 supportingText;
    public final TextFieldColors colors;
    public final Shape shape;

    /**
     * Taking shape before colors is what selects type 1 and the TextFieldKt target, so a caller
     * that swaps these two arguments reaches the other constructor and the outlined path.
     */
    public TextFieldContent(String text, boolean enabled, boolean singleLine, VisualTransformation visualTransformation, MutableInteractionSource interactionSource, boolean isError, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, Function2 supportingText, Shape shape, TextFieldColors colors) {
        this.type = 1;
        this.text = text;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.visualTransformation = visualTransformation;
        this.interactionSource = interactionSource;
        this.isError = isError;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.supportingText = supportingText;
        this.shape = shape;
        this.colors = colors;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.type) {
            case 0:
                // The casts assume invoke receives a Function2, a Composer and an Integer in that
                // order. Other types throw ClassCastException, and a null third argument throws
                // NullPointerException on unboxing.
                Function2 innerTextField = (Function2) first;
                Composer composer = (Composer) second;
                int intValue = ((Integer) third).intValue();
                // This branch passes colors before shape, while the default branch passes shape
                // before colors. Beyond that, the two calls differ only in the class and method
                // name.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.OutlinedTextFieldKt", "OutlinedTextField$lambda$6$0", this.text, this.enabled, this.singleLine, this.visualTransformation, this.interactionSource, this.isError, this.label, this.placeholder, this.leadingIcon, this.trailingIcon, this.prefix, this.suffix, this.supportingText, this.colors, this.shape, innerTextField, composer, intValue);
            default:
                Function2 innerTextField2 = (Function2) first;
                Composer composer2 = (Composer) second;
                int intValue2 = ((Integer) third).intValue();
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextFieldKt", "TextField$lambda$6$0", this.text, this.enabled, this.singleLine, this.visualTransformation, this.interactionSource, this.isError, this.label, this.placeholder, this.leadingIcon, this.trailingIcon, this.prefix, this.suffix, this.supportingText, this.shape, this.colors, innerTextField2, composer2, intValue2);
        }
    }

    /**
     * Taking colors before shape sets type 0, so invoke targets the OutlinedTextFieldKt lambda.
     */
    public TextFieldContent(String text, boolean enabled, boolean singleLine, VisualTransformation visualTransformation, MutableInteractionSource interactionSource, boolean isError, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, Function2 supportingText, TextFieldColors colors, Shape shape) {
        this.type = 0;
        this.text = text;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.visualTransformation = visualTransformation;
        this.interactionSource = interactionSource;
        this.isError = isError;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.supportingText = supportingText;
        this.colors = colors;
        this.shape = shape;
    }
}
