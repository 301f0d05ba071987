/*
 * One Function3 holds the captured values of two different Compose lambdas and picks between them
 * by mode. Mode 0 yields a Modifier through ClickableKt's combinedClickable lambda. Mode 1 yields
 * Unit through SearchBarDefaults' InputField lambda. Each constructor writes its arguments into
 * the shared fields and fixes the mode. invoke casts the fields back to the types that constructor
 * stored, then forwards them to callLibraryLambda together with the three call arguments.
 */
package unnamed;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ClickableSearchWrapper implements Function3 {
    public final boolean enabled;
    /**
     * The shared fields are typed Object or Function because each mode stores a different type in
     * them. For example, interactionSource holds the String text in mode 0 and a
     * MutableInteractionSource in mode 1.
     */
    public final Object colors;
    public final String label;
    public final boolean enabledFlag;
    public final Object role;
    public final Function onCancel;
    public final Function onSearch;
    /**
     * Chooses the invoke branch. The constructor taking a Role sets 0, and the one taking a
     * MutableInteractionSource sets 1.
     */
    public final byte mode;
    public final Object interactionSource;

    public ClickableSearchWrapper(String label, boolean enabled, MutableInteractionSource mutableInteractionSource, Function2 role,
                                  Function2 onCancel, Function2 onSearch, TextFieldColors textFieldColors, boolean enabledFlag) {
        this.mode = (byte) 1;
        this.label = label;
        this.enabled = enabled;
        this.interactionSource = mutableInteractionSource;
        this.role = role;
        this.onCancel = onCancel;
        this.onSearch = onSearch;
        this.colors = textFieldColors;
        this.enabledFlag = enabledFlag;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Each case must read the fields in the roles its own constructor wrote them. Mode 0 reads
        // colors as a Function0 and interactionSource as a String.
        switch (this.mode) {
            case 0:
                Role role = (Role) this.role;
                String text = (String) this.interactionSource;
                Function0 cancelAction = (Function0) this.onCancel;
                Function0 searchAction = (Function0) this.onSearch;
                // The third argument must be a boxed Integer, because it is cast and unboxed here.
                // A null throws NullPointerException.
                return (androidx.compose.ui.Modifier) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.ClickableKt", "combinedClickable_f5TDLPQ$lambda$1", this.enabled, this.label, role, text, cancelAction, searchAction, this.enabledFlag, (Function0) this.colors, (Modifier) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                Function2 content = (Function2) p1;
                Composer composer = (Composer) p2;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarDefaults", "InputField$lambda$31", this.label, this.enabled, (MutableInteractionSource) this.interactionSource, (Function2) this.role, (Function2) this.onCancel,
                        (Function2) this.onSearch, (TextFieldColors) this.colors, this.enabledFlag, content, composer, ((Integer) p3).intValue());
        }
    }

    public ClickableSearchWrapper(boolean enabled, String label, Role role, Function0 onCancel, Function0 onSearch, Function0 colors, String text, boolean enabledFlag) {
        this.mode = (byte) 0;
        this.enabled = enabled;
        this.label = label;
        this.role = role;
        this.interactionSource = text;
        this.onCancel = onCancel;
        this.onSearch = onSearch;
        this.enabledFlag = enabledFlag;
        this.colors = colors;
    }
}
