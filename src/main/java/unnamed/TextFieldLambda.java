/*
 * Function2 restart lambda for the secure text field. It holds all 23 arguments of a
 * SecureTextFieldKt composable call, including the field state, the decoration slots, the keyboard
 * handling, the line limit, the mask character and the shape. On invoke, it passes them unchanged,
 * in constructor order, with the Composer and an Integer, to one of two helpers chosen by the
 * variant byte: 0 calls e, any other value calls d.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.input.InputTransformation;
import androidx.compose.foundation.text.input.KeyboardActionHandler;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.SecureTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TextFieldLambda implements Function2 {
    public final byte variant;
    public final Modifier modifier;
    /**
     * decorationContent and the six Function2 slots are composable content, forwarded as stored
     * and never invoked here.
     */
    public final Function3 decorationContent;
    public final TextFieldLabelPosition labelPosition;
    public final boolean enabled;
    public final TextFieldColors colors;
    public final TextFieldState state;
    public final boolean isError;
    public final MutableInteractionSource interactionSource;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 prefix;
    public final Function2 suffix;
    public final Function2 placeholder;
    public final Function2 supportingText;
    public final PaddingValues contentPadding;
    public final InputTransformation inputTransformation;
    public final TextStyle textStyle;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActionHandler onKeyboardAction;
    public final Function2 label;
    /**
     * maxLines and mask are passed through as given, with no range check in this class.
     */
    public final int maxLines;
    public final char mask;
    public final Shape shape;

    /**
     * Parameters arrive in exactly the order the helpers take them, with the variant byte last.
     * The icon, prefix, suffix, placeholder, supporting text and label slots all share the
     * Function2 type. Swapping any two of them still compiles and silently moves content to the
     * wrong place.
     */
    public TextFieldLambda(Modifier modifier, Function3 decorationContent, TextFieldLabelPosition labelPosition, boolean enabled, TextFieldColors colors, TextFieldState state, boolean isError, MutableInteractionSource interactionSource, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, Function2 placeholder, Function2 supportingText, PaddingValues contentPadding, InputTransformation inputTransformation, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActionHandler onKeyboardAction, Function2 label, int maxLines, char mask, Shape shape, byte b) {
        this.variant = b;
        this.modifier = modifier;
        this.decorationContent = decorationContent;
        this.labelPosition = labelPosition;
        this.enabled = enabled;
        this.colors = colors;
        this.state = state;
        this.isError = isError;
        this.interactionSource = interactionSource;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.placeholder = placeholder;
        this.supportingText = supportingText;
        this.contentPadding = contentPadding;
        this.inputTransformation = inputTransformation;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.onKeyboardAction = onKeyboardAction;
        this.label = label;
        this.maxLines = maxLines;
        this.mask = mask;
        this.shape = shape;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both branches build identical argument lists and differ only in the helper they target,
        // so adding a variant means adding a case that calls a new helper.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // The Integer argument must be non-null, or unboxing throws.
                int intValue = ((Integer) obj2).intValue();
                return SecureTextFieldKt.e(this.modifier, this.decorationContent, this.labelPosition, this.enabled, this.colors, this.state, this.isError, this.interactionSource, this.leadingIcon, this.trailingIcon, this.prefix, this.suffix, this.placeholder, this.supportingText, this.contentPadding, this.inputTransformation, this.textStyle, this.keyboardOptions, this.onKeyboardAction, this.label, this.maxLines, this.mask, this.shape, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return SecureTextFieldKt.d(this.modifier, this.decorationContent, this.labelPosition, this.enabled, this.colors, this.state, this.isError, this.interactionSource, this.leadingIcon, this.trailingIcon, this.prefix, this.suffix, this.placeholder, this.supportingText, this.contentPadding, this.inputTransformation, this.textStyle, this.keyboardOptions, this.onKeyboardAction, this.label, this.maxLines, this.mask, this.shape, composer2, intValue2);
        }
    }
}
