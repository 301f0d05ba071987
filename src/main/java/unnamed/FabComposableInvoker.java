/*
 * Holds all arguments of a floating action button call, including icon, label, click handler,
 * colors, elevation and interaction source. invoke takes a Composer and an integer and passes
 * them, after the stored values, to one of four FloatingActionButtonKt functions picked by kind.
 * Every field is final, so repeated invocations forward the same button arguments and only the
 * Composer and integer vary.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.FloatingActionButtonElevation;
import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FabComposableInvoker implements Function2 {
    /**
     * Kind 0 maps to g, 1 to x and 2 to o. Every other byte, for example 3 or -1, maps to h.
     */
    public final byte kind;
    public final Function2 icon;
    public final Function2 label;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final Shape shape;
    /**
     * Both colors are stored as raw long values and forwarded without conversion.
     */
    public final long containerColor;
    public final long contentColor;
    public final FloatingActionButtonElevation elevation;
    public final MutableInteractionSource interactionSource;
    /**
     * flags and flags1 follow interactionSource in every target call and are not read here.
     */
    public final int flags;
    public final int flags1;

    public FabComposableInvoker(Function2 icon, Function2 label, Function0 onClick, Modifier modifier, boolean enabled, Shape shape, long containerColor, long contentColor, FloatingActionButtonElevation elevation, MutableInteractionSource interactionSource, int flags, int flags1, byte kind) {
        this.kind = kind;
        this.icon = icon;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.interactionSource = interactionSource;
        this.flags = flags;
        this.flags1 = flags1;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o2;
                return FloatingActionButtonKt.g(icon, label, onClick, modifier, enabled, shape, containerColor, contentColor, elevation, interactionSource, flags, flags1, composer, intValue);
            }
            case 1: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o2;
                return FloatingActionButtonKt.x(icon, label, onClick, modifier, enabled, shape, containerColor, contentColor, elevation, interactionSource, flags, flags1, composer, intValue);
            }
            case 2: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o2;
                return FloatingActionButtonKt.o(icon, label, onClick, modifier, enabled, shape, containerColor, contentColor, elevation, interactionSource, flags, flags1, composer, intValue);
            }
            // Catches every kind outside 0 to 2, so no kind value is left unhandled.
            default: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o2;
                return FloatingActionButtonKt.h(icon, label, onClick, modifier, enabled, shape, containerColor, contentColor, elevation, interactionSource, flags, flags1, composer, intValue);
            }
        }
    }
}
