/*
 * Captures every argument of one text field composable call so that Compose can run it again.
 * invoke takes the Composer and a boxed Integer and forwards all captured values, plus those two,
 * to a library lambda. The kind byte picks the outlined variant for 0 and the filled TextField
 * variant for any other value. Both branches pass the same arguments in the same order, so the two
 * target lambdas must share one parameter list.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.input.InputTransformation;
import androidx.compose.foundation.text.input.KeyboardActionHandler;
import androidx.compose.foundation.text.input.OutputTransformation;
import androidx.compose.foundation.text.input.TextFieldLineLimits;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TextFieldComposable3 implements Function2 {
    /**
     * Chooses the target in invoke; it is the last constructor argument and is not passed on.
     */
    public final byte kind;
    public final TextFieldLabelPosition labelPosition;
    public final TextStyle textStyle;
    public final TextFieldState textFieldState;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean readOnly;
    public final InputTransformation inputTransformation;
    public final KeyboardOptions keyboardOptions;
    public final boolean isError;
    public final TextFieldLineLimits lineLimits;
    public final Function3 labelContent;
    public final Function2 placeholder;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 suffix;
    public final Function2 supportingText;
    public final Function2 prefix;
    public final ScrollState scrollState;
    /**
     * This value and the three changed masks are ints captured at the call site and handed back
     * unchanged on every invocation. A rerun therefore sees the same default and change flags as
     * the first call.
     */
    public final int defaultFlags;
    public final int changed1;
    public final int changed2;
    /**
     * Slot passed between lineLimits and scrollState; what it draws is decided by the target
     * lambda.
     */
    public final Function2 contentSlot;
    public final KeyboardActionHandler keyboardActionHandler;
    public final TextFieldColors colors;
    public final OutputTransformation outputTransformation;
    public final int changed;
    public final Shape shape;
    public final MutableInteractionSource interactionSource;
    public final PaddingValues contentPadding;

    /**
     * The constructor's parameter order differs from the field declaration order, so callers must
     * follow this list. The four ints come as changed, changed1, changed2 and defaultFlags, just
     * before kind. Swapping two values of the same type still compiles but passes the wrong
     * content or flags.
     */
    public TextFieldComposable3(
            TextFieldState textFieldState, Modifier modifier, boolean enabled, boolean readOnly, TextStyle textStyle,
            TextFieldLabelPosition labelPosition, Function3 labelContent, Function2 leadingIcon, Function2 trailingIcon,
            Function2 prefix, Function2 suffix, Function2 supportingText, Function2 placeholder, boolean isError,
            InputTransformation inputTransformation, OutputTransformation outputTransformation,
            KeyboardOptions keyboardOptions, KeyboardActionHandler keyboardActionHandler, TextFieldLineLimits lineLimits,
            Function2 contentSlot, ScrollState scrollState, Shape shape, TextFieldColors colors,
            PaddingValues contentPadding, MutableInteractionSource interactionSource,
            int changed, int changed1, int changed2, int defaultFlags, byte kind) {
        this.kind = kind;
        this.labelPosition = labelPosition;
        this.textStyle = textStyle;
        this.textFieldState = textFieldState;
        this.modifier = modifier;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.inputTransformation = inputTransformation;
        this.keyboardOptions = keyboardOptions;
        this.isError = isError;
        this.lineLimits = lineLimits;
        this.labelContent = labelContent;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.suffix = suffix;
        this.supportingText = supportingText;
        this.prefix = prefix;
        this.scrollState = scrollState;
        this.defaultFlags = defaultFlags;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.contentSlot = contentSlot;
        this.keyboardActionHandler = keyboardActionHandler;
        this.colors = colors;
        this.outputTransformation = outputTransformation;
        this.changed = changed;
        this.shape = shape;
        this.interactionSource = interactionSource;
        this.contentPadding = contentPadding;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Nothing here inspects the captured values: they are handed on as they are, and the
        // library lambda's result becomes invoke's result.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) object;
                // The cast throws ClassCastException for a non-Integer and unboxing throws
                // NullPointerException for null, both before the lambda is reached.
                int n = (Integer) object2;
                // Argument order mirrors the constructor. It runs state, modifier, enabled,
                // read-only, style, label position and label, the slot lambdas, both
                // transformations, the keyboard settings, line limits, content slot, scroll state,
                // shape, colors, padding, interaction source and the four ints, then the composer
                // and the int from invoke.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.OutlinedTextFieldKt", "OutlinedTextField$lambda$3", 
                        this.textFieldState, this.modifier, this.enabled, this.readOnly, this.textStyle,
                        this.labelPosition, this.labelContent, this.leadingIcon, this.trailingIcon,
                        this.prefix, this.suffix, this.supportingText, this.placeholder,
                        this.isError, this.inputTransformation, this.outputTransformation,
                        this.keyboardOptions, this.keyboardActionHandler, this.lineLimits,
                        this.contentSlot, this.scrollState, this.shape, this.colors,
                        this.contentPadding, this.interactionSource,
                        this.changed, this.changed1, this.changed2, this.defaultFlags, composer, n
                );
            }
            default: {
                Composer composer = (Composer) object;
                int n = (Integer) object2;
                // Same forwarding as the outlined branch; only the target name differs.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextFieldKt", "TextField$lambda$3", 
                        this.textFieldState, this.modifier, this.enabled, this.readOnly, this.textStyle,
                        this.labelPosition, this.labelContent, this.leadingIcon, this.trailingIcon,
                        this.prefix, this.suffix, this.supportingText, this.placeholder,
                        this.isError, this.inputTransformation, this.outputTransformation,
                        this.keyboardOptions, this.keyboardActionHandler, this.lineLimits,
                        this.contentSlot, this.scrollState, this.shape, this.colors,
                        this.contentPadding, this.interactionSource,
                        this.changed, this.changed1, this.changed2, this.defaultFlags, composer, n
                );
            }
        }
    }
}
