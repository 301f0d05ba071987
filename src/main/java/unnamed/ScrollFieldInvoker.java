package unnamed;

import androidx.compose.material3.ScrollFieldColors;
import androidx.compose.material3.ScrollFieldKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function5;

/**
 * One Compose lambda type for two ScrollField helpers; kind picks which one is called.
 */
public final class ScrollFieldInvoker implements Function5 {
    public final byte kind;
    public final ScrollFieldColors colors;

    public ScrollFieldInvoker(ScrollFieldColors scrollFieldColors, byte kind) {
        this.kind = kind;
        this.colors = scrollFieldColors;
    }

    @Override // kotlin.jvm.functions.Function5
    public final Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4) {
        // The arguments are unboxed in a fixed order: index, focused, pressed, composer, changed
        // flags.
        int index = (Integer) p0;
        boolean focused = ((Boolean)p1).booleanValue();
        boolean pressed = ((Boolean)p2).booleanValue();
        Composer composer = (Composer)p3;
        int intValue = (Integer) p4;
        switch (kind) {
            // Kind 0 calls j, and every other kind value falls through to d.
            case 0:
                return ScrollFieldKt.j(this.colors, index, focused, pressed, composer, intValue);
            default:
                return ScrollFieldKt.d(this.colors, index, focused, pressed, composer, intValue);
        }
    }
}
