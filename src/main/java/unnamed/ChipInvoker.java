/*
 * Holds every argument of one selectable-chip call so that the call can be made again later.
 * invoke takes a Composer and an int and passes them, after all the stored values, to ChipKt.t
 * when kind is 0 or to ChipKt.m for any other kind. Each field is set once in the constructor and
 * read only in invoke, so both targets receive identical stored arguments and differ only in which
 * function runs.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.SelectableChipColors;
import androidx.compose.material3.SelectableChipElevation;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipInvoker implements Function2 {
    /**
     * Chooses the target in invoke: 0 selects ChipKt.t, and every other value selects ChipKt.m.
     */
    public final byte kind;
    public final Function0 onClick;
    public final Function2 leadingIcon;
    public final BorderStroke border;
    public final MutableInteractionSource interactionSource;
    /**
     * changed, changed1 and defaults are passed through unaltered, in the same positions, to
     * either target.
     */
    public final int changed;
    public final SelectableChipColors colors;
    public final int changed1;
    public final int defaults;
    public final boolean selected;
    public final Shape shape;
    public final SelectableChipElevation elevation;
    public final Function2 label;
    public final Modifier modifier;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Function2 trailingIcon;
    public final PaddingValues contentPadding;
    public final boolean enabled;

    public ChipInvoker(boolean selected, Function0 onClick, Function2 label, Modifier modifier, boolean enabled, Function2 leadingIcon, Function2 trailingIcon, Shape shape, SelectableChipColors selectableChipColors, SelectableChipElevation selectableChipElevation, BorderStroke borderStroke, Arrangement.Horizontal horizontal, PaddingValues paddingValues, MutableInteractionSource mutableInteractionSource, int changed, int changed1, int defaults, byte kind) {
        this.kind = kind;
        this.selected = selected;
        this.onClick = onClick;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.shape = shape;
        this.colors = selectableChipColors;
        this.elevation = selectableChipElevation;
        this.border = borderStroke;
        this.horizontalArrangement = horizontal;
        this.contentPadding = paddingValues;
        this.interactionSource = mutableInteractionSource;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object a, Object s) {
        Composer composer;
        // Both branches cast the first argument to Composer and unbox the second as Integer, so a
        // wrong type ends in ClassCastException and a null second argument in NullPointerException
        // before any chip function runs.
        switch (this.kind) {
            case 0: {
                composer = (Composer) a;
                int n = (Integer) s;
                return ChipKt.t(this.selected, this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.trailingIcon, this.shape, this.colors, this.elevation, this.border, this.horizontalArrangement, this.contentPadding, this.interactionSource, this.changed, this.changed1, this.defaults, composer, n);
            }
            // This is default rather than case 1, so kind values such as 1, 7 or -3 all reach
            // ChipKt.m.
            default: {
                Composer p = (Composer) a;
                int n = (Integer) s;
                return ChipKt.m(this.selected, this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.trailingIcon, this.shape, this.colors, this.elevation, this.border, this.horizontalArrangement, this.contentPadding, this.interactionSource, this.changed, this.changed1, this.defaults, p, n);
            }
        }
    }
}
