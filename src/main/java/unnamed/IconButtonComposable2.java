/*
 * Wraps a Material3 icon-button call as a Compose function of two arguments, a Composer and an
 * Integer of change flags. It stores the click handler, modifier, enabled flag, colors,
 * interaction source, shape, content and two int flag words. On invoke it passes all of them, plus
 * the incoming composer and flags, to LibraryLambdasKt.callLibraryLambda, naming an IconButtonKt
 * lambda, and casts the result to Unit.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconButtonComposable2 implements Function2 {
    /**
     * Selects the switch branch in invoke. The first constructor fixes it at 2, and the second
     * takes it from the caller.
     */
    public final byte type;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final IconButtonColors colors;
    public final MutableInteractionSource interactionSource;
    public final Shape shape;
    public final Function2 content;
    /**
     * Forwarded unchanged to the library call together with defaults; this class reads neither
     * value.
     */
    public final int changed;
    public final int defaults;

    /**
     * Takes colors before shape, while the other constructor takes shape before colors, so callers
     * must match those arguments to the overload they use.
     */
    public IconButtonComposable2(Function0 onClick, Modifier modifier, boolean enabled, IconButtonColors colors, MutableInteractionSource interactionSource, Shape shape, Function2 content, int changed, int defaults) {
        this.type = 2;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    public IconButtonComposable2(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, IconButtonColors colors, MutableInteractionSource interactionSource, Function2 content, int changed, int defaults, byte b) {
        this.type = b;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        final int i = this.type;
        final Function0 function0 = this.onClick;
        final Modifier modifier = this.modifier;
        final boolean enabled = this.enabled;
        final IconButtonColors iconButtonColors = this.colors;
        final MutableInteractionSource mutableInteractionSource = this.interactionSource;
        final Shape shape = this.shape;
        final Function2 function2 = this.content;
        // Every branch makes the same call with the same arguments, so the type byte does not
        // change the outcome. composerArg must be a Composer and changedArg an Integer, or the
        // casts throw ClassCastException.
        switch (i) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "IconButton$lambda$1", function0, modifier, enabled, iconButtonColors, mutableInteractionSource, shape, function2, this.changed, this.defaults, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "IconButton$lambda$1", function0, modifier, enabled, iconButtonColors, mutableInteractionSource, shape, function2, this.changed, this.defaults, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "IconButton$lambda$1", function0, modifier, enabled, iconButtonColors, mutableInteractionSource, shape, function2, this.changed, this.defaults, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
