/*
 * Wraps a call into the Compose animation library so it can be passed around as a Function2 of a
 * Composer and an Integer change mask. A constructor stores the call's arguments in generic slots
 * and sets kind. Later, invoke casts the slots back to the types that kind expects. It passes
 * them, followed by the composer and mask, to LibraryLambdasKt.callLibraryLambda with a fixed
 * class and lambda name. A slot can hold different roles depending on the constructor, so its
 * meaning is known only together with kind.
 */
package unnamed;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.MutableTransform;
import androidx.compose.animation.core.DeferredTransition;
import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

// Composable body that forwards to one of the AnimatedContent / AnimatedVisibility overloads, chosen by kind.
public final class AnimatedTransitionContent implements Function2 {
    /**
     * Selects the library target in invoke: 0 to 5 each have their own case, and every other value
     * takes the default case.
     */
    public final byte kind;
    public final Object target;
    public final Modifier modifier;
    /**
     * Holds the content-transform Function1 for kinds 0 to 2, the MutableTransitionState for kinds
     * 3 and 5, and a Function1 for kind 4 and the default.
     */
    public final Object spec;
    /**
     * Holds the Alignment for kinds 0 to 2 and the ExitTransition for kinds 3 and up.
     */
    public final Object alignmentOrExit;
    /**
     * Holds the second Function1 for kinds 0 to 2 and the EnterTransition for kinds 3 and up.
     */
    public final Object enterOrKey;
    /**
     * Holds the label String for kinds 0, 3 and 5, the exit Function1 for kinds 1 and 2, and the
     * MutableTransform for kind 4 and the default.
     */
    public final Object extra;
    /**
     * A Function4 for kinds 0 to 2 and a Function3 for the rest; the cast in invoke fails if the
     * other arity was stored.
     */
    public final Function contentLambda;
    /**
     * changed and defaultFlags are passed to the library call unchanged.
     */
    public final int changed;
    public final int defaultFlags;

    /**
     * Always sets kind 0, so this constructor feeds only the AnimatedContent case. It puts the
     * label in extra and function12 in enterOrKey, which is where case 0 reads them.
     */
    public AnimatedTransitionContent(Object targetState, Modifier modifier, Function1 function1, Alignment alignment, String label, Function1 function12, Function4 content, int changed, int defaultFlags) {
        this.kind = (byte) 0;
        this.target = targetState;
        this.modifier = modifier;
        this.spec = function1;
        this.alignmentOrExit = alignment;
        this.extra = label;
        this.enterOrKey = function12;
        this.contentLambda = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Feeds the visibility kinds: state goes to spec, enter to enterOrKey and exit to
     * alignmentOrExit. For kinds 3 and 5, state must be a MutableTransitionState and extra a
     * String. For kind 4 and the default, they must be a Function1 and a MutableTransform.
     * Otherwise invoke throws ClassCastException.
     */
    public AnimatedTransitionContent(Object target, Object state, Modifier modifier, EnterTransition enter, ExitTransition exit, Object extra, Function3 content, int changed, int defaultFlags, byte b) {
        this.kind = b;
        this.target = target;
        this.spec = state;
        this.modifier = modifier;
        this.enterOrKey = enter;
        this.alignmentOrExit = exit;
        this.extra = extra;
        this.contentLambda = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Feeds kinds 1 and 2: the third argument becomes spec, enter goes to enterOrKey and exit to
     * extra. Case 1 casts target to DeferredTransition and case 2 casts it to Transition.
     */
    public AnimatedTransitionContent(Transition transition, Modifier modifier, Function1 content, Alignment alignment, Function1 enter, Function1 exit, Function4 function4, int changed, int defaultFlags, byte b) {
        this.kind = b;
        this.target = transition;
        this.modifier = modifier;
        this.spec = content;
        this.alignmentOrExit = alignment;
        this.enterOrKey = enter;
        this.extra = exit;
        this.contentLambda = function4;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * obj must be the Composer and obj2 a non-null Integer; unboxing a null mask throws
     * NullPointerException before the library is reached.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Function1 content = (Function1) this.spec;
                Alignment alignment = (Alignment) this.alignmentOrExit;
                String label = (String) this.extra;
                Function1 enter = (Function1) this.enterOrKey;
                Function4 function4 = (Function4) this.contentLambda;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedContentKt", "AnimatedContent$lambda$2", this.target, this.modifier, content, alignment, label, enter, function4, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            }
            case 1: {
                Function1 content2 = (Function1) this.spec;
                Alignment alignment2 = (Alignment) this.alignmentOrExit;
                Function1 enter2 = (Function1) this.enterOrKey;
                Function1 exit = (Function1) this.extra;
                Function4 function4_2 = (Function4) this.contentLambda;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedContentKt", "DeferredAnimatedContent$lambda$3", (DeferredTransition) this.target, this.modifier, content2, alignment2, enter2, exit, function4_2, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            }
            case 2: {
                Function1 content3 = (Function1) this.spec;
                Alignment alignment3 = (Alignment) this.alignmentOrExit;
                Function1 enter3 = (Function1) this.enterOrKey;
                Function1 exit2 = (Function1) this.extra;
                Function4 function4_3 = (Function4) this.contentLambda;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedContentKt", "AnimatedContentImpl$lambda$17", (Transition) this.target, this.modifier, content3, alignment3, enter3, exit2, function4_3, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            }
            // Kinds 3 and 5 call two AnimatedVisibility lambdas that differ in receiver scope:
            // ColumnScope here and RowScope in case 5.
            case 3: {
                MutableTransitionState state = (MutableTransitionState) this.spec;
                EnterTransition enter4 = (EnterTransition) this.enterOrKey;
                ExitTransition exit3 = (ExitTransition) this.alignmentOrExit;
                String label2 = (String) this.extra;
                Function3 content4 = (Function3) this.contentLambda;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedVisibility$lambda$11", (ColumnScope) this.target, state, this.modifier, enter4, exit3, label2, content4, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            }
            // Kind 4 and the default both take a Function1 in spec and a MutableTransform in
            // extra. The target is a Transition here and a DeferredTransition in the default case.
            case 4: {
                Function1 content5 = (Function1) this.spec;
                EnterTransition enter5 = (EnterTransition) this.enterOrKey;
                ExitTransition exit4 = (ExitTransition) this.alignmentOrExit;
                MutableTransform transform = (MutableTransform) this.extra;
                Function3 interactor = (Function3) this.contentLambda;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedVisibilityImpl$lambda$2", (Transition) this.target, content5, this.modifier, enter5, exit4, transform, interactor, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            }
            case 5: {
                MutableTransitionState state2 = (MutableTransitionState) this.spec;
                EnterTransition enter6 = (EnterTransition) this.enterOrKey;
                ExitTransition exit5 = (ExitTransition) this.alignmentOrExit;
                String label3 = (String) this.extra;
                Function3 content6 = (Function3) this.contentLambda;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedVisibility$lambda$9", (RowScope) this.target, state2, this.modifier, enter6, exit5, label3, content6, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            }
            default: {
                Function1 content7 = (Function1) this.spec;
                EnterTransition enter7 = (EnterTransition) this.enterOrKey;
                ExitTransition exit6 = (ExitTransition) this.alignmentOrExit;
                MutableTransform transform2 = (MutableTransform) this.extra;
                Function3 interactor2 = (Function3) this.contentLambda;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "DeferredAnimatedVisibility$lambda$0", (DeferredTransition) this.target, content7, this.modifier, enter7, exit6, transform2, interactor2, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            }
        }
    }
}
