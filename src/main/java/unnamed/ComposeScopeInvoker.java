/*
 * A Function3 that passes a scope object, a Composer and a boxed int, together with the stored
 * Function4 content, to one of four composable wrappers chosen by type. Case 0 and the default
 * hand the library class name, the lambda name and the arguments to
 * LibraryLambdasKt.callLibraryLambda and cast the result to Unit. Cases 1 and 2 call
 * MovableContentKt members with a Pair instead.
 */
package unnamed;

import androidx.compose.animation.SharedTransitionScopeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContentKt;
import androidx.compose.ui.layout.LookaheadScope;

import kotlin.Pair;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ComposeScopeInvoker implements Function3 {
    // selects which composable wrapper is invoked
    public final byte type;
    public final Function4 content;

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.type) {
            case 0:
                // The third argument arrives as an Integer and is unboxed with intValue(); a null
                // there throws NullPointerException.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListScope", "stickyHeader$lambda$1", this.content, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return MovableContentKt.k(this.content, (Pair) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return MovableContentKt.a(this.content, (Pair) obj, (Composer) obj2, ((Integer) obj3).intValue());
            // Every type other than 0, 1 and 2 lands here, with obj cast to LookaheadScope.
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedTransitionScopeKt", "SharedTransitionScope$lambda$0", this.content, (LookaheadScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }

    public ComposeScopeInvoker(Function4 function4, byte type) {
        this.type = type;
        this.content = function4;
    }
}
