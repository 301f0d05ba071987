/*
 * Composable lambda object that captures theme inputs: a color scheme, motion scheme, shapes,
 * typography, content and two int flags. When invoked with a Composer and an int, it forwards all
 * of them to one of two MaterialThemeKt functions. Which function is called is fixed by the kind
 * byte given at construction.
 */
package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.MotionScheme;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class MaterialThemeLambda2 implements Function2 {
    public final byte kind;
    public final ColorScheme colorScheme;
    public final MotionScheme motionScheme;
    public final Shapes shapes;
    public final Typography typography;
    public final Function2 content;
    /**
     * Passed through unchanged as an argument on every call; nothing in this class reads or
     * changes it.
     */
    public final int changed;
    public final int defaults;

    public MaterialThemeLambda2(ColorScheme colorScheme, MotionScheme motionScheme, Shapes shapes, Typography typography, Function2 function2, int i, int i2, byte b) {
        this.kind = b;
        this.colorScheme = colorScheme;
        this.motionScheme = motionScheme;
        this.shapes = shapes;
        this.typography = typography;
        this.content = function2;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 goes to MaterialThemeKt.d; every other kind goes to MaterialThemeKt.b, with the
        // same arguments in the same order.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The second argument is unboxed from Integer, so a null there throws
                // NullPointerException and a non-Integer throws ClassCastException.
                int intValue = (Integer) obj2;
                return MaterialThemeKt.d(this.colorScheme, this.motionScheme, this.shapes, this.typography, this.content, this.changed, this.defaults, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return MaterialThemeKt.b(this.colorScheme, this.motionScheme, this.shapes, this.typography, this.content, this.changed, this.defaults, composer2, intValue2);
        }
    }
}
