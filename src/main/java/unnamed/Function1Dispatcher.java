/*
 * Serves as one Function1 for many single-argument callbacks, choosing one by the type byte set at
 * construction. Each branch casts the argument to the type it expects, so an argument of the wrong
 * type fails with ClassCastException. Most branches forward to static members of Compose
 * animation, Material 3 and focus classes, either directly or by owner and member name through
 * LibraryLambdasKt. Case 16 returns a string unchanged.
 */
package unnamed;

import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.Transition;
import androidx.compose.material3.FabVisibleNode;
import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.material3.FloatingActionButtonMenuKt;
import androidx.compose.material3.FloatingToolbarKt;
import androidx.compose.material3.FloatingToolbarState;
import androidx.compose.ui.focus.FocusDirection;
import androidx.compose.ui.focus.FocusEnterExitScope;
import androidx.compose.ui.focus.FocusProperties;
import androidx.compose.ui.focus.FocusPropertiesImpl;
import androidx.compose.ui.graphics.TransformOrigin;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.IntSize;

import com.velvoto.crucio.base.viewmodel.global.MilerexUpdatedSyncViewModel;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public final class Function1Dispatcher implements Function1 {
    /**
     * Tags 0 to 28 map to their own branches, and any other value, negatives included, takes the
     * default branch.
     */
    public final byte type;

    public Function1Dispatcher(byte b) {
        this.type = b;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            // The casts fix the accepted argument: IntSize for cases 0, 2, 3 and 13, and Integer
            // for the other cases up to 12 apart from 4, 5 and 8.
            case 0:
                return EnterExitTransitionKt.r((IntSize) obj);
            case 1:
                return EnterExitTransitionKt.B((Integer) obj);
            case 2:
                return EnterExitTransitionKt.s((IntSize) obj);
            case 3:
                return EnterExitTransitionKt.x((IntSize) obj);
            // Case 4 turns a TransformOrigin into an AnimationVector2D, and case 5 turns an
            // AnimationVector2D back into a TransformOrigin, both through lambdas looked up by
            // name.
            case 4:
                return (androidx.compose.animation.core.AnimationVector2D) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.EnterExitTransitionKt", "TransformOriginVectorConverter$lambda$0", (TransformOrigin) obj);
            case 5:
                return (androidx.compose.ui.graphics.TransformOrigin) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.EnterExitTransitionKt", "TransformOriginVectorConverter$lambda$1", (AnimationVector2D) obj);
            case 6:
                return EnterExitTransitionKt.f((Integer) obj);
            case 7:
                return EnterExitTransitionKt.D((Integer) obj);
            // Takes a transition Segment and returns a FiniteAnimationSpec looked up by name, so
            // the result depends on the segment passed in.
            case 8:
                return (androidx.compose.animation.core.FiniteAnimationSpec) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.EnterExitTransitionKt", "createGraphicsLayerBlock$lambda$2$0$4", (Transition.Segment) obj);
            case 9:
                return EnterExitTransitionKt.u((Integer) obj);
            case 10:
                return EnterExitTransitionKt.t((Integer) obj);
            case 11:
                return EnterExitTransitionKt.n((Integer) obj);
            case 12:
                return EnterExitTransitionKt.y((Integer) obj);
            case 13:
                return EnterExitTransitionKt.g((IntSize) obj);
            case 14:
                return ((ExecutorCoroutineDispatcher.Key) null).a((CoroutineContext.Element) obj);
            // Takes the placement scope of a layout pass and returns Unit.
            case 15:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FabVisibleNode", "measure_3p2s80s$lambda$0", (Placeable.PlacementScope) obj);
            case 16:
                String str = (String) obj;
                MilerexUpdatedSyncViewModel.Companion companion = MilerexUpdatedSyncViewModel.Companion;
                // getClass only rejects null with NullPointerException; the string is returned as
                // is, and the Companion read has no effect.
                str.getClass();
                return str;
            // Cases 17 to 20 receive a SemanticsPropertyReceiver, and case 20 reaches its member
            // by name instead of calling it directly.
            case 17:
                return FloatingActionButtonKt.t((SemanticsPropertyReceiver) obj);
            case 18:
                return FloatingActionButtonKt.c((SemanticsPropertyReceiver) obj);
            case 19:
                return FloatingActionButtonKt.v((SemanticsPropertyReceiver) obj);
            case 20:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingActionButtonMenuKt", "FloatingActionButtonMenuItemColumn$lambda$9$0", (SemanticsPropertyReceiver) obj);
            case 21:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingToolbarKt", "HorizontalFloatingToolbar_LJWHXA8$lambda$6$0", (FocusProperties) obj);
            case 22:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingToolbarKt", "HorizontalFloatingToolbar_LJWHXA8$lambda$6$0", (FocusProperties) obj);
            // Builds a FloatingToolbarState from the List argument through a lambda looked up by
            // name; the cast checks that the result has that type.
            case 23:
                return (androidx.compose.material3.FloatingToolbarState) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingToolbarState$Companion", "Saver$lambda$1", (List) obj);
            case 24:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.focus.FocusProperties", "_get_enter_$lambda$0", (FocusDirection) obj);
            // Cases 25, 26, 28 and the default take a FocusEnterExitScope, while cases 21, 22, 24
            // and 27 take FocusProperties or FocusDirection arguments.
            case 25:
                return FocusProperties.c((FocusEnterExitScope) obj);
            case 26:
                return FocusProperties.b((FocusEnterExitScope) obj);
            case 27:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.focus.FocusProperties", "_get_enter_$lambda$0", (FocusDirection) obj);
            case 28:
                return FocusPropertiesImpl.e((FocusEnterExitScope) obj);
            default:
                return FocusPropertiesImpl.f((FocusEnterExitScope) obj);
        }
    }
}
