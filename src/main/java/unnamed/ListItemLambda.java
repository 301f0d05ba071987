/*
 * Adapts a Compose two-argument callback to one of two ListItemKt functions. invoke casts the
 * composer and the changed-flags integer, then forwards both together with the five captured
 * values. Kind 0 picks x and any other kind picks b, and the chosen function's return value
 * becomes the lambda's result.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ListItemKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function2;

public final class ListItemLambda implements Function2 {
    public final byte kind;
    public final PaddingValues paddingValues;
    public final LayoutDirection layoutDirection;
    public final int number;
    public final Function2 content;
    public final State state;

    public ListItemLambda(PaddingValues paddingValues, LayoutDirection layoutDirection, int number, Function2 content, State state, byte kind) {
        this.kind = kind;
        this.paddingValues = paddingValues;
        this.layoutDirection = layoutDirection;
        this.number = number;
        this.content = content;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                // The second argument must be a boxed Integer, because a null or non-Integer value
                // fails during the cast or unboxing.
                int intValue = ((Integer) changedObj).intValue();
                return ListItemKt.x(paddingValues, layoutDirection, number, content, state, composer, intValue);
            default:
                Composer composer2 = (Composer) composerObj;
                int intValue2 = ((Integer) changedObj).intValue();
                return ListItemKt.b(paddingValues, layoutDirection, number, content, state, composer2, intValue2);
        }
    }
}
