/*
 * Function2 that stores every argument of a floating action button composable. When invoked with a
 * Composer and an int, it forwards all of them to one of four FloatingActionButtonKt functions,
 * picked by the type byte: 0 goes to q, 1 to j, 2 to a, and any other value to C. The fields are
 * fixed at construction, so repeated invocations pass the same values each time.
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
import kotlin.jvm.functions.Function3;

public final class FabComposableLambda implements Function2 {
    public final byte type;
    public final Function0 content;
    public final Modifier modifier;
    public final Shape shape;
    /**
     * Both colors are packed longs, the form Compose uses for Color values.
     */
    public final long containerColor;
    public final long contentColor;
    public final FloatingActionButtonElevation elevation;
    public final MutableInteractionSource interactionSource;
    public final Function3 contentSlot;
    /**
     * changedFlags and changedFlags1 are passed through unchanged as the two int arguments placed
     * just before the composer.
     */
    public final int changedFlags;
    public final int changedFlags1;

    public FabComposableLambda(Function0 function0, Modifier modifier, Shape shape, long j, long j2, FloatingActionButtonElevation floatingActionButtonElevation, MutableInteractionSource mutableInteractionSource, Function3 function3, int i, int i2, byte b) {
        this.type = b;
        this.content = function0;
        this.modifier = modifier;
        this.shape = shape;
        this.containerColor = j;
        this.contentColor = j2;
        this.elevation = floatingActionButtonElevation;
        this.interactionSource = mutableInteractionSource;
        this.contentSlot = function3;
        this.changedFlags = i;
        this.changedFlags1 = i2;
    }

    /**
     * obj must be a Composer and obj2 an Integer; other types throw ClassCastException, and a null
     * obj2 throws NullPointerException on unboxing.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Every branch passes identical arguments and only the target function differs, so
                // a new type needs its own case naming its target.
                return FloatingActionButtonKt.q(this.content, this.modifier, this.shape, this.containerColor, this.contentColor, this.elevation, this.interactionSource, this.contentSlot, this.changedFlags, this.changedFlags1, composer, intValue);
            }

            case 1: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return FloatingActionButtonKt.j(this.content, this.modifier, this.shape, this.containerColor, this.contentColor, this.elevation, this.interactionSource, this.contentSlot, this.changedFlags, this.changedFlags1, composer, intValue);
            }

            case 2: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return FloatingActionButtonKt.a(this.content, this.modifier, this.shape, this.containerColor, this.contentColor, this.elevation, this.interactionSource, this.contentSlot, this.changedFlags, this.changedFlags1, composer, intValue);
            }

            // The default branch takes every type other than 0 to 2, negative values included.
            default: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return FloatingActionButtonKt.C(this.content, this.modifier, this.shape, this.containerColor, this.contentColor, this.elevation, this.interactionSource, this.contentSlot, this.changedFlags, this.changedFlags1, composer, intValue);
            }
        }
    }
}
