/*
 * Holds every parameter of one text-field call so that Compose can call it again. invoke(composer,
 * flags) passes all stored values, followed by those two arguments, to OutlinedTextFieldKt's
 * lambda when variant is 0 and to TextFieldKt's lambda otherwise. The fields are set once in the
 * constructor and passed in the same order to both lambdas. That order must therefore match both
 * lambdas' parameter lists.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldComposable2 implements Function2 {
    /**
     * 0 selects OutlinedTextFieldKt, and any other value selects TextFieldKt.
     */
    public final byte variant;
    public final String value;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean readOnly;
    public final TextStyle textStyle;
    public final Function2 label;
    public final Function2 placeholder;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 prefix;
    public final Function2 suffix;
    public final Function2 supportingText;
    public final boolean singleLine;
    public final VisualTransformation visualTransformation;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final boolean active;
    public final int minLines;
    public final int maxLines;
    public final MutableInteractionSource interactionSource;
    public final Shape shape;
    public final TextFieldColors colors;
    /**
     * These are the change and default bit masks from the first call. They are forwarded
     * unchanged, so the repeated call sees the same defaults and stability flags as the first one.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final int defaultFlags;

    public TextFieldComposable2(String string, Function1 function1, Modifier modifier, boolean bl, boolean bl2, TextStyle textStyle, Function2 function2, Function2 function22, Function2 function23, Function2 function24, Function2 function25, Function2 function26, Function2 function27, boolean bl3, VisualTransformation visualTransformation, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean bl4, int n, int n2, MutableInteractionSource mutableInteractionSource, Shape shape, TextFieldColors textFieldColors, int n3, int n4, int n5, int n6, byte by2) {
        this.variant = by2;
        this.value = string;
        this.onValueChange = function1;
        this.modifier = modifier;
        this.enabled = bl;
        this.readOnly = bl2;
        this.textStyle = textStyle;
        this.label = function2;
        this.placeholder = function22;
        this.leadingIcon = function23;
        this.trailingIcon = function24;
        this.prefix = function25;
        this.suffix = function26;
        this.supportingText = function27;
        this.singleLine = bl3;
        this.visualTransformation = visualTransformation;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.active = bl4;
        this.minLines = n;
        this.maxLines = n2;
        this.interactionSource = mutableInteractionSource;
        this.shape = shape;
        this.colors = textFieldColors;
        this.changed = n3;
        this.changed1 = n4;
        this.changed2 = n5;
        this.defaultFlags = n6;
    }

    /**
     * object is the Composer and object2 is the boxed int of flags. A non-Integer object2 throws
     * ClassCastException, and a null one throws NullPointerException when unboxed.
     */
    @Override
    public final Object invoke(Object object, Object object2) {
        // Only case 0 returns early. Every other variant leaves the switch and reaches the
        // TextFieldKt call below.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer)object;
                int n = (Integer)object2;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.OutlinedTextFieldKt", "OutlinedTextField$lambda$7", this.value, this.onValueChange, this.modifier, this.enabled, this.readOnly, this.textStyle, this.label, this.placeholder, this.leadingIcon, this.trailingIcon, this.prefix, this.suffix, this.supportingText, this.singleLine, this.visualTransformation, this.keyboardOptions, this.keyboardActions, this.active, this.minLines, this.maxLines, this.interactionSource, this.shape, this.colors, this.changed, this.changed1, this.changed2, this.defaultFlags, composer, n);
            }
        }
        Composer composer = (Composer)object;
        int n = (Integer)object2;
        // The argument list matches the outlined call exactly, and only the target class differs.
        // The value returned is whatever the lambda returns.
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextFieldKt", "TextField$lambda$7", this.value, this.onValueChange, this.modifier, this.enabled, this.readOnly, this.textStyle, this.label, this.placeholder, this.leadingIcon, this.trailingIcon, this.prefix, this.suffix, this.supportingText, this.singleLine, this.visualTransformation, this.keyboardOptions, this.keyboardActions, this.active, this.minLines, this.maxLines, this.interactionSource, this.shape, this.colors, this.changed, this.changed1, this.changed2, this.defaultFlags, composer, n);
    }
}
