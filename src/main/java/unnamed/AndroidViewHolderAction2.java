/*
 * Wraps an AndroidViewHolder as a Kotlin one-argument function. A byte tag, fixed in the
 * constructor, chooses the behaviour. invoke casts its argument to the type that tag expects. It
 * then hands the argument and the holder to LibraryLambdasKt.callLibraryLambda, which names the
 * target library class and lambda as strings.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.compose.ui.input.pointer.PointerInteropFilter_androidKt;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.viewinterop.AndroidViewHolder;

import kotlin.jvm.functions.Function1;

public final class AndroidViewHolderAction2 implements Function1 {
    public final byte $id$;
    public final AndroidViewHolder holder;

    public AndroidViewHolderAction2(AndroidViewHolder v, byte b) {
        this.$id$ = b;
        this.holder = v;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Tag 0 expects a Function1 and tag 1 an Owner. Every other tag expects a MotionEvent. An
        // argument of the wrong type fails the cast with a ClassCastException.
        switch (this.$id$) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidViewHolder", "layoutNode$lambda$0$3", holder, (Function1) obj);
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidViewHolder", "layoutNode$lambda$0$7", holder, (Owner) obj);
            default:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.input.pointer.PointerInteropFilter_androidKt", "pointerInteropFilter$lambda$2", holder, (MotionEvent) obj);
        }
    }
}
