/*
 * Two-argument composable lambda that forwards a Composer and the flags given at the call to one
 * of three Compose library lambdas. It also passes the content lambda and changed value captured
 * at construction, and finds the target by class and method name through callLibraryLambda.
 * Variant 0 targets LazySaveableStateHolderProvider, 1 targets LookaheadScope, and any other value
 * targets the material3 menu's WrappedLeadingIcon.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt;
import androidx.compose.material3.MenuKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.LookaheadScopeKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SwitchingComposableFunction implements Function2 {
    /**
     * Captured once and sent with every call, separate from the flags supplied at each invocation.
     */
    public final int changed;
    public final byte variant;
    public final Function3 content;

    public SwitchingComposableFunction(Function3 content, int changed, byte variant) {
        this.variant = variant;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int flags;
        Composer composer;
        byte currentVariant = variant;
        switch (currentVariant) {
            default: {
                composer = (Composer) composerArg;
                // Each branch unboxes the second argument as an Integer; any other type throws
                // ClassCastException.
                flags = (Integer) flagsArg;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "WrappedLeadingIcon$lambda$0", content, changed, composer, flags);
            }
            case 1: {
                composer = (Composer) composerArg;
                flags = (Integer) flagsArg;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.LookaheadScopeKt", "LookaheadScope$lambda$4", content, changed, composer, flags);
            }
            case 0: {
                composer = (Composer) composerArg;
                flags = (Integer) flagsArg;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt", "LazySaveableStateHolderProvider$lambda$2", content, changed, composer, flags);
            }
        }
    }
}
