/*
 * Captures the arguments of an icon button call so the call can be replayed as a two-argument
 * composable function. The fields keep the button's inputs exactly as given at construction.
 * invoke receives the Composer and a changed value and passes them, with the stored fields, to one
 * of three IconButtonKt functions picked by the action byte.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconButtonShapes;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconButtonComposable implements Function2 {
    public final byte action;
    public final Function0 onClick;
    public final IconButtonShapes shapes;
    public final Modifier modifier;
    public final boolean enabled;
    public final IconButtonColors colors;
    public final MutableInteractionSource interactionSource;
    public final Function2 content;
    /**
     * The stored changed and defaultFlags come from the original call and are passed on as they
     * are; only the Integer given to invoke differs between calls.
     */
    public final int changed;
    public final int defaultFlags;

    public IconButtonComposable(Function0 onClick, IconButtonShapes shapes, Modifier modifier, boolean enabled, IconButtonColors colors, MutableInteractionSource interactionSource, Function2 content, int changed, int defaultFlags, byte action) {
        this.action = action;
        this.onClick = onClick;
        this.shapes = shapes;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.action) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // Unboxing fails if the second argument is null or not an Integer.
                    int intValue = (Integer) obj2;
                    return IconButtonKt.m(onClick, shapes, modifier, enabled, colors, interactionSource, content, changed, defaultFlags, composer, intValue);
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return IconButtonKt.C(onClick, shapes, modifier, enabled, colors, interactionSource, content, changed, defaultFlags, composer, intValue);
                }
            // Any action other than 0 and 1 takes this branch.
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return IconButtonKt.h(onClick, shapes, modifier, enabled, colors, interactionSource, content, changed, defaultFlags, composer, intValue);
                }
        }
    }
}
