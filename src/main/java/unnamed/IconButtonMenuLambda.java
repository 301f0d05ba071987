/*
 * Holds the arguments for one overflow indicator composable call and forwards them, with the
 * composer and changed flags, to a library lambda chosen by variant. Each constructor fixes both
 * the variant and the type stored in menuState. invoke casts menuState back to that type, so the
 * two always agree.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.AppBarDslKt;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.ButtonGroupDefaults;
import androidx.compose.material3.ButtonGroupMenuState;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;

// Composable menu item for either an app bar menu (variant 0) or a button group menu (variant 1).
public final class IconButtonMenuLambda implements Function2 {
    public final byte variant;
    public final IconButtonColors colors;
    public final MutableInteractionSource interactionSource;
    public final Shape shape;
    public final String label;
    /**
     * Object so that one field can hold either an AppBarMenuState or a ButtonGroupMenuState,
     * depending on which constructor was used.
     */
    public final Object menuState;
    public final Modifier modifier;
    public final boolean enabled;

    public IconButtonMenuLambda(AppBarMenuState menuState, Modifier modifier, boolean enabled, IconButtonColors colors, MutableInteractionSource interactionSource, Shape shape, String label) {
        // Set only by this constructor; case 0 in invoke relies on menuState being an
        // AppBarMenuState.
        this.variant = 0;
        this.menuState = menuState;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.label = label;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                // changed is the boxed changed-flags int; a value of any other type
                // throws ClassCastException.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarDslKt", "AppBarOverflowIndicator$lambda$1", (AppBarMenuState) this.menuState, this.modifier, this.enabled, this.colors, this.interactionSource, this.shape, this.label, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Shape is passed before colors here, the reverse of case 0, so the two branches
                // cannot share one argument list.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ButtonGroupDefaults", "OverflowIndicator$lambda$1", (ButtonGroupMenuState) this.menuState, this.modifier, this.enabled, this.shape, this.colors, this.interactionSource, this.label, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    public IconButtonMenuLambda(ButtonGroupMenuState menuState, Modifier modifier, boolean enabled, Shape shape, IconButtonColors colors, MutableInteractionSource interactionSource, String label) {
        // Any variant other than 0 runs the button group branch, and only this constructor sets 1.
        this.variant = 1;
        this.menuState = menuState;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.label = label;
    }
}
