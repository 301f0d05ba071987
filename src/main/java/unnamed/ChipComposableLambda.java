/*
 * Freezes the full argument list of a Material3 chip call so Compose can run it again as a
 * two-argument function of a Composer and an int. Thirteen captured values plus three int flags
 * are fed, in constructor order, into one of two ChipKt entry points selected by the kind byte.
 * Nothing is recomputed: each invoke passes the same final fields, so a different chip look needs
 * a new instance.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ChipColors;
import androidx.compose.material3.ChipElevation;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipComposableLambda implements Function2 {
    public final Function0 onClick;
    /**
     * Label and icon slots are stored as raw Function2 values and are not called here; the chip
     * entry point receives them as they are.
     */
    public final Function2 label;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Shape shape;
    public final ChipColors colors;
    public final ChipElevation elevation;
    public final BorderStroke border;
    public final Arrangement.Horizontal horizontalArrangement;
    public final PaddingValues padding;
    public final MutableInteractionSource interactionSource;
    /**
     * Three int flags from the original call, passed back verbatim before the Composer and its
     * int.
     */
    public final int changed;
    public final int changed2;
    public final int changed3;
    /**
     * 0 routes to ChipKt.u; every other value routes to ChipKt.g.
     */
    public final byte kind;

    public ChipComposableLambda(Function0 function0, Function2 function2, Modifier modifier, boolean z, Function2 function22, Function2 function23, Shape shape, ChipColors chipColors, ChipElevation chipElevation, BorderStroke borderStroke, Arrangement.Horizontal horizontal, PaddingValues paddingValues, MutableInteractionSource mutableInteractionSource, int i, int i2, int i3, byte b) {
        this.kind = b;
        this.onClick = function0;
        this.label = function2;
        this.modifier = modifier;
        this.enabled = z;
        this.leadingIcon = function22;
        this.trailingIcon = function23;
        this.shape = shape;
        this.colors = chipColors;
        this.elevation = chipElevation;
        this.border = borderStroke;
        this.horizontalArrangement = horizontal;
        this.padding = paddingValues;
        this.interactionSource = mutableInteractionSource;
        this.changed = i;
        this.changed2 = i2;
        this.changed3 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts assume the caller passes a Composer and a non-null Integer; anything else
        // fails before the chip code runs.
        switch (this.kind) {
            case 0:
                return ChipKt.u(this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.trailingIcon, this.shape, this.colors, this.elevation, this.border, this.horizontalArrangement, this.padding, this.interactionSource, this.changed, this.changed2, this.changed3, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ChipKt.g(this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.trailingIcon, this.shape, this.colors, this.elevation, this.border, this.horizontalArrangement, this.padding, this.interactionSource, this.changed, this.changed2, this.changed3, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
