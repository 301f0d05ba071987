/*
 * Captures every argument of a Material3 chip call and replays it later as a Compose function of
 * (Composer, Integer). invoke casts its two arguments to Composer and Integer, then forwards the
 * stored fields, unchanged and in constructor order, to ChipKt.h when mode is 0 and to ChipKt.n
 * for any other mode. All fields are final and set once in the constructor, so each invocation
 * sees the same inputs.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.SelectableChipColors;
import androidx.compose.material3.SelectableChipElevation;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipComposable implements Function2 {
    /**
     * Chooses the target in invoke: 0 selects ChipKt.h, every other value ChipKt.n.
     */
    public final byte mode;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function2 leadingIcon;
    public final Modifier modifier;
    public final boolean selected;
    public final Function2 label;
    public final Function2 trailingIcon;
    public final Shape shape;
    public final SelectableChipColors colors;
    public final SelectableChipElevation elevation;
    public final BorderStroke border;
    public final MutableInteractionSource interactionSource;
    public final int widthOverride;
    public final int heightOverride;
    public final int paddingOverride;

    /**
     * Takes the arguments in the order invoke later passes them on, with mode last; the three ints
     * land in widthOverride, heightOverride and paddingOverride in that order.
     */
    public ChipComposable(boolean enabled, Function0 function0, Function2 function2, Modifier modifier, boolean selected, Function2 function22, Function2 function23, Shape shape, SelectableChipColors selectableChipColors, SelectableChipElevation selectableChipElevation, BorderStroke borderStroke, MutableInteractionSource mutableInteractionSource, int i, int i2, int i3, byte mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.onClick = function0;
        this.leadingIcon = function2;
        this.modifier = modifier;
        this.selected = selected;
        this.label = function22;
        this.trailingIcon = function23;
        this.shape = shape;
        this.colors = selectableChipColors;
        this.elevation = selectableChipElevation;
        this.border = borderStroke;
        this.interactionSource = mutableInteractionSource;
        this.widthOverride = i;
        this.heightOverride = i2;
        this.paddingOverride = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The first invoke argument must be a Composer and the second an Integer; anything
                // else throws ClassCastException before the chip code runs.
                return ChipKt.h(this.enabled, this.onClick, this.leadingIcon, this.modifier, this.selected, this.label, this.trailingIcon, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.widthOverride, this.heightOverride, this.paddingOverride, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ChipKt.n(this.enabled, this.onClick, this.leadingIcon, this.modifier, this.selected, this.label, this.trailingIcon, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.widthOverride, this.heightOverride, this.paddingOverride, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
