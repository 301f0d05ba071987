/*
 * Packs the arguments of a Material3 divider or circular progress indicator into a Function2 that
 * Compose invokes with a Composer and an Integer. The byte actionType chosen in the constructor
 * decides the target: 0, 1 and 2 go to DividerKt.a, DividerKt.d and DividerKt.c, and every other
 * value goes through LibraryLambdasKt.callLibraryLambda to a named ProgressIndicatorKt lambda.
 */
package unnamed;

import androidx.compose.material3.DividerKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ComposeDividerAction implements Function2 {
    public final byte actionType;
    public final long color;
    public final int endIndex;
    public final Modifier modifier;
    public final int startIndex;
    public final float thickness;

    public ComposeDividerAction(Modifier modifier, float thickness, long color, int endIndex, int itemId, byte actionType) {
        this.actionType = actionType;
        this.modifier = modifier;
        this.thickness = thickness;
        this.color = color;
        this.endIndex = endIndex;
        this.startIndex = itemId;
    }

    /**
     * Sets actionType to 3, which no case matches, so these instances always take the
     * progress-indicator branch; its color-before-thickness order matches the order that branch
     * passes them.
     */
    public ComposeDividerAction(Modifier modifier, long color, float thickness, int endIndex, int itemId) {
        this.actionType = 3;
        this.modifier = modifier;
        this.color = color;
        this.thickness = thickness;
        this.endIndex = endIndex;
        this.startIndex = itemId;
    }


    @Override
    public final Object invoke(Object obj1, Object obj2) {
        switch (this.actionType) {
            case 0:
                Composer composer = (Composer) obj1;
                // The first argument must be a Composer and the second an Integer, or the casts
                // throw ClassCastException.
                int itemId = ((Integer) obj2).intValue();
                return DividerKt.a(this.modifier, this.thickness, this.color, this.endIndex, this.startIndex, composer, itemId);

            case 1:
                Composer composer1 = (Composer) obj1;
                itemId = ((Integer) obj2).intValue();
                return DividerKt.d(this.modifier, this.thickness, this.color, this.endIndex, this.startIndex, composer1, itemId);

            case 2:
                Composer composer2 = (Composer) obj1;
                itemId = ((Integer) obj2).intValue();
                return DividerKt.c(this.modifier, this.thickness, this.color, this.endIndex, this.startIndex, composer2, itemId);

            // For example, new ComposeDividerAction(m, c, t, e, id) invoked with (composer, 0)
            // passes m, c, t, e, id, composer and 0 to the named lambda.
            default:
                Composer composer3 = (Composer) obj1;
                itemId = ((Integer) obj2).intValue();
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ProgressIndicatorKt", "CircularProgressIndicator_aM_cp0Q$lambda$0", this.modifier, this.color, this.thickness, this.endIndex, this.startIndex, composer3, itemId);
        }
    }
}
