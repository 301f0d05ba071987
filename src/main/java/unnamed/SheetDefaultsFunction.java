/*
 * Adapts one of two sheet state lambdas to Function0, each given the captured density and
 * peekHeight. kind 0 calls one and any other value calls the other, by class and member name
 * through callLibraryLambda. The result is unboxed to float and boxed again on return, so a null
 * result throws NullPointerException and a non-Float one throws ClassCastException.
 */
package unnamed;

import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;

public final class SheetDefaultsFunction implements Function0 {
    public final byte kind;
    public final Density density;
    public final float peekHeight;

    public SheetDefaultsFunction(Density density, float peekHeight, byte kind) {
        this.kind = kind;
        this.density = density;
        this.peekHeight = peekHeight;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        float peekHeight = this.peekHeight;
        Density density = this.density;
        float result;
        switch (kind) {
            case 0:
                result = ((Float) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SheetDefaultsKt", "rememberSheetState_nSlTg7c$lambda$2$0", density, peekHeight));
                break;
            default:
                result = ((Float) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SheetDefaultsKt", "rememberSheetState_nSlTg7c$lambda$1$0", density, peekHeight));
                break;
        }
        return result;
    }
}
