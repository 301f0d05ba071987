/*
 * Packs up to four captured values and a kind byte into one three-argument function, so that
 * several different Compose content lambdas can each be created as an instance of this class and
 * later invoked by the composition. Kinds 0 to 3 pass the captured values, followed by the three
 * call arguments, to a library lambda found by class and method name through
 * LibraryLambdasKt.callLibraryLambda, and cast its result. Any other kind draws a load-state
 * layout in a box scope around list content built from the third and fourth captured values. Each
 * branch casts blindly, so the constructor caller must store the types the chosen kind expects.
 */
package unnamed;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedContentTransitionScopeImpl;
import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldCursorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Fields are final, so an instance never changes after construction. The meaning of first through
 * fourth depends on kind, and a mismatch shows up only as a ClassCastException when invoke runs.
 */
public final class ComposeContentFunction implements Function3 {
    /**
     * Picks the invoke branch: 0 animated content, 1 enter/exit modifier, 2 lazy layout, 3 text
     * cursor modifier, any other value the load-state list content.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The kind is the last constructor parameter, after the four captured values, although it is
     * the first field.
     */
    public ComposeContentFunction(Object obj, Object obj2, Object obj3, Object obj4, byte kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte kind = this.kind;
        Object first = this.first;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        switch (kind) {
            case 0:
                // Case 0 passes first without a cast as the lambda's first argument and casts the
                // other three. The call arguments arrive as visibility scope, composer and changed
                // flags.
                SnapshotStateList snapshotStateList = (SnapshotStateList) second;
                AnimatedContentTransitionScopeImpl transitionScope = (AnimatedContentTransitionScopeImpl) third;
                Function4 content = (Function4) fourth;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedContentKt", "AnimatedContentImpl$lambda$13$0$8", this.first, snapshotStateList, transitionScope, content,
                        (AnimatedVisibilityScope) obj, (Composer) obj2, (Integer) obj3);
            // This branch yields a Modifier, not Unit, because the library lambda builds a
            // composed modifier and takes the incoming Modifier as its first call argument.
            case 1:
                return (androidx.compose.ui.Modifier) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityScope", "animateEnterExit$lambda$1", (AnimatedVisibilityScope) first, (EnterTransition) second, (ExitTransition) third,
                        (String) fourth, (Modifier) obj, (Composer) obj2, (Integer) obj3);
            // The captured prefetch state, modifier, measure policy and State are passed before
            // the SaveableStateHolder supplied at call time.
            case 2:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.layout.LazyLayoutKt", "LazyLayout$lambda$1", (LazyLayoutPrefetchState) first, (Modifier) second, (LazyLayoutMeasurePolicy) third, (State) fourth,
                        (SaveableStateHolder) obj, (Composer) obj2, (Integer) obj3);
            // This branch also returns a Modifier: the brush, field state, current value and
            // offset mapping captured earlier are combined with the incoming modifier.
            case 3:
                return (androidx.compose.ui.Modifier) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextFieldCursorKt", "cursor$lambda$0", (Brush) first, (LegacyTextFieldState) second, (TextFieldValue) third, (OffsetMapping) fourth,
                        (Modifier) obj, (Composer) obj2, (Integer) obj3);
            // Every kind outside 0 to 3 lands here, so an unexpected kind byte runs this branch
            // and fails on the LoadState cast if other values were captured.
            default:
                LoadState loadState = (LoadState) first;
                Function0 function0 = (Function0) second;
                List list = (List) third;
                Function1 function1 = (Function1) fourth;
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // getClass() works only as a null check on the box scope and throws
                // NullPointerException if it is null.
                boxScope.getClass();
                // This is Compose's skip test on the changed flags. When nothing changed and the
                // composer allows skipping, the body is bypassed, and skipToGroupEnd keeps the
                // composer's group position in step.
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    // Trace start and trace end sit behind the same isTraceInProgress check, so
                    // each started event is closed.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(754215782, intValue, -1,
                                "com.velvoto.crucio.feature.video_highlight.ugc.select_story.SelectChapterContent.<anonymous> (VideoHighlightUgcSelectChapterFragment.kt:139)");
                    }
                    // Draws the load-state layout with the callback taken from second. The content
                    // slot is a remembered composable lambda that wraps ListContentFunction kind 1
                    // with the list and item callback, so recomposition keeps the same lambda
                    // instead of building a new one.
                    LoadStateLayout.Layout(loadState, function0, null, null, null, null,
                            ComposableLambdaKt.rememberComposableLambda(-608401515, true,
                                    new ListContentFunction(list, function1, (byte) 1), composer, 54), composer, 1572872);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
