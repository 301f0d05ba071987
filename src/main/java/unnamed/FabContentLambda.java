/*
 * Captures every argument of a floating action button call so the same call can be run again when
 * Compose invokes this lambda with a Composer and change flags. classId picks which of four
 * FloatingActionButtonKt entry points receives the call: 0, 1, 2, or any other value. The captured
 * changed and defaults masks pass through unchanged. The flags for the current invocation come
 * from the second invoke argument.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.FloatingActionButtonElevation;
import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FabContentLambda implements Function2 {
    public final byte classId;
    public final Function0 onClick;
    public final Modifier modifier;
    public final Shape shape;
    /**
     * Colors are held as packed long values, the inline form of Compose Color, so they are passed
     * as long rather than as Color objects.
     */
    public final long containerColor;
    public final long contentColor;
    public final FloatingActionButtonElevation elevation;

    public final MutableInteractionSource interactionSource;

    public final Function2 content;

    /**
     * Flags from the original call recording which parameters changed. They are forwarded as they
     * are, separately from the flags supplied for each invocation.
     */
    public final int changed;
    /**
     * Mask of the original call marking which optional parameters took their defaults; forwarded
     * unchanged to the target.
     */
    public final int defaults;

    /**
     * No check is made on classId. Values outside 0 to 2 all route to p.
     */
    public FabContentLambda(Function0 function0, Modifier modifier, Shape shape, long containerColor, long contentColor, FloatingActionButtonElevation floatingActionButtonElevation, MutableInteractionSource mutableInteractionSource, Function2 function2, int changed, int defaults, byte classId) {
        this.classId = classId;
        this.onClick = function0;
        this.modifier = modifier;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = floatingActionButtonElevation;
        this.interactionSource = mutableInteractionSource;
        this.content = function2;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                Function0 onClick = this.onClick;
                Modifier modifier = this.modifier;
                Shape shape = this.shape;
                long containerColor = this.containerColor;
                long contentColor = this.contentColor;
                FloatingActionButtonElevation elevation = this.elevation;
                // The four branches differ only in the target method. Argument order is identical
                // in each, ending with the Composer and the unboxed flags.
                return FloatingActionButtonKt.k(onClick, modifier, shape, containerColor, contentColor, elevation, this.interactionSource, this.content, this.changed, this.defaults, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Function0 onClick2 = this.onClick;
                Modifier modifier2 = this.modifier;
                Shape shape2 = this.shape;
                long containerColor2 = this.containerColor;
                long contentColor2 = this.contentColor;
                FloatingActionButtonElevation elevation2 = this.elevation;
                return FloatingActionButtonKt.n(onClick2, modifier2, shape2, containerColor2, contentColor2, elevation2, this.interactionSource, this.content, this.changed, this.defaults, composer2, intValue2);
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                Function0 onClick3 = this.onClick;
                Modifier modifier3 = this.modifier;
                Shape shape3 = this.shape;
                long containerColor3 = this.containerColor;
                long contentColor3 = this.contentColor;
                FloatingActionButtonElevation elevation3 = this.elevation;
                return FloatingActionButtonKt.D(onClick3, modifier3, shape3, containerColor3, contentColor3, elevation3, this.interactionSource, this.content, this.changed, this.defaults, composer3, intValue3);
            default:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                Function0 onClick4 = this.onClick;
                Modifier modifier4 = this.modifier;
                Shape shape4 = this.shape;
                long containerColor4 = this.containerColor;
                long contentColor4 = this.contentColor;
                FloatingActionButtonElevation elevation4 = this.elevation;
                return FloatingActionButtonKt.p(onClick4, modifier4, shape4, containerColor4, contentColor4, elevation4, this.interactionSource, this.content, this.changed, this.defaults, composer4, intValue4);
        }
    }
}
