/*
 * Zero-argument function tying a sheet state, a callback and a coroutine scope to a bottom sheet
 * routine chosen by the type byte. Types 0 and 1 both invoke the same BottomSheetKt lambda, looked
 * up by class and method name through LibraryLambdasKt.callLibraryLambda; type 2 calls
 * ModalBottomSheetKt.j, and any other type calls ModalBottomSheetKt.c, each with state, callback
 * and scope in that order.
 */
package unnamed;

import androidx.compose.material3.BottomSheetKt;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class SheetStateFunction implements Function0 {

    public final byte type;

    public final Function0 callback;

    public final SheetState sheetState;

    public final CoroutineScope scope;

    /**
     * This constructor always sets type 1, so instances built with it take the named-lambda path.
     */
    public SheetStateFunction(SheetState sheetState, Function0 function0, CoroutineScope coroutineScope) {
        this.type = 1;
        this.sheetState = sheetState;
        this.callback = function0;
        this.scope = coroutineScope;
    }

    /**
     * Takes the scope before the callback, unlike the three-argument constructor, and lets the
     * caller pick any type.
     */
    public SheetStateFunction(SheetState sheetState, CoroutineScope coroutineScope, Function0 function0, byte b) {
        this.type = b;
        this.sheetState = sheetState;
        this.scope = coroutineScope;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                Function0 callback = this.callback;
                CoroutineScope coroutineScope = this.scope;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomSheetKt", "BottomSheetImpl_l84tTqM$lambda$8$0$0$0", this.sheetState, callback, coroutineScope);
            case 1:
                Function0 callback2 = this.callback;
                CoroutineScope coroutineScope2 = this.scope;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomSheetKt", "BottomSheetImpl_l84tTqM$lambda$8$0$0$0", this.sheetState, callback2, coroutineScope2);
            case 2:
                Function0 callback3 = this.callback;
                CoroutineScope coroutineScope3 = this.scope;
                return ModalBottomSheetKt.j(this.sheetState, callback3, coroutineScope3);
            default:
                Function0 callback0 = this.callback;
                CoroutineScope coroutineScope0 = this.scope;
                return ModalBottomSheetKt.c(this.sheetState, callback0, coroutineScope0);
        }
    }
}
