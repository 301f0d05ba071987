/*
 * Packs the captured arguments of one of several Compose library lambdas into a single Function2.
 * On invoke it forwards them, with the Composer and the changed-flags integer, to
 * LibraryLambdasKt.callLibraryLambda under a library class and lambda name picked by a tag byte.
 * Each typed constructor fixes the tag and spreads its arguments over generic Object slots, and
 * invoke reads the same slots back with casts. A constructor and its case in invoke must agree on
 * which slot holds which value, because a mismatch shows up only as a ClassCastException at call
 * time.
 */
package unnamed;

import androidx.compose.animation.CapturedAnimatedVisibilityKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.Transition;
import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.ModalWideNavigationRailProperties;
import androidx.compose.material3.RailPredictiveBackState;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.WideNavigationRail_androidKt;
import androidx.compose.material3.internal.MutableWindowInsets;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeLambdaWrapper implements Function2 {
    /**
     * Selects the branch in invoke: 0 bottom sheet scaffold layout, 1 captured animated
     * visibility, 2 composable lambda impl, 3 scaffold, and any other value the wide navigation
     * rail dialog.
     */
    public final byte switching_field;
    /**
     * Captured flags passed to the target as an argument of their own, apart from the integer
     * given to invoke.
     */
    public final int changed;
    public final Function2 content;
    /**
     * The slots hold different types per tag: with tag 3 fourthArg is a Function3 and fifthArg the
     * MutableWindowInsets, while with tag 1 fourthArg is the EnterTransition.
     */
    public final Object fifthArg;
    public final Object fourthArg;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Scaffold form (tag 3). The arguments are not stored in slot order: function3 goes to
     * fourthArg and function24 to thirdArg, which is the order case 3 reads them back in.
     */
    public ComposeLambdaWrapper(int changed, Function2 function2, Function3 function3, Function2 function22, Function2 function23, MutableWindowInsets mutableWindowInsets, Function2 function24) {
        this.switching_field = (byte) 3;
        this.changed = changed;
        this.content = function2;
        this.fourthArg = function3;
        this.firstArg = function22;
        this.secondArg = function23;
        this.fifthArg = mutableWindowInsets;
        this.thirdArg = function24;
    }

    /**
     * Wide navigation rail dialog form (tag 4, handled by the default branch); the first Function0
     * sits in fourthArg because that branch passes fourthArg first.
     */
    public ComposeLambdaWrapper(Function0 function0, ModalWideNavigationRailProperties modalWideNavigationRailProperties, Function1 function1, Function0 function02, RailPredictiveBackState railPredictiveBackState, Function2 function2, int changed) {
        this.switching_field = (byte) 4;
        this.fourthArg = function0;
        this.firstArg = modalWideNavigationRailProperties;
        this.secondArg = function1;
        this.thirdArg = function02;
        this.fifthArg = railPredictiveBackState;
        this.content = function2;
        this.changed = changed;
    }

    public ComposeLambdaWrapper(Transition transition, Function1 function1, Modifier modifier, EnterTransition enterTransition, ExitTransition exitTransition, Function2 function2, int changed) {
        this.switching_field = (byte) 1;
        this.firstArg = transition;
        this.secondArg = function1;
        this.thirdArg = modifier;
        this.fourthArg = enterTransition;
        this.fifthArg = exitTransition;
        this.content = function2;
        this.changed = changed;
    }

    /**
     * Takes the tag explicitly, and only this constructor builds tags 0 and 2. With tag 2, content
     * must be a ComposableLambdaImpl, and with tag 0, fourthArg must be a Function0 and fifthArg a
     * SheetState, or invoke fails on the cast.
     */
    public ComposeLambdaWrapper(Function2 content, Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, Object fifthArg, int changed, byte b) {
        this.switching_field = b;
        this.content = content;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.changed = changed;
    }

    /**
     * The Composer and the Integer go last, after the captured values; the result is cast to
     * kotlin.Unit, so the target must return Unit or null.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.switching_field) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomSheetScaffoldKt", "BottomSheetScaffoldLayout$lambda$1", this.content, (Function2) this.firstArg, (Function2) this.secondArg, (Function2) this.thirdArg, (Function0) this.fourthArg, (SheetState) this.fifthArg, this.changed, (Composer) composerArg, (Integer) changedArg);
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.CapturedAnimatedVisibilityKt", "CapturedAnimatedVisibilityImpl$lambda$4", (Transition) this.firstArg, (Function1) this.secondArg, (Modifier) this.thirdArg, (EnterTransition) this.fourthArg, (ExitTransition) this.fifthArg, this.content, this.changed, (Composer) composerArg, (Integer) changedArg);
            case 2:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.internal.ComposableLambdaImpl", "invoke$lambda$4", (ComposableLambdaImpl) this.content, this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, this.fifthArg, this.changed, (Composer) composerArg, (Integer) changedArg);
            case 3:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ScaffoldKt", "Scaffold_TvnljyQ$lambda$2", this.changed, this.content, (Function3) this.fourthArg, (Function2) this.firstArg, (Function2) this.secondArg, (MutableWindowInsets) this.fifthArg, (Function2) this.thirdArg, (Composer) composerArg, (Integer) changedArg);
            // Catches tag 4 and also every tag outside 0 to 3.
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.WideNavigationRail_androidKt", "ModalWideNavigationRailDialog$lambda$5", (Function0) this.fourthArg, (ModalWideNavigationRailProperties) this.firstArg, (Function1) this.secondArg, (Function0) this.thirdArg, (RailPredictiveBackState) this.fifthArg, this.content, this.changed, (Composer) composerArg, (Integer) changedArg);
        }
    }
}
