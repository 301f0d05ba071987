/*
 * Adapts a Function2 to a Function1 by passing the wrapped function and the single argument to
 * LibraryLambdasKt.callLibraryLambda, which names a library class and lambda by string. The type
 * byte selects the target: paging listener removal for 0 and 1, a Compose render-node display-list
 * update for 2, and animateDecay for any other value. It also fixes the casts applied to the
 * argument and the result.
 */
package unnamed;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.platform.RenderNodeLayer;
import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.PagedList;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchingFunction12 implements Function1 {
    // Selects which library helper the wrapped function is passed to
    public final byte type;
    public final Function2 function;

    public DispatchingFunction12(Function2 function, byte type) {
        this.type = type;
        this.function = function;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // The argument is cast before the call, so a wrong type throws ClassCastException.
                // The result is cast to Boolean for the two paging cases and to Unit for the
                // others.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.paging.AsyncPagedListDiffer", "removePagedListListener$lambda$0", this.function, (AsyncPagedListDiffer.PagedListListener) obj);
            case 1:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.paging.PagedList", "removeWeakLoadStateListener$lambda$0", this.function, (WeakReference) obj);
            case 2:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.RenderNodeLayer", "updateDisplayList$lambda$0$0", this.function, (Canvas) obj);
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.SuspendAnimationKt", "animateDecay$lambda$0", this.function, (AnimationScope) obj);
        }
    }
}
