/*
 * Restart block for the Item composable: when invoked with a Composer, it calls
 * AboutComposablesKt.Item again with the modifier, text, enabled flag, hint and both click
 * callbacks captured at construction.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker2 implements Function2 {
    public ComposableInvoker2(Modifier.Companion modifier, String text, boolean enabled, String hint, Function0 onClick, Function0 onLongClick, int changedFlags, int flags) {
        this.modifier = modifier;
        this.text = text;
        this.enabled = enabled;
        this.hint = hint;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changedFlags = changedFlags;
        // The int flags are narrowed to a byte, so only the low 8 bits survive; for example, 200
        // becomes -56.
        this.flags = (byte) flags;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // Bit 0 is ORed into the captured changed flags before
        // RecomposeScopeImplKt.updateChangedFlags processes them. The invoke's own second argument
        // is ignored.
        AboutComposablesKt.Item(this.modifier, this.text, this.enabled, this.hint, this.onClick, this.onLongClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.flags);
        return Unit.INSTANCE;
    }

    public final String hint;
    public final byte flags;
    public final Function0 onLongClick;
    public final Function0 onClick;
    public final int changedFlags;
    public final boolean enabled;
    public final Modifier.Companion modifier;
    public final String text;
}
