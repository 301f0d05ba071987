/*
 * Modifier-factory lambda for the selectable and toggleable modifiers. It captures selected,
 * enabled, role and a callback. On invoke it forwards them, with the incoming Modifier, Composer
 * and change flags, to the matching foundation library lambda.
 */
package unnamed;

import androidx.compose.foundation.selection.SelectableKt;
import androidx.compose.foundation.selection.ToggleableKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class SelectableToggleLambda implements Function3 {
    public final byte classId;
    public final boolean $selected;
    public final boolean $enabled;
    public final Role $role;
    /**
     * Typed loosely as Function because the branches need different shapes. classId 0 casts it to
     * Function0 as a click callback, and any other value casts it to Function1 as a value-change
     * callback. Supplying the wrong kind throws ClassCastException when invoked.
     */
    public final Function $onClick;

    public SelectableToggleLambda(boolean selected, boolean enabled, Role role, Function onClick, byte classId) {
        this.classId = classId;
        this.$selected = selected;
        this.$enabled = enabled;
        this.$role = role;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.classId) {
            case 0:
                boolean selected = this.$selected;
                boolean enabled = this.$enabled;
                Role role = this.$role;
                Function0 onClick = (Function0) this.$onClick;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.selection.SelectableKt", "selectable_XHw0xAI$lambda$1", selected, enabled, role, onClick, (Modifier) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                boolean selected2 = this.$selected;
                boolean enabled2 = this.$enabled;
                Role role2 = this.$role;
                Function1 onValueChange = (Function1) this.$onClick;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.selection.ToggleableKt", "toggleable_XHw0xAI$lambda$1", selected2, enabled2, role2, onValueChange, (Modifier) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
