/*
 * One-argument function serving four sheet lambdas, chosen by the type byte and all bound to the
 * same SheetState. Types 0 and 1 pass a Float to library lambdas named by class and method strings
 * in BottomSheetKt and BottomSheetScaffoldKt. Type 2 and any other value pass a GraphicsLayerScope
 * to SheetDefaultsKt.b and SheetDefaultsKt.h.
 */
package unnamed;

import androidx.compose.material3.BottomSheetKt;
import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.SheetState;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class SheetAnimationLambda implements Function1 {
    public final byte type;
    public final SheetState sheetState;

    public SheetAnimationLambda(SheetState sheetState, byte b) {
        this.type = b;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.type;
        SheetState sheetState = this.sheetState;
        switch (b) {
            case 0:
                // The argument type depends on the type byte: a Float here and in case 1, a
                // GraphicsLayerScope otherwise. A mismatch throws ClassCastException.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomSheetKt", "BottomSheetImpl_l84tTqM$lambda$2$0", sheetState, (Float) obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomSheetScaffoldKt", "StandardBottomSheet_w7I5h1o$lambda$2$0", sheetState, (Float) obj);
            case 2:
                return SheetDefaultsKt.b(sheetState, (GraphicsLayerScope) obj);
            default:
                return SheetDefaultsKt.h(sheetState, (GraphicsLayerScope) obj);
        }
    }
}
