/*
 * A two-argument function whose action is fixed by the mode byte given at construction. Most modes
 * cast both arguments to the types their target expects, pass them to
 * LibraryLambdasKt.callLibraryLambda with a class name and a lambda name, and return that call's
 * result. Modes 23, 24, 27, 28 and the default run code here instead: they rebuild a
 * CoInviteeUserModel with a user, apply system insets as padding, or run one of two composable
 * bodies. Arguments of the wrong type for a mode fail with ClassCastException at the cast.
 */
package unnamed;

import android.view.View;

import androidx.compose.animation.AnimateBoundsModifierKt;
import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterExitState;
import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.material3.BottomSheetKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.carousel.CarouselPagerState;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.CombinedModifier;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusDirection;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidComposeView_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntSize;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.others.CommonJumpActivity;
import com.velvoto.crucio.feature.search.users.coinvitee.CoInviteeUserSearchViewModel;
import com.velvoto.crucio.feature.ugc.cowriter.CoInviteePageViewModel;

import kotlin.Unit;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaHolder implements Function2 {
    /**
     * Fixed at construction. Values 0 to 28 each select their own case, and every other value,
     * negative ones included, selects the default branch.
     */
    public final byte mode;

    public ComposeLambdaHolder(byte mode) {
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Modes 0, 1 and 2 take a SaverScope and an AnchoredDraggableState. They differ
                // only in the Saver lambda they name in AnchoredDraggableState's companion.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.AnchoredDraggableState$Companion", "Saver$lambda$0", (SaverScope) obj, (AnchoredDraggableState) obj2);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.AnchoredDraggableState$Companion", "Saver$lambda$3", (SaverScope) obj, (AnchoredDraggableState) obj2);
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.AnchoredDraggableState$Companion", "Saver$lambda$6", (SaverScope) obj, (AnchoredDraggableState) obj2);
            case 3:
                // The result is cast to kotlin.Unit, so a result of any other type throws
                // ClassCastException. The later casts to Boolean, List, String and StringBuilder
                // work the same way.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.AndroidComposeView_androidKt", "setNavigationSoundEffectEnabled$lambda$1", (FocusDirection) obj, (Boolean) obj2);
            // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
            case 4:
                // Modes 4, 5, 6, 12 and 13 pass a LayoutNode and a Function1. Their targets are
                // given only by these single-letter strings, which must stay exactly as written.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidView_androidKt", "e", (LayoutNode) obj, (Function1) obj2);
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidView_androidKt", "j", (LayoutNode) obj, (Function1) obj2);
            case 6:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidView_androidKt", "i", (LayoutNode) obj, (Function1) obj2);
            case 7:
                // Modes 7 to 11 each pair the LayoutNode with one holder setting: a Modifier,
                // Density, LifecycleOwner, SavedStateRegistryOwner or LayoutDirection in turn.
                // They map to updateViewHolderParams lambdas 0 to 4 in that order.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidView_androidKt", "updateViewHolderParams_6NefGtU$lambda$0", (LayoutNode) obj, (Modifier) obj2);
            case 8:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidView_androidKt", "updateViewHolderParams_6NefGtU$lambda$1", (LayoutNode) obj, (Density) obj2);
            case 9:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidView_androidKt", "updateViewHolderParams_6NefGtU$lambda$2", (LayoutNode) obj, (LifecycleOwner) obj2);
            case 10:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidView_androidKt", "updateViewHolderParams_6NefGtU$lambda$3", (LayoutNode) obj, (SavedStateRegistryOwner) obj2);
            case 11:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidView_androidKt", "updateViewHolderParams_6NefGtU$lambda$4", (LayoutNode) obj, (LayoutDirection) obj2);
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidView_androidKt", "d", (LayoutNode) obj, (Function1) obj2);
            case 13:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidView_androidKt", "a", (LayoutNode) obj, (Function1) obj2);
            case 14:
                // Modes 14 and 15 take an IntSize with Constraints, and mode 16 takes two IntSize
                // values for the SizeTransform lambda. Their results are returned without a cast.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimateBoundsModifierKt", "c", (IntSize) obj, (Constraints) obj2);
            case 15:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimateBoundsModifierKt", "a", (IntSize) obj, (Constraints) obj2);
            case 16:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedContentKt", "SizeTransform$lambda$0", (IntSize) obj, (IntSize) obj2);
            case 17:
                // Mode 17 takes two EnterExitState values, and its result must be a Boolean.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedVisibilityImpl$lambda$1$0", (EnterExitState) obj, (EnterExitState) obj2);
            case 18:
                // Modes 18, 21 and 22 follow one pattern: a SaverScope plus a BottomAppBarState,
                // CarouselPagerState or CarouselState, with the result cast to a List.
                return (java.util.List) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomAppBarState$Companion", "Saver$lambda$0", (SaverScope) obj, (BottomAppBarState) obj2);
            case 19:
                // Modes 19 and 20 receive the Composer and the changed flags as an Integer, the
                // argument pair that every composable lambda in this class takes.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomSheetKt", "BottomSheet_jyqLk6I$lambda$1", (Composer) obj, (Integer) obj2);
            case 20:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomSheetKt", "BottomSheetImpl_l84tTqM$lambda$1", (Composer) obj, (Integer) obj2);
            case 21:
                return (java.util.List) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.carousel.CarouselPagerState", "Saver$lambda$0", (SaverScope) obj, (CarouselPagerState) obj2);
            case 22:
                return (java.util.List) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.carousel.CarouselState", "Saver$lambda$0", (SaverScope) obj, (CarouselState) obj2);
            case 23:
                // Modes 23 and 24 run identical code. The first argument is the UserBean and the
                // second the CoInviteeUserModel, but withUser takes the model first and the user
                // second.
                UserBean user = (UserBean) obj;
                CoInviteeUserModel composite = (CoInviteeUserModel) obj2;
                CoInviteePageViewModel.Companion companion = CoInviteePageViewModel.Companion;
                return CoInviteeUserModel.withUser(composite, user);
            case 24:
                UserBean user2 = (UserBean) obj;
                CoInviteeUserModel composite2 = (CoInviteeUserModel) obj2;
                CoInviteeUserSearchViewModel.Companion companion2 = CoInviteeUserSearchViewModel.Companion;
                return CoInviteeUserModel.withUser(composite2, user2);
            case 25:
                // Modes 25 and 26 serve the toString lambdas of CombinedContext and
                // CombinedModifier. The first takes a String and must return a String; the second
                // takes a StringBuilder and must return a StringBuilder.
                return (java.lang.String) LibraryLambdasKt.callLibraryLambda("kotlin.coroutines.CombinedContext", "toString$lambda$0", (String) obj, (CoroutineContext.Element) obj2);
            case 26:
                return (java.lang.StringBuilder) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.CombinedModifier", "toString$lambda$0", (StringBuilder) obj, (Modifier.Element) obj2);
            case 27:
                View view = (View) obj;
                WindowInsetsCompat windowInsetsCompat = (WindowInsetsCompat) obj2;
                CommonJumpActivity.Companion companion3 = CommonJumpActivity.Companion;
                // Mode 27 passes the same WindowInsetsCompat to CommonUtils2.getSystemInsets in
                // two argument positions. It then sets all four sides of the returned Insets as
                // the view's padding, replacing any padding set before.
                Insets systemInsets = CommonUtils2.getSystemInsets(view, windowInsetsCompat, windowInsetsCompat);
                view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
                return Unit.INSTANCE;
            case 28:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // Mode 28 runs the body only when shouldExecute allows it. The first argument is
                // false exactly when the low two bits of the flags equal 2, as in flags 2 or 6,
                // and true for 0, 1 or 3; the low bit is passed as the second argument.
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    // Trace start and trace end are each guarded by isTraceInProgress, so they
                    // pair up around the body. The key and label are passed as written.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-726604982, intValue2, -1, "com.velvoto.crucio.feature.setting.about.ComposableSingletons$AboutFragmentKt.lambda$-726604982.<anonymous> (AboutFragment.kt:90)");
                    }
                    // AboutScreen is composed with changed flags of 0.
                    AboutComposablesKt.AboutScreen(composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When the body is not run, skipToGroupEnd moves the composer past this group
                    // so it stays aligned with the previous composition.
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                // The default branch follows the same skip and trace pattern as mode 28, with its
                // own trace key.
                if (composer3.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1963317436, intValue3, -1, "com.velvoto.crucio.feature.setting.about.ComposableSingletons$AboutFragmentKt.lambda$-1963317436.<anonymous> (AboutFragment.kt:279)");
                    }
                    // The text comes from the about string resource, read with stringResource
                    // through this composer. Every other argument, including the trailing flag
                    // values, is passed to the Text lambda exactly as written.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", StringResources_androidKt.stringResource(R.string.about, composer3, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, 0, 0, 262142, composer3, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
