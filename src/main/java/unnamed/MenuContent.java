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

/**
 * Captures every argument of a menu item composable so it can be re-invoked for recomposition.
 * kind 0 calls f, and any other kind calls v.
 */
public final class MenuContent implements Function2 {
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
     * The changed bitmask must match the caller's original changed flags. A wrong value can skip
     * or force recomposition.
     */
    public final int changed;

    public MenuContent(boolean z, Function1 function1, Function2 function2, MenuItemShapes menuItemShapes, Modifier modifier, Function2 function22, Function2 function23, Function2 function24, Function2 function25, boolean z2, SelectableMenuItemColors selectableMenuItemColors, Arrangement.Horizontal horizontal, PaddingValues paddingValues, MutableInteractionSource mutableInteractionSource, int i, int i2, int i3, byte b) {
        this.kind = b;
        this.expanded = z;
        this.onDismiss = function1;
        this.style = function2;
        this.shapes = menuItemShapes;
        this.modifier = modifier;
        this.leadingIcon = function22;
        this.trailingIcon = function23;
        this.supportingText = function24;
        this.label = function25;
        this.enabledState = z2;
        this.selectedColors = selectableMenuItemColors;
        this.horizontalArrangement = horizontal;
        this.contentPadding = paddingValues;
        this.interactionSource = mutableInteractionSource;
        this.minWidth = i;
        this.maxHeight = i2;
        this.changed = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // obj2 must be a non-null Integer holding the recompose flags. Otherwise the
                // unboxing throws.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "CheckableDropdownMenuItem$lambda$2", this.expanded, this.onDismiss, this.style, this.shapes, this.modifier, this.leadingIcon, this.trailingIcon, this.supportingText, this.label, this.enabledState, this.selectedColors, this.horizontalArrangement, this.contentPadding, this.interactionSource, this.minWidth, this.maxHeight, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuItem$lambda$4", this.expanded, this.onDismiss, this.style, this.shapes, this.modifier, this.leadingIcon, this.trailingIcon, this.supportingText, this.label, this.enabledState, this.selectedColors, this.horizontalArrangement, this.contentPadding, this.interactionSource, this.minWidth, this.maxHeight, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
