/*
 * Evaluates one boolean lambda of SharedTransitionScope, looked up by class and method name
 * through LibraryLambdasKt.callLibraryLambda with the captured scope as its argument: mode 0
 * renderInSharedTransitionScopeOverlay, 1 skipToLookaheadSize, any other value
 * skipToLookaheadPosition.
 */
package unnamed;

import androidx.compose.animation.SharedTransitionScope;

import kotlin.jvm.functions.Function0;

public final class SharedTransitionScopeCheck implements Function0 {
    public final byte mode;
    public final SharedTransitionScope scope;

    public SharedTransitionScopeCheck(SharedTransitionScope sharedTransitionScope, byte mode) {
        this.mode = mode;
        this.scope = sharedTransitionScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean result;
        byte mode = this.mode;
        SharedTransitionScope sharedTransitionScope = this.scope;
        switch (mode) {
            case 0:
                // The result is cast to Boolean and unboxed into result, so a null return throws
                // NullPointerException and any other type ClassCastException; the value is boxed
                // again on return.
                result = ((Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedTransitionScope", "renderInSharedTransitionScopeOverlay$lambda$0", sharedTransitionScope));
                break;
            case 1:
                result = ((Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedTransitionScope", "skipToLookaheadSize$lambda$0", sharedTransitionScope));
                break;
            default:
                result = ((Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedTransitionScope", "skipToLookaheadPosition$lambda$0", sharedTransitionScope));
                break;
        }
        return Boolean.valueOf(result);
    }
}
