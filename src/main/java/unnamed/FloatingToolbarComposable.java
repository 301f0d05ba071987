/*
 * Holds every argument of a floating toolbar composable call so the call can be replayed as a
 * Function2 taking a Composer and an Integer. The values are fixed at construction, so each
 * invocation repeats exactly the same arguments. kind 0 routes the call to FloatingToolbarKt.D and
 * every other value routes it to FloatingToolbarKt.z. Both receive all stored values except kind
 * in the same order, followed by the composer and the unboxed integer.
 */
package unnamed;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.FloatingToolbarColors;
import androidx.compose.material3.FloatingToolbarKt;
import androidx.compose.material3.FloatingToolbarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FloatingToolbarComposable implements Function2 {
    public final byte kind;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function1 content;
    public final FloatingToolbarColors colors;
    public final float expandedHeight;
    public final PaddingValues contentPadding;
    public final FloatingToolbarScrollBehavior scrollBehavior;
    public final Shape shape;
    public final FiniteAnimationSpec animationSpec;
    public final Function2 leadingContent;
    public final int count;
    public final float startOffset;
    public final float endOffset;
    public final Function3 trailingContent;
    public final int flags;
    public final int extraFlags;

    /**
     * Each argument maps onto one field; b becomes kind, the only stored value that is not
     * forwarded.
     */
    public FloatingToolbarComposable(Modifier mod, boolean en, Function1 cont, FloatingToolbarColors col, float expH, PaddingValues pad, FloatingToolbarScrollBehavior scrollB, Shape sh, FiniteAnimationSpec spec, Function2 lead, int c, float s, float end, Function3 trail, int fl, int extraFl, byte b) {
        this.kind = b;
        this.modifier = mod;
        this.enabled = en;
        this.content = cont;
        this.colors = col;
        this.expandedHeight = expH;
        this.contentPadding = pad;
        this.scrollBehavior = scrollB;
        this.shape = sh;
        this.animationSpec = spec;
        this.leadingContent = lead;
        this.count = c;
        this.startOffset = s;
        this.endOffset = end;
        this.trailingContent = trail;
        this.flags = fl;
        this.extraFlags = extraFl;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only 0 selects D; any other byte, not just 1, selects z.
        switch (kind) {
            case 0:
                Composer comp = (Composer) p1;
                // p2 must be a non-null Integer: a null throws NullPointerException on unboxing,
                // and another type throws ClassCastException.
                int changed = ((Integer) p2).intValue();
                // flags and extraFlags come after all the content and layout values and just
                // before the composer.
                return FloatingToolbarKt.D(modifier, enabled, content, colors, expandedHeight, contentPadding, scrollBehavior, shape, animationSpec, leadingContent, count, startOffset, endOffset, trailingContent, flags, extraFlags, comp, changed);
            default:
                Composer c = (Composer) p1;
                int ch = ((Integer) p2).intValue();
                return FloatingToolbarKt.z(modifier, enabled, content, colors, expandedHeight, contentPadding, scrollBehavior, shape, animationSpec, leadingContent, count, startOffset, endOffset, trailingContent, flags, extraFlags, c, ch);
        }
    }
}
