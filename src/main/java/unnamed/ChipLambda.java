/*
 * Captures every argument of a chip call plus three integer masks, so the call can be replayed
 * later as a two-argument function taking a Composer and an Integer. The classId byte, fixed at
 * construction, picks which of two ChipKt entry points invoke forwards to. Every other captured
 * value is passed through unchanged and in constructor order.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ChipBorder;
import androidx.compose.material3.ChipColors;
import androidx.compose.material3.ChipElevation;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipLambda implements Function2 {
    /**
     * Selects the target in invoke: 0 routes to ChipKt.O, and every other value, negative ones
     * included, routes to ChipKt.K.
     */
    public final byte classId;
    public final Function0 onClick;
    public final Function2 label;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Shape shape;
    public final ChipColors colors;
    public final ChipElevation elevation;
    public final ChipBorder border;
    public final MutableInteractionSource interactionSource;
    /**
     * changedBits, changedBits1 and defaultBits are forwarded untouched as the three integers
     * placed before the Composer; nothing here reads or changes them.
     */
    public final int changedBits;
    public final int changedBits1;
    public final int defaultBits;

    public ChipLambda(Function0 onClick, Function2 label, Modifier modifier,
            boolean enabled, Function2 leadingIcon, Function2 trailingIcon, Shape shape,
            ChipColors colors, ChipElevation elevation, ChipBorder border,
            MutableInteractionSource interactionSource, int changedBits, int changedBits1, int defaultBits,
            byte classId) {
        this.classId = classId;
        this.onClick = onClick;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.border = border;
        this.interactionSource = interactionSource;
        this.changedBits = changedBits;
        this.changedBits1 = changedBits1;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object versionObj) {
        switch (this.classId) {
            case 0:
                Composer composer2 = (Composer) composer;
                int version = ((Integer) versionObj).intValue();
                MutableInteractionSource interactionSource = this.interactionSource;
                ChipElevation elevation = this.elevation;
                ChipColors colors = this.colors;
                Shape shape = this.shape;
                Function2 label = this.label;
                Function2 trailingIcon = this.trailingIcon;
                Modifier modifier = this.modifier;
                Function2 leadingIcon = this.leadingIcon;
                boolean enabled = this.enabled;
                Function0 onClick = this.onClick;
                ChipBorder border = this.border;
                // The order matters: the fourteen captured values go in constructor order, then
                // the Composer, then the unboxed integer. Reordering them would hand mismatched
                // values to the target.
                return ChipKt.O(onClick, label, modifier, enabled, leadingIcon, trailingIcon, shape, colors, elevation, border, interactionSource, this.changedBits, this.changedBits1, this.defaultBits, composer2, version);
            default:
                Composer composer3 = (Composer) composer;
                int version2 = ((Integer) versionObj).intValue();
                MutableInteractionSource interactionSource2 = this.interactionSource;
                ChipElevation elevation2 = this.elevation;
                ChipColors colors2 = this.colors;
                Shape shape2 = this.shape;
                Function2 label2 = this.label;
                Function2 trailingIcon2 = this.trailingIcon;
                Modifier modifier2 = this.modifier;
                Function2 leadingIcon2 = this.leadingIcon;
                boolean enabled2 = this.enabled;
                Function0 onClick2 = this.onClick;
                ChipBorder border2 = this.border;
                // Same call shape as the case 0 branch; only the target differs.
                return ChipKt.K(onClick2, label2, modifier2, enabled2, leadingIcon2, trailingIcon2, shape2, colors2, elevation2, border2, interactionSource2, this.changedBits, this.changedBits1, this.defaultBits, composer3, version2);
        }
    }
}
