/*
 * Holds a lazily built shared value and converts a Drawable's intrinsic dimensions into a packed
 * Compose Size. A negative intrinsic dimension maps to Size.Unspecified.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.compose.ui.geometry.Size;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class DrawableUtils {
    /**
     * NONE mode does no locking, so first access should come from one thread.
     */
    public static final Lazy lazyValue = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ValueFactory((byte) 21));

    public static final long drawableSize(Drawable drawable) {
        if (drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0) {
            float intrinsicWidth = drawable.getIntrinsicWidth();
            float intrinsicHeight = drawable.getIntrinsicHeight();

            // The width's float bits go in the high 32 bits and the height's in the low 32.
            // Masking the height stops sign extension from overwriting the width.
            return Size.constructor_impl((long) Float.floatToRawIntBits(intrinsicWidth) << 32 | Float.floatToRawIntBits(intrinsicHeight) & 0xffffffffL);
        }

        return Size.Companion.getUnspecified_NH_jbRc();
    }
}
