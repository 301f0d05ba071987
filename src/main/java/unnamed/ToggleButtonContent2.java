/*
 * Holds the arguments of a Compose toggle control so it can be re-run as a Function2 taking a
 * composer and a changed-flags int. The constructor used fixes the kind: the one taking
 * SwitchColors sets type 1 for a Switch, and the one taking IconToggleButtonColors sets type 0 for
 * an IconToggleButton. invoke then casts the stored colours back and passes every captured
 * argument, plus the composer and flags it receives, to LibraryLambdasKt.callLibraryLambda.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconToggleButtonColors;
import androidx.compose.material3.SwitchColors;
import androidx.compose.material3.SwitchKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleButtonContent2 implements Function2 {
    /**
     * Typed as Object because it holds either SwitchColors or IconToggleButtonColors; the type
     * field decides which cast invoke applies.
     */
    public final Object colors;
    public final Function2 content;
    public final int changedFlags;
    public final int defaultFlags;
    public final MutableInteractionSource interactionSource;
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * Set only by the constructors: 0 for the icon toggle button and 1 for the switch.
     */
    public final byte type;

    public ToggleButtonContent2(boolean checked, Function1 onCheckedChange, Modifier modifier, Function2 content, boolean enabled, SwitchColors colors, MutableInteractionSource mutableInteractionSource, int changedFlags, int defaultFlags) {
        this.type = (byte) 1;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.content = content;
        this.enabled = enabled;
        this.colors = colors;
        this.interactionSource = mutableInteractionSource;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.type) {
            case 0:
                IconToggleButtonColors iconToggleButtonColors = (IconToggleButtonColors) this.colors;
                // The icon button branch passes enabled before the colours and content after the
                // interaction source, matching the order of its constructor.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "IconToggleButton$lambda$0", this.checked, this.onCheckedChange, this.modifier, this.enabled, iconToggleButtonColors, this.interactionSource, this.content, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                SwitchColors switchColors = (SwitchColors) this.colors;
                // The switch branch passes content before enabled, so the two branches list the
                // same fields in different orders.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SwitchKt", "Switch$lambda$0", this.checked, this.onCheckedChange, this.modifier, this.content, this.enabled, switchColors, this.interactionSource, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    public ToggleButtonContent2(boolean checked, Function1 onCheckedChange, Modifier modifier, boolean enabled, IconToggleButtonColors iconToggleButtonColors, MutableInteractionSource mutableInteractionSource, Function2 content, int changedFlags, int defaultFlags) {
        this.type = (byte) 0;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = iconToggleButtonColors;
        this.interactionSource = mutableInteractionSource;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
