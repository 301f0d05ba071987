/*
 * Packs the arguments of one of three library text field lambdas into a single object, so a
 * two-argument Function2 taking a Composer and a boxed int can call that lambda later. Each
 * constructor sets a fixed mode (1 for the TextField lambda, 0 for the OutlinedTextField one, 2
 * for the CoreTextField one) and fills all 23 data fields. invoke then passes
 * LibraryLambdasKt.callLibraryLambda the target's class and method name, every stored value in
 * that constructor's parameter order, the Composer and the unboxed int. The third constructor
 * reuses fields named after text field options to hold unrelated objects.
 */
package unnamed;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.platform.WindowInfo;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class TextFieldComposable implements Function2 {
    public final Modifier modifier;
    /**
     * In modes 0 and 1 these Object-typed fields hold the slot lambdas, shape, colours, keyboard
     * settings and interaction source. In mode 2 they hold other types: for instance, leading
     * holds the LegacyTextFieldState, colors the TextFieldSelectionManager and shape the Density.
     * Every cast in invoke must match what the constructor for that mode stored.
     */
    public final Object leading;
    public final Object label;
    public final Object placeholder;
    public final Object leadingIcon;
    public final Object trailingIcon;
    public final Object prefix;
    public final Object suffix;
    public final Object shape;
    public final boolean enabled;
    public final Object colors;
    public final TextFieldValue value;
    public final Function1 onValueChange;
    public final boolean readOnly;
    public final boolean isError;
    public final TextStyle textStyle;
    public final Object keyboardOptions;
    public final Object keyboardActions;
    public final boolean singleLine;
    public final int maxLines;
    public final int minLines;
    public final VisualTransformation visualTransformation;
    public final Object interactionSource;
    public final byte mode;

    /**
     * In mode 1 the slot lambdas come after interactionSource, with leading first among them,
     * which is the same order the TextField branch of invoke passes them in.
     */
    public TextFieldComposable(Modifier modifier, boolean enabled, TextFieldColors colors, TextFieldValue value, Function1 onValueChange, boolean readOnly, boolean isError, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int minLines, int maxLines, VisualTransformation visualTransformation, MutableInteractionSource interactionSource, Function2 leading, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, Shape shape) {
        this.mode = 1;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.value = value;
        this.onValueChange = onValueChange;
        this.readOnly = readOnly;
        this.isError = isError;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.visualTransformation = visualTransformation;
        this.interactionSource = interactionSource;
        this.leading = leading;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.shape = shape;
    }

    /**
     * Mode 0 differs from mode 1 only in taking leading second, right after modifier, which is
     * where the OutlinedTextField branch of invoke passes it.
     */
    public TextFieldComposable(Modifier modifier, Function2 leading, boolean enabled, TextFieldColors colors, TextFieldValue value, Function1 onValueChange, boolean readOnly, boolean isError, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int minLines, int maxLines, VisualTransformation visualTransformation, MutableInteractionSource interactionSource, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, Shape shape) {
        this.mode = 0;
        this.modifier = modifier;
        this.leading = leading;
        this.enabled = enabled;
        this.colors = colors;
        this.value = value;
        this.onValueChange = onValueChange;
        this.readOnly = readOnly;
        this.isError = isError;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.visualTransformation = visualTransformation;
        this.interactionSource = interactionSource;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.shape = shape;
    }

    /**
     * Mode 2 maps each CoreTextField argument onto a spare field. The state goes to leading,
     * scrollerPosition to label, overscrollEffect to placeholder, and the text, scroll and overlay
     * modifiers to leadingIcon, trailingIcon and prefix. The bringIntoViewRequester goes to
     * suffix, selectionManager to colors, windowInfo to keyboardOptions, coroutineScope to
     * keyboardActions, offsetMapping to interactionSource and density to shape. Changing any of
     * these assignments means changing the matching cast in invoke's default branch.
     */
    public TextFieldComposable(TextStyle textStyle, LegacyTextFieldState state, int minLines, int maxLines, boolean enabled, boolean readOnly, TextFieldScrollerPosition scrollerPosition, TextFieldValue value, VisualTransformation visualTransformation, OverscrollEffect overscrollEffect, Modifier modifier, Modifier textModifier, Modifier scrollModifier, Modifier overlayModifier, BringIntoViewRequester bringIntoViewRequester, TextFieldSelectionManager selectionManager, boolean isError, boolean singleLine, WindowInfo windowInfo, CoroutineScope coroutineScope, Function1 onValueChange, OffsetMapping offsetMapping, Density density) {
        this.mode = 2;
        this.textStyle = textStyle;
        this.leading = state;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.label = scrollerPosition;
        this.value = value;
        this.visualTransformation = visualTransformation;
        this.placeholder = overscrollEffect;
        this.modifier = modifier;
        this.leadingIcon = textModifier;
        this.trailingIcon = scrollModifier;
        this.prefix = overlayModifier;
        this.suffix = bringIntoViewRequester;
        this.colors = selectionManager;
        this.isError = isError;
        this.singleLine = singleLine;
        this.keyboardOptions = windowInfo;
        this.keyboardActions = coroutineScope;
        this.onValueChange = onValueChange;
        this.interactionSource = offsetMapping;
        this.shape = density;
    }

    /**
     * Every branch casts the first argument to Composer and unboxes the second to int, so a null
     * second argument throws NullPointerException; the method returns whatever callLibraryLambda
     * returns.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            // Values go in the second constructor's order, with leading right after modifier.
            case 0: {
                int changedFlags = (Integer)changed;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.OutlinedTextFieldKt", "OutlinedTextField$lambda$10", this.modifier, (Function2)this.leading, this.enabled, (TextFieldColors)this.colors, this.value, this.onValueChange, this.readOnly, this.isError, this.textStyle, (KeyboardOptions)this.keyboardOptions, (KeyboardActions)this.keyboardActions, this.singleLine, this.minLines, this.maxLines, this.visualTransformation, (MutableInteractionSource)this.interactionSource, (Function2)this.label, (Function2)this.placeholder, (Function2)this.leadingIcon, (Function2)this.trailingIcon, (Function2)this.prefix, (Function2)this.suffix, (Shape)this.shape, (Composer)composer, changedFlags);
            }
            // Values go in the first constructor's order, with leading after interactionSource.
            case 1: {
                int changedFlags = (Integer)changed;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextFieldKt", "TextField$lambda$10", this.modifier, this.enabled, (TextFieldColors)this.colors, this.value, this.onValueChange, this.readOnly, this.isError, this.textStyle, (KeyboardOptions)this.keyboardOptions, (KeyboardActions)this.keyboardActions, this.singleLine, this.minLines, this.maxLines, this.visualTransformation, (MutableInteractionSource)this.interactionSource, (Function2)this.leading, (Function2)this.label, (Function2)this.placeholder, (Function2)this.leadingIcon, (Function2)this.trailingIcon, (Function2)this.prefix, (Function2)this.suffix, (Shape)this.shape, (Composer)composer, changedFlags);
            }
            // The constructors set only 0, 1 or 2 and mode is final, so this branch runs only for
            // objects built by the third constructor; its casts undo the field mapping made there.
            default: {
                int changedFlags = (Integer)changed;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.CoreTextFieldKt", "CoreTextField$lambda$22$0", this.textStyle, (LegacyTextFieldState)this.leading, this.minLines, this.maxLines, this.enabled, this.readOnly, (TextFieldScrollerPosition)this.label, this.value, this.visualTransformation, (OverscrollEffect)this.placeholder, this.modifier, (Modifier)this.leadingIcon, (Modifier)this.trailingIcon, (Modifier)this.prefix, (BringIntoViewRequester)this.suffix, (TextFieldSelectionManager)this.colors, this.isError, this.singleLine, (WindowInfo)this.keyboardOptions, (CoroutineScope)this.keyboardActions, this.onValueChange, (OffsetMapping)this.interactionSource, (Density)this.shape, (Composer)composer, changedFlags);
            }
        }
    }
}
