/*
 * One Function2 class serves three call sites, chosen by the type byte set at construction. Type 0
 * forwards a composable lambda and its stored arguments to a library helper, type 1 renders the
 * empty AI character screen, and any other type runs a scaffold measure step. The seven object
 * slots and the int slot hold different things per type, and invoke casts them back to what that
 * branch expects. The typed constructor fixes the type to 2 for the scaffold case, while the
 * general constructor takes any type byte.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.SubcomposeMeasureScope;
import androidx.compose.ui.unit.Constraints;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScaffoldContentLambda implements Function2 {
    /**
     * Picks the branch in invoke; any value other than 0 or 1 falls through to the scaffold
     * branch.
     */
    public final byte type;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    /**
     * Passed unchanged to the helper in type 0 and to the scaffold step in the default branch; in
     * type 1 it is ORed with 1 before updateChangedFlags.
     */
    public final int intArg;
    public final Object arg5;
    public final Object arg6;
    public final Object arg7;

    public ScaffoldContentLambda(WindowInsets windowInsets, Function2 function2, Function2 function22, Function2 function23, int i, Function2 function24, _ScaffoldLayout$contentPadding$1$1 contentPadding, Function3 function3) {
        // Type 2 routes invoke to the default scaffold branch.
        this.type = 2;
        this.arg1 = windowInsets;
        this.arg2 = function2;
        this.arg3 = function22;
        this.arg4 = function23;
        this.intArg = i;
        this.arg5 = function24;
        this.arg6 = contentPadding;
        this.arg7 = function3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.type;
        Object obj7 = this.arg7;
        Object obj6 = this.arg6;
        Object obj5 = this.arg5;
        Object obj4 = this.arg4;
        Object obj3 = this.arg3;
        Object obj22 = this.arg2;
        Object obj1 = this.arg1;
        switch (b) {
            case 0:
                // In types 0 and 1 the call arguments are the Composer and an Integer.
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.internal.ComposableLambdaImpl", "invoke$lambda$5", (ComposableLambdaImpl) obj1, this.arg2, this.arg3, this.arg4, this.arg5, this.arg6, this.arg7, this.intArg, composer, intValue);
            case 1:
                AiCharacterUiEvent aiCharacterUiEvent = (AiCharacterUiEvent) obj1;
                Function0 function0 = (Function0) obj22;
                Modifier.Companion companion = (Modifier.Companion) obj3;
                ComposableLambda composableLambda = (ComposableLambda) obj4;
                ComposableLambda composableLambda2 = (ComposableLambda) obj5;
                ComposableLambda composableLambda3 = (ComposableLambda) obj6;
                ComposableLambda composableLambda4 = (ComposableLambda) obj7;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // ORing in 1 sets the lowest bit of the changed flags, as Compose restart lambdas
                // do before re-invoking a composable.
                AiCharacterEmptyComposeKt.EmptyCompose(aiCharacterUiEvent, function0, companion, composableLambda, composableLambda2, composableLambda3, composableLambda4, composer2, RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return Unit.INSTANCE;
            default:
                WindowInsets windowInsets = (WindowInsets) obj1;
                Function2 function2 = (Function2) obj22;
                Function2 function22 = (Function2) obj3;
                Function2 function23 = (Function2) obj4;
                Function2 function24 = (Function2) obj5;
                _ScaffoldLayout$contentPadding$1$1 contentPadding = (_ScaffoldLayout$contentPadding$1$1) obj6;
                Function3 function3 = (Function3) obj7;
                // Here invoke acts as a measure lambda: the first argument is the subcompose
                // measure scope and the second the incoming Constraints.
                SubcomposeMeasureScope subcomposeMeasureScope = (SubcomposeMeasureScope) obj;
                Constraints constraints = (Constraints) obj2;
                return ScaffoldKt.a(windowInsets, function2, function22, function23, this.intArg, function24, contentPadding, function3, subcomposeMeasureScope, constraints);
        }
    }

    /**
     * The argument order differs from the field order: the int comes eighth and the type byte
     * last.
     */
    public ScaffoldContentLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, int i, byte b) {
        this.type = b;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
        this.arg4 = obj4;
        this.arg5 = obj5;
        this.arg6 = obj6;
        this.arg7 = obj7;
        this.intArg = i;
    }
}
