/*
 * Captures the full argument set of a toggle control so Compose can call it again later as a
 * Function2 of Composer and Integer. Kinds 0 to 2 come from the second constructor and hold
 * icon-toggle shapes, colors and content in the three generic slots. The first constructor always
 * sets kind 3 and holds two strokes and checkbox colors instead. invoke casts the slots back
 * according to kind and forwards them to the matching library entry point. The two stored ints and
 * the call's Composer and Integer go along with them.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconToggleButtonColors;
import androidx.compose.material3.IconToggleButtonShapes;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.Stroke;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleIconComposable implements Function2 {
    public final byte kind;
    public final boolean checked;
    public final boolean enabled;
    /**
     * intArg1 and intArg2 pass through unchanged, just before the Composer, on every route.
     */
    public final int intArg1;
    public final int intArg2;
    public final Modifier modifier;
    public final Function1 onCheckedChange;
    /**
     * Generic slots whose real type depends on kind. Kinds 0 to 2 hold shapes, colors and content;
     * kind 3 holds two strokes and checkbox colors. Kind and constructor must agree, or invoke
     * fails with ClassCastException.
     */
    public final Object primary;
    public final Object secondary;
    public final MutableInteractionSource interactionSource;
    public final Object tertiary;

    /**
     * Used for the checkbox route. Kind is fixed at 3, so objects built here always take the
     * default branch of invoke.
     */
    public ToggleIconComposable(boolean z, Function1 function1, Stroke stroke, Stroke stroke2, Modifier modifier, boolean z2, CheckboxColors checkboxColors, MutableInteractionSource mutableInteractionSource, int i, int i2) {
        this.kind = 3;
        this.checked = z;
        this.onCheckedChange = function1;
        this.primary = stroke;
        this.secondary = stroke2;
        this.modifier = modifier;
        this.enabled = z2;
        this.tertiary = checkboxColors;
        this.interactionSource = mutableInteractionSource;
        this.intArg1 = i;
        this.intArg2 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any kind outside 0 to 2 reaches the checkbox route. A byte given to the second
        // constructor must therefore stay within 0 to 2, or the casts below fail.
        switch (this.kind) {
            case 0:
                IconToggleButtonShapes iconToggleButtonShapes = (IconToggleButtonShapes) this.primary;
                IconToggleButtonColors iconToggleButtonColors = (IconToggleButtonColors) this.secondary;
                Function2 function2 = (Function2) this.tertiary;
                Composer composer = (Composer) obj;
                // The Integer argument is unboxed on each call. It comes from the caller, not from
                // the stored ints.
                int intValue = ((Integer) obj2).intValue();
                return IconButtonKt.E(this.checked, this.onCheckedChange, iconToggleButtonShapes, this.modifier, this.enabled, iconToggleButtonColors, this.interactionSource, function2, this.intArg1, this.intArg2, composer, intValue);
            case 1:
                IconToggleButtonShapes iconToggleButtonShapes2 = (IconToggleButtonShapes) this.primary;
                IconToggleButtonColors iconToggleButtonColors2 = (IconToggleButtonColors) this.secondary;
                Function2 function22 = (Function2) this.tertiary;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return IconButtonKt.D(this.checked, this.onCheckedChange, iconToggleButtonShapes2, this.modifier, this.enabled, iconToggleButtonColors2, this.interactionSource, function22, this.intArg1, this.intArg2, composer2, intValue2);
            case 2:
                IconToggleButtonShapes iconToggleButtonShapes3 = (IconToggleButtonShapes) this.primary;
                IconToggleButtonColors iconToggleButtonColors3 = (IconToggleButtonColors) this.secondary;
                Function2 function23 = (Function2) this.tertiary;
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                return IconButtonKt.e(this.checked, this.onCheckedChange, iconToggleButtonShapes3, this.modifier, this.enabled, iconToggleButtonColors3, this.interactionSource, function23, this.intArg1, this.intArg2, composer3, intValue3);
            default:
                Stroke stroke = (Stroke) this.primary;
                Stroke stroke2 = (Stroke) this.secondary;
                CheckboxColors checkboxColors = (CheckboxColors) this.tertiary;
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                // Argument order follows the checkbox parameters: two strokes, then modifier,
                // enabled flag and colors, with no content function. The icon routes instead place
                // shapes before the modifier and content after the interaction source.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.CheckboxKt", "Checkbox$lambda$1", this.checked, this.onCheckedChange, stroke, stroke2, this.modifier, this.enabled, checkboxColors, this.interactionSource, this.intArg1, this.intArg2, composer4, intValue4);
        }
    }

    /**
     * Builds an icon-toggle capture, with b selecting among the three icon routes.
     */
    public ToggleIconComposable(boolean z, Function1 function1, IconToggleButtonShapes iconToggleButtonShapes, Modifier modifier, boolean z2, IconToggleButtonColors iconToggleButtonColors, MutableInteractionSource mutableInteractionSource, Function2 function2, int i, int i2, byte b) {
        this.kind = b;
        this.checked = z;
        this.onCheckedChange = function1;
        this.primary = iconToggleButtonShapes;
        this.modifier = modifier;
        this.enabled = z2;
        this.secondary = iconToggleButtonColors;
        this.interactionSource = mutableInteractionSource;
        this.tertiary = function2;
        this.intArg1 = i;
        this.intArg2 = i2;
    }
}
