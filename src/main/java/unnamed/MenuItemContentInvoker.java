/*
 * Stores the arguments of a legacy dropdown menu item so they can be rendered later through a
 * Compose Function2 that takes a Composer and an Integer. On invoke it forwards the stored values,
 * followed by those two call arguments, to one of two lambdas in androidx.compose.material3.MenuKt
 * through LibraryLambdasKt.callLibraryLambda. Kind 0 treats block as a Function1 and targets
 * DropdownMenuItemLegacy$lambda$2. Any other kind treats block as a Function0 and targets
 * $lambda$4. Every field is final and set once in the constructor.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.material3.MenuItemShapes;
import androidx.compose.material3.MenuKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MenuItemContentInvoker implements Function2 {
    /**
     * Chooses the target lambda and how block is cast; it is fixed for the life of the instance.
     */
    public final byte kind;
    public final boolean enabled;
    /**
     * Declared as the common Function type because its arity depends on kind. A block that does
     * not match the kind fails with ClassCastException only when invoke runs.
     */
    public final Function block;
    public final Function2 label;
    public final MenuItemShapes shapes;
    public final Modifier modifier;
    public final Function2 trailing;
    public final Function2 leading;
    public final Function2 supporting;
    public final Function2 header;
    public final boolean expanded;
    public final MenuItemColors colors;
    public final Arrangement.Horizontal horizontalArrangement;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    public final int minWidth;
    public final int maxHeight;
    public final int flags;

    /**
     * kind comes last among the parameters but is assigned first; every value is stored as given,
     * with no validation.
     */
    public MenuItemContentInvoker(boolean enabled, Function block, Function2 label, MenuItemShapes shapes, Modifier modifier, Function2 trailing, Function2 leading, Function2 supporting, Function2 header, boolean expanded, MenuItemColors colors, Arrangement.Horizontal horizontalArrangement, PaddingValues contentPadding, MutableInteractionSource interactionSource, int minWidth, int maxHeight, int flags, byte kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.block = block;
        this.label = label;
        this.shapes = shapes;
        this.modifier = modifier;
        this.trailing = trailing;
        this.leading = leading;
        this.supporting = supporting;
        this.header = header;
        this.expanded = expanded;
        this.colors = colors;
        this.horizontalArrangement = horizontalArrangement;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.minWidth = minWidth;
        this.maxHeight = maxHeight;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        byte kind = this.kind;
        Function block = this.block;
        boolean enabled = this.enabled;
        // Any kind other than 0, including a negative one, takes the default branch.
        switch (kind) {
            case 0:
                // obj2 must be an Integer; a null or any other type throws before the library
                // call.
                changed = ((Integer) obj2).intValue();
                // Both branches pass the same stored values in the same order and differ only in
                // lambda name and block cast, so any new field has to be added to both calls.
                Object toggleableResult = LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuItemLegacy$lambda$2", enabled, (Function1) block, this.label, this.shapes, this.modifier, this.trailing, this.leading, this.supporting, this.header, this.expanded, this.colors, this.horizontalArrangement, this.contentPadding, this.interactionSource, this.minWidth, this.maxHeight, this.flags, (Composer) obj, changed);
                return toggleableResult;
            default:
                changed = ((Integer) obj2).intValue();
                Object clickableResult = LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuItemLegacy$lambda$4", enabled, (Function0) block, this.label, this.shapes, this.modifier, this.trailing, this.leading, this.supporting, this.header, this.expanded, this.colors, this.horizontalArrangement, this.contentPadding, this.interactionSource, this.minWidth, this.maxHeight, this.flags, (Composer) obj, changed);
                return clickableResult;
        }
    }
}
