/*
 * Packages the seventeen arguments of a menu item composable into one Function2 taking a Composer
 * and an Integer of change flags. invoke casts those two and forwards them, after the captured
 * values in constructor order, to one of two MenuKt lambdas chosen by kind, returning whatever
 * that call returns. The captured fields are final, so every call through one instance reuses the
 * same values.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.MenuItemShapes;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.SelectableMenuItemColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MenuContent implements Function2 {
    /**
     * Zero selects the CheckableDropdownMenuItem lambda; every other value selects
     * DropdownMenuItem.
     */
    public final byte kind;
    public final boolean expanded;
    public final Function1 onDismiss;
    public final Function2 style;
    public final MenuItemShapes shapes;
    public final Modifier modifier;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 supportingText;
    public final Function2 label;
    public final boolean enabledState;
    public final SelectableMenuItemColors selectedColors;
    public final Arrangement.Horizontal horizontalArrangement;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    public final int minWidth;
    public final int maxHeight;
    /**
     * Captured int forwarded before the Composer; it is separate from the int unboxed from
     * changedArg, which arrives last.
     */
    public final int changed;

    /**
     * Kind comes last in the parameter list but is stored first; the other arguments are stored in
     * the order invoke later forwards them, so adding or reordering a field means changing both
     * calls in invoke.
     */
    public MenuContent(boolean expanded, Function1 onDismiss, Function2 style, MenuItemShapes shapes, Modifier modifier, Function2 leadingIcon, Function2 trailingIcon, Function2 supportingText, Function2 label, boolean enabledState, SelectableMenuItemColors selectedColors, Arrangement.Horizontal horizontalArrangement, PaddingValues contentPadding, MutableInteractionSource interactionSource, int minWidth, int maxHeight, int changed, byte b) {
        this.kind = b;
        this.expanded = expanded;
        this.onDismiss = onDismiss;
        this.style = style;
        this.shapes = shapes;
        this.modifier = modifier;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.supportingText = supportingText;
        this.label = label;
        this.enabledState = enabledState;
        this.selectedColors = selectedColors;
        this.horizontalArrangement = horizontalArrangement;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.minWidth = minWidth;
        this.maxHeight = maxHeight;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // changedArg must be a non-null Integer holding the recompose flags. Otherwise the
                // unboxing throws.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "CheckableDropdownMenuItem$lambda$2", this.expanded, this.onDismiss, this.style, this.shapes, this.modifier, this.leadingIcon, this.trailingIcon, this.supportingText, this.label, this.enabledState, this.selectedColors, this.horizontalArrangement, this.contentPadding, this.interactionSource, this.minWidth, this.maxHeight, this.changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            // Reached for any kind except 0; it forwards exactly the same arguments as kind 0, so
            // the two branches differ only in the method name.
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuItem$lambda$4", this.expanded, this.onDismiss, this.style, this.shapes, this.modifier, this.leadingIcon, this.trailingIcon, this.supportingText, this.label, this.enabledState, this.selectedColors, this.horizontalArrangement, this.contentPadding, this.interactionSource, this.minWidth, this.maxHeight, this.changed, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
