/*
 * Two-argument function that forwards to one of two Compose Material 3 library lambdas chosen by
 * the stored byte. Type 0 calls the SearchBarDefaults input field lambda with text field colors;
 * other values call the SwipeToDismissBox lambda with its state. The target and both booleans are
 * passed ahead of the call arguments.
 */
package unnamed;

import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function2;

public final class SwipeDismissFunction implements Function2 {

    public final byte type;
    public final Object target;
    public final boolean enabled;
    public final boolean otherEnabled;

    public SwipeDismissFunction(Object target, boolean enabled, boolean otherEnabled, byte b) {
        this.type = b;
        this.target = target;
        this.enabled = enabled;
        this.otherEnabled = otherEnabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                // The call arguments are cast to Composer and Integer here, and to IntSize and
                // Constraints below, so passing the other pair throws ClassCastException.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarDefaults", "InputField$lambda$31$2", (TextFieldColors) this.target, this.enabled, this.otherEnabled, (Composer) obj, (Integer) obj2);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SwipeToDismissBoxKt", "SwipeToDismissBox$lambda$1$0$0", (SwipeToDismissBoxState) this.target, this.enabled, this.otherEnabled, (IntSize) obj, (Constraints) obj2);
        }
    }
}
