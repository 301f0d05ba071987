/*
 * A Function2 that Compose calls with a Composer and an Integer to rerun a composable. Five Object
 * slots hold the captured arguments, flags holds the captured changed-flags mask, and kind picks
 * the target. Kinds 0 to 2 pass everything to a library method named by class and method through
 * LibraryLambdasKt.callLibraryLambda. Any other kind casts the slots to the chapter-selection
 * content's parameters, calls it directly and returns Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.material3.ListItemKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterComposeKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaDispatcher5 implements Function2 {
    /**
     * 0, 1 and 2 each choose a library target. Any other value runs the default branch.
     */
    public final byte kind;

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * The changed-flags bitmask captured at the original call. It is passed through unchanged,
     * except in the default branch.
     */
    public final int flags;

    public ComposeLambdaDispatcher5(final Object f, final Object s, Object t, Object fo, Object fi, int fl, byte kind) {
        this.kind = kind;

        first = f;
        second = s;
        third = t;
        fourth = fo;
        fifth = fi;
        flags = fl;
    }

    /**
     * Builds a kind-2 instance. The animation state goes into fourth and s and t into second and
     * third, which is the order case 2 reads them back.
     */
    public ComposeLambdaDispatcher5(Transition f, Transition.TransitionAnimationState fo, Object s, Object t, FiniteAnimationSpec fi, int fl) {
        this(f, s, t, fo, fi, fl, (byte) 2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object o, Object o2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) o;
                int n2 = (Integer) o2;
                // The order of the slots must match the target method's parameters. A wrong class
                // or method name only fails when this runs.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.internal.ComposableLambdaImpl", "invoke$lambda$3", (ComposableLambdaImpl) first, second, third, fourth, fifth, flags, composer, n2);
            case 1:
                Composer composer2 = (Composer) o;
                int n3 = (Integer) o2;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ListItemKt", "ListItemLayout$lambda$1", (Function2) first, (Function2) second, (Function2) third, (Function2) fourth, (Function2) fifth, flags, composer2, n3);
            case 2:
                Composer composer3 = (Composer) o;
                int n4 = (Integer) o2;
                // The slots are reordered again here, so first, fourth, second and third reach the
                // target in that order.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.TransitionKt", "UpdateInitialAndTargetValues$lambda$0", (Transition) first, (Transition.TransitionAnimationState) fourth, second, third, (FiniteAnimationSpec) fifth, flags, composer3, n4);
            default:
                UiState uiState = (UiState) first;
                List list = (List) second;
                Function0 function0 = (Function0) third;
                Function1 function1 = (Function1) fourth;
                Function0 function02 = (Function0) fifth;
                Composer composer4 = (Composer) o;
                int intValue = (Integer) o2;
                // flags | 1 sets the lowest bit before updateChangedFlags adjusts the mask for
                // this rerun.
                VideoHighlightUgcSelectChapterComposeKt.SelectChapterContent(uiState, list, function0, function1, function02, composer4, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
