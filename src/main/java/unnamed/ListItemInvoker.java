/*
 * Forwards a Compose call of (Composer, changed int) to a named lambda in the material3 ListItem
 * code through LibraryLambdasKt. It passes along the interaction source, four mutable states and
 * two ints captured at construction. The composer is cast and the changed value unboxed, then
 * everything is handed on in a fixed order.
 */
package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.ListItemKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class ListItemInvoker implements Function2 {

    public final byte variant;
    public final MutableState stateOne;
    public final MutableState stateTwo;
    public final MutableState stateThree;
    public final MutableState stateFour;
    public final int index;
    public final int index2;
    public final InteractionSource interactionSource;

    /**
     * The constructor order matches the order the values are passed to callLibraryLambda. The
     * variant comes last and is not forwarded.
     */
    public ListItemInvoker(InteractionSource interactionSource, MutableState stateOne, MutableState stateTwo, MutableState stateThree, MutableState stateFour, int index, int index2, byte b) {
        this.variant = b;
        this.interactionSource = interactionSource;
        this.stateOne = stateOne;
        this.stateTwo = stateTwo;
        this.stateThree = stateThree;
        this.stateFour = stateFour;
        this.index = index;
        this.index2 = index2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both branches make the same call with the same class and lambda names, so the variant
        // byte does not change the result.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ListItemKt", "CollectInteractionsAsState$lambda$0", this.interactionSource, this.stateOne, this.stateTwo, this.stateThree, this.stateFour, this.index, this.index2, composer, intValue);
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ListItemKt", "CollectInteractionsAsState$lambda$0", this.interactionSource, this.stateOne, this.stateTwo, this.stateThree, this.stateFour, this.index, this.index2, composer2, intValue2);
        }
    }
}
