/*
 * Replays a text field container call as a Compose function of (Composer, Integer): invoke
 * forwards the stored fields with the cast composer and changed flags to the
 * Container_4EFweAY$lambda$0 lambda, called by name. Mode 0 targets the OutlinedTextFieldDefaults
 * version and any other mode the TextFieldDefaults version; the fields are passed in the same
 * order either way.
 */
package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.OutlinedTextFieldDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;

public final class TextFieldDefaultsComposable implements Function2 {
    public final byte mode;
    /**
     * Held as Object so one class can carry either defaults type; invoke casts it by mode, and a
     * defaults object of the other type throws ClassCastException.
     */
    public final Object defaults;
    public final boolean enabled;
    public final boolean readOnly;
    public final InteractionSource interactionSource;
    public final Modifier modifier;
    public final TextFieldColors colors;
    public final Shape shape;
    public final float paddingStart;
    public final float paddingEnd;
    public final int widthOverride;
    public final int heightOverride;

    /**
     * Stores everything as given with mode last; the two floats and two ints reach the lambda in
     * constructor order after shape.
     */
    public TextFieldDefaultsComposable(Object defaults, boolean enabled, boolean readOnly, InteractionSource interactionSource, Modifier modifier, TextFieldColors textFieldColors, Shape shape, float paddingStart, float paddingEnd, int widthOverride, int heightOverride, byte mode) {
        this.mode = mode;
        this.defaults = defaults;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.interactionSource = interactionSource;
        this.modifier = modifier;
        this.colors = textFieldColors;
        this.shape = shape;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.widthOverride = widthOverride;
        this.heightOverride = heightOverride;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        byte mode = this.mode;
        Object defaults = this.defaults;
        switch (mode) {
            case 0:
                // changed must be an Integer; it is unboxed to int, so a null throws
                // NullPointerException.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.OutlinedTextFieldDefaults", "Container_4EFweAY$lambda$0", (OutlinedTextFieldDefaults) defaults, this.enabled, this.readOnly, this.interactionSource, this.modifier, this.colors, this.shape, this.paddingStart, this.paddingEnd, this.widthOverride, this.heightOverride, (Composer) composer, ((Integer) changed).intValue());
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextFieldDefaults", "Container_4EFweAY$lambda$0", (TextFieldDefaults) defaults, this.enabled, this.readOnly, this.interactionSource, this.modifier, this.colors, this.shape, this.paddingStart, this.paddingEnd, this.widthOverride, this.heightOverride, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
