/*
 * Function object that stores every argument of a Material3 button call. When invoked with a
 * Composer and an int, it replays that call through one of five ButtonKt functions chosen by kind.
 * All stored fields are final, so every invocation forwards the same values. Only the Composer and
 * the int can change from one call to the next.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ButtonShapes;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ButtonComposable implements Function2 {
    public final byte kind;
    public final Function0 onClick;
    public final ButtonShapes shapes;
    public final Modifier modifier;
    public final boolean enabled;
    public final ButtonColors colors;
    public final ButtonElevation elevation;
    public final BorderStroke border;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    public final Function3 content;
    /**
     * Passed through unchanged to the chosen ButtonKt function, next to the invocation's own int.
     */
    public final int changed;
    /**
     * Also forwarded as is, directly after changed.
     */
    public final int defaults;

    /**
     * Apart from kind coming last, the parameters follow the same order in which each forwarded
     * call passes the fields.
     */
    public ButtonComposable(Function0 function0, ButtonShapes buttonShapes, Modifier modifier,
                            boolean z, ButtonColors buttonColors, ButtonElevation buttonElevation, BorderStroke borderStroke, PaddingValues paddingValues, MutableInteractionSource mutableInteractionSource, Function3 function3, int i, int i2,
                            byte b) {
        this.kind = b;
        this.onClick = function0;
        this.shapes = buttonShapes;
        this.modifier = modifier;
        this.enabled = z;
        this.colors = buttonColors;
        this.elevation = buttonElevation;
        this.border = borderStroke;
        this.contentPadding = paddingValues;
        this.interactionSource = mutableInteractionSource;
        this.content = function3;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument is unboxed from Integer, so any other type throws ClassCastException
        // before a function is chosen.
        int intValue = ((Integer) obj2).intValue();
        // Kinds 0 to 3 map to a, b, i and c in that order. Every other byte, negative values
        // included, falls through to f.
        switch (this.kind) {
            case 0:
                return ButtonKt.a(onClick, shapes, modifier, enabled, colors, elevation, border, contentPadding, interactionSource, content, changed, defaults, composer, intValue);
            case 1:
                return ButtonKt.b(onClick, shapes, modifier, enabled, colors, elevation, border, contentPadding, interactionSource, content, changed, defaults, composer, intValue);
            case 2:
                return ButtonKt.i(onClick, shapes, modifier, enabled, colors, elevation, border, contentPadding, interactionSource, content, changed, defaults, composer, intValue);
            case 3:
                return ButtonKt.c(onClick, shapes, modifier, enabled, colors, elevation, border, contentPadding, interactionSource, content, changed, defaults, composer, intValue);
            default:
                return ButtonKt.f(onClick, shapes, modifier, enabled, colors, elevation, border, contentPadding, interactionSource, content, changed, defaults, composer, intValue);
        }
    }
}
