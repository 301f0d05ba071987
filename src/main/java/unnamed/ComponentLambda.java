/*
 * Restart lambda for a profile editor item row. Compose invokes it with a Composer to redraw the
 * row, and it calls ItemLayout again with the title, subtitle, icon, label and click handler
 * captured at creation.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComponentLambda implements Function2 {
    public final String label;
    public final String subtitle;
    public final Function0 onClick;
    public final int changedFlags;
    public final byte defaultFlags;
    public final String title;
    public final int iconRes;

    public ComponentLambda(String title, String subtitle, int iconRes, String label, Function0 onClick, int changedFlags, int defaultFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.label = label;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        // Narrowed to a byte, so only the low 8 bits survive: 3 stays 3, but 257 becomes 1.
        this.defaultFlags = (byte) defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).getClass();
        // The incoming changed value is only checked to be a non-null Integer and is otherwise
        // ignored. The stored flags are used instead, with the lowest bit set and then passed
        // through updateChangedFlags.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ProfilePersonaEditorLayoutKt.ItemLayout(this.title, this.subtitle, this.iconRes, this.label, this.onClick, composer, updatedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
