/*
 * Composable content callback that relays a toolbar's captured arguments (content block, state,
 * click handler, label, description, enabled flag, leading and trailing content) to a floating
 * toolbar library lambda named by class and method. The mode picks the lambda and fixes what the
 * stored scope must be: a RowScopeInstance for mode 0, a ColumnScopeInstance otherwise. The
 * composer and change flags given to invoke are passed last.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.FloatingToolbarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FloatingToolbarInvoker implements Function2 {
    public final byte mode;
    public final Function3 block;
    public final State state;
    public final Function1 onClick;
    public final String label;
    public final String description;
    public final boolean enabled;
    public final Function3 leadingContent;
    public final Function3 trailingContent;
    public final Object scope;

    public FloatingToolbarInvoker(Function3 block, State state, Function1 onClick, String label, String description, boolean enabled, Function3 leadingContent, Function3 trailingContent, Object scope, byte mode) {
        this.mode = mode;
        this.block = block;
        this.state = state;
        this.onClick = onClick;
        this.label = label;
        this.description = description;
        this.enabled = enabled;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        // mode 0 renders the horizontal toolbar, any other value the vertical one
        switch (this.mode) {
            case 0: {
                // The cast throws ClassCastException if the stored scope is not a
                // RowScopeInstance, so mode 0 must be paired with a row scope.
                RowScopeInstance rowScopeInstance = (RowScopeInstance) this.scope;
                Composer composer = (Composer) object;
                int changedFlags = (Integer) changed;
                // The target is named by its class and method strings, so both must stay in step
                // with the library; arguments go in captured order, then scope, composer and
                // flags.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingToolbarKt", "HorizontalFloatingToolbarLayout_yndP2WQ$lambda$3$0", this.block, this.state, this.onClick, this.label, this.description, this.enabled, this.leadingContent, this.trailingContent, rowScopeInstance, composer, changedFlags);
            }
        }
        // Any mode other than 0, for example 1, needs a ColumnScopeInstance here or the cast
        // fails.
        ColumnScopeInstance columnScopeInstance = (ColumnScopeInstance) this.scope;
        Composer composer = (Composer) object;
        int changedFlags = ((Integer) changed).intValue();
        return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingToolbarKt", "VerticalFloatingToolbarLayout_yndP2WQ$lambda$3$0", this.block, this.state, this.onClick, this.label, this.description, this.enabled, this.leadingContent, this.trailingContent, columnScopeInstance, composer, changedFlags);
    }
}
