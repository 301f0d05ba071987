/*
 * Declares a static Compose composition local for content style, which defaults to a
 * DefaultContentStyle instance.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class LocalContentStyle {
    public static final ProvidableCompositionLocal LocalContentStyle = CompositionLocalKt.staticCompositionLocalOf(new DefaultContentStyle((byte) 22));
}
