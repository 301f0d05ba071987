/*
 * Holds sixteen toggle button arguments, so a composable call made later with only a Composer and
 * an int can forward all of them to one of four ToggleButtonKt functions. Every branch passes the
 * fields in the constructor's order, followed by the Composer and the unboxed int. Adding or
 * reordering a field therefore means changing the constructor and all four calls together.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ToggleButtonColors;
import androidx.compose.material3.ToggleButtonElevation;
import androidx.compose.material3.ToggleButtonKt;
import androidx.compose.material3.ToggleButtonShapes;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ToggleButtonLambda implements Function2 {
    /**
     * Picks the target in invoke: 0 calls e, 1 calls d, 2 calls b, and 3 or any other value calls
     * c.
     */
    public final byte opcode;
    public final boolean enabled;
    /**
     * onCheckedChange, contentLambda and iconLambda are function objects forwarded as they are;
     * invoke never calls them itself.
     */
    public final Function1 onCheckedChange;
    public final Modifier modifier;
    public final float weight;
    public final boolean checked;
    public final Function2 contentLambda;
    public final ToggleButtonShapes shapes;
    public final ToggleButtonColors colors;
    public final ToggleButtonElevation elevation;
    public final BorderStroke border;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    public final Function3 iconLambda;
    /**
     * The three int fields travel as the fourteenth to sixteenth arguments, ahead of the int
     * supplied at call time, which goes last.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final int extraFlags;

    /**
     * Parameter order matches the field order, with opcode last.
     */
    public ToggleButtonLambda(boolean enabled, Function1 onCheckedChange, Modifier modifier, float weight, boolean checked, Function2 contentLambda, ToggleButtonShapes shapes, ToggleButtonColors colors, ToggleButtonElevation elevation, BorderStroke border, PaddingValues contentPadding, MutableInteractionSource source, Function3 iconLambda, int changedFlags, int defaultFlags, int extraFlags, byte opcode) {
        this.opcode = opcode;
        this.enabled = enabled;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.weight = weight;
        this.checked = checked;
        this.contentLambda = contentLambda;
        this.shapes = shapes;
        this.colors = colors;
        this.elevation = elevation;
        this.border = border;
        this.contentPadding = contentPadding;
        this.interactionSource = source;
        this.iconLambda = iconLambda;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Each branch casts the first argument to Composer, so any other type throws
        // ClassCastException.
        switch (opcode) {
            case 0 -> {
                Composer composer = (Composer) o;
                // A null second argument fails here on unboxing with NullPointerException, before
                // any target is reached.
                int intValue = (Integer) o1;
                return ToggleButtonKt.e(enabled, onCheckedChange, modifier, weight, checked, contentLambda, shapes, colors, elevation, border, contentPadding, interactionSource, iconLambda, this.changedFlags, defaultFlags, extraFlags, composer, intValue);
            }
            case 1 -> {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                return ToggleButtonKt.d(enabled, onCheckedChange, modifier, weight, checked, contentLambda, shapes, colors, elevation, border, contentPadding, interactionSource, iconLambda, this.changedFlags, defaultFlags, extraFlags, composer, intValue);
            }
            case 2 -> {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                return ToggleButtonKt.b(enabled, onCheckedChange, modifier, weight, checked, contentLambda, shapes, colors, elevation, border, contentPadding, interactionSource, iconLambda, this.changedFlags, defaultFlags, extraFlags, composer, intValue);
            }
            default -> {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                return ToggleButtonKt.c(enabled, onCheckedChange, modifier, weight, checked, contentLambda, shapes, colors, elevation, border, contentPadding, interactionSource, iconLambda, this.changedFlags, defaultFlags, extraFlags, composer, intValue);
            }
        }
    }
}
