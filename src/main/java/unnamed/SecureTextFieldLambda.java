/*
 * Captures every argument of a Material 3 secure text field call, so the composable can run again
 * later with a new Composer. invoke receives that Composer and an int. It forwards them, after all
 * the stored values, to SecureTextFieldKt.c for variant 0 or SecureTextFieldKt.f for any other
 * value. Both targets get the same argument list. The stored values never change after
 * construction, so every rerun uses the same state, styling, slot lambdas, keyboard setup,
 * interaction source and the four trailing ints.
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

public final class SecureTextFieldLambda implements Function2 {
    public final byte variant;
    /**
     * Slot lambdas such as trailingIcon, prefix, suffix and supportingText are forwarded exactly
     * as given, including when one is null.
     */
    public final Function2 trailingIcon;
    public final Function2 prefix;
    public final Function2 suffix;
    public final Function2 supportingText;
    public final boolean isError;
    public final InputTransformation inputTransformation;
    public final int obfuscationMode;
    public final char obfuscationChar;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActionHandler keyboardAction;
    /**
     * The same TextFieldState instance goes to every invocation, so text edited during one run is
     * seen by the next.
     */
    public final TextFieldState state;
    public final Function2 onTextLayout;
    public final Shape shape;
    public final TextFieldColors colors;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    /**
     * changed, changedSecond, changedThird and defaults are fixed at construction and reused on
     * every call, unlike the int that arrives with each invoke.
     */
    public final int changed;
    public final int changedSecond;
    public final int changedThird;
    public final int defaults;
    public final Modifier modifier;
    public final boolean enabled;
    public final TextStyle textStyle;
    public final TextFieldLabelPosition labelPosition;
    public final Function3 label;
    public final Function2 placeholder;
    public final Function2 leadingIcon;

    /**
     * The parameter order differs from the field declaration order. invoke forwards the values in
     * this constructor order, which has to match the parameter order of both SecureTextFieldKt
     * targets.
     */
    public SecureTextFieldLambda(TextFieldState state, Modifier modifier, boolean enabled, TextStyle textStyle, TextFieldLabelPosition labelPosition, Function3 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, Function2 supportingText, boolean isError, InputTransformation inputTransformation, int obfuscationMode, char obfuscationChar, KeyboardOptions keyboardOptions, KeyboardActionHandler keyboardAction, Function2 onTextLayout, Shape shape, TextFieldColors colors, PaddingValues contentPadding, MutableInteractionSource interactionSource, int changed, int changedSecond, int changedThird, int defaults, byte variant) {
        this.variant = variant;
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.labelPosition = labelPosition;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.supportingText = supportingText;
        this.isError = isError;
        this.inputTransformation = inputTransformation;
        this.obfuscationMode = obfuscationMode;
        this.obfuscationChar = obfuscationChar;
        this.keyboardOptions = keyboardOptions;
        this.keyboardAction = keyboardAction;
        this.onTextLayout = onTextLayout;
        this.shape = shape;
        this.colors = colors;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.changed = changed;
        this.changedSecond = changedSecond;
        this.changedThird = changedThird;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only variant 0 selects c; every other byte value falls through to f.
        switch (this.variant) {
            case 0:
                // obj must be a Composer and obj2 an Integer. Another type fails with
                // ClassCastException, and a null obj2 fails with NullPointerException on unboxing.
                return SecureTextFieldKt.c(this.state, this.modifier, this.enabled, this.textStyle, this.labelPosition, this.label, this.placeholder, this.leadingIcon, this.trailingIcon, this.prefix, this.suffix, this.supportingText, this.isError, this.inputTransformation, this.obfuscationMode, this.obfuscationChar, this.keyboardOptions, this.keyboardAction, this.onTextLayout, this.shape, this.colors, this.contentPadding, this.interactionSource, this.changed, this.changedSecond, this.changedThird, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return SecureTextFieldKt.f(this.state, this.modifier, this.enabled, this.textStyle, this.labelPosition, this.label, this.placeholder, this.leadingIcon, this.trailingIcon, this.prefix, this.suffix, this.supportingText, this.isError, this.inputTransformation, this.obfuscationMode, this.obfuscationChar, this.keyboardOptions, this.keyboardAction, this.onTextLayout, this.shape, this.colors, this.contentPadding, this.interactionSource, this.changed, this.changedSecond, this.changedThird, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
