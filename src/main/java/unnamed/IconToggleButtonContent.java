/*
 * Holds the captured arguments of an icon toggle button so the button can be called again with a
 * Composer and an Integer of change flags. invoke forwards every captured value, then the composer
 * and the unboxed flags, to a named IconButtonKt lambda through
 * LibraryLambdasKt.callLibraryLambda. The result is cast to kotlin.Unit. switching_field decides
 * both the target name and how the stored shape is cast: 0 uses SurfaceIconToggleButton$lambda$2
 * with a Shape, and any other value uses $lambda$4 with an IconToggleButtonShapes.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconToggleButtonColors;
import androidx.compose.material3.IconToggleButtonShapes;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IconToggleButtonContent implements Function2 {
    public final /* synthetic */ BorderStroke $border;
    public final /* synthetic */ boolean $checked;
    public final /* synthetic */ IconToggleButtonColors $colors;
    public final /* synthetic */ Function2 $content;
    public final /* synthetic */ boolean $enabled;
    /**
     * Passed through unchanged just before the composer argument in both branches.
     */
    public final /* synthetic */ int $flags;
    public final /* synthetic */ MutableInteractionSource $interactionSource;
    public final /* synthetic */ Modifier $modifier;
    public final /* synthetic */ Function1 $onCheckedChange;
    /**
     * Typed Object because it holds a Shape or an IconToggleButtonShapes depending on
     * switching_field. A mismatch throws ClassCastException at invoke time.
     */
    public final /* synthetic */ Object $shape;
    public final /* synthetic */ byte switching_field;

    /**
     * b must agree with the runtime type of shape. Pass 0 only with a Shape, and any other byte
     * only with an IconToggleButtonShapes.
     */
    public IconToggleButtonContent(boolean checked, Function1 onCheckedChange, Modifier modifier, boolean enabled, Object shape, IconToggleButtonColors iconToggleButtonColors, BorderStroke borderStroke, MutableInteractionSource mutableInteractionSource, Function2 content, int flags, byte b) {
        this.switching_field = b;
        this.$checked = checked;
        this.$onCheckedChange = onCheckedChange;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$shape = shape;
        this.$colors = iconToggleButtonColors;
        this.$border = borderStroke;
        this.$interactionSource = mutableInteractionSource;
        this.$content = content;
        this.$flags = flags;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.switching_field) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                boolean z = this.$checked;
                Function1 function1 = this.$onCheckedChange;
                Modifier modifier = this.$modifier;
                boolean z2 = this.$enabled;
                // The cast checks the type before the call, so a wrong shape fails here rather
                // than inside the library lambda.
                Shape shape = (Shape) this.$shape;
                IconToggleButtonColors iconToggleButtonColors = this.$colors;
                BorderStroke borderStroke = this.$border;
                MutableInteractionSource mutableInteractionSource = this.$interactionSource;
                Function2 function2 = this.$content;
                // The arguments go in the order checked, onCheckedChange, modifier, enabled,
                // shape, colors, border, interactionSource, content, flags, composer, changed. A
                // return value that is not Unit would fail the cast.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "SurfaceIconToggleButton$lambda$2", z, function1, modifier, z2, shape, iconToggleButtonColors, borderStroke, mutableInteractionSource, function2, this.$flags, composer, intValue);
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                boolean z3 = this.$checked;
                Function1 function12 = this.$onCheckedChange;
                Modifier modifier2 = this.$modifier;
                boolean z4 = this.$enabled;
                // The second variant differs only in this shape type and the target lambda name.
                // Every other argument is passed in the same position.
                IconToggleButtonShapes iconToggleButtonShapes = (IconToggleButtonShapes) this.$shape;
                IconToggleButtonColors iconToggleButtonColors2 = this.$colors;
                BorderStroke borderStroke2 = this.$border;
                MutableInteractionSource mutableInteractionSource2 = this.$interactionSource;
                Function2 function22 = this.$content;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "SurfaceIconToggleButton$lambda$4", z3, function12, modifier2, z4, iconToggleButtonShapes, iconToggleButtonColors2, borderStroke2, mutableInteractionSource2, function22, this.$flags, composer2, intValue2);
        }
    }
}
