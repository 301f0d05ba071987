/*
 * Packs thirty single-argument Compose and Fragment interop callbacks into one Function1, picked
 * by the closureType byte given at construction; it holds no other state. Most branches cast the
 * argument to the type their target expects. They then either call a method on the library class
 * directly or pass the class name, the method name and the argument to
 * LibraryLambdasKt.callLibraryLambda. Passing the wrong argument type for a casting branch throws
 * ClassCastException, and the result is returned as an Object.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.foundation.AndroidExternalSurface_androidKt;
import androidx.compose.foundation.gestures.AnchoredDraggableKt;
import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import androidx.compose.ui.platform.AndroidComposeView_androidKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.input.PlatformTextInputService;
import androidx.compose.ui.viewinterop.AndroidViewHolder;
import androidx.compose.ui.viewinterop.AndroidViewHolder$layoutNode$1$5;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.AndroidPopup_androidKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.compose.AndroidFragmentKt;

import kotlin.jvm.functions.Function1;

public final class SwitchingFunction1 implements Function1 {
    /**
     * Values 0 to 28 select their own case; 29 and above, and every negative value, reach the last
     * branch.
     */
    public final byte closureType;

    public SwitchingFunction1(byte b) {
        this.closureType = b;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.closureType) {
            // Anchored-drag helpers: 0 takes a PointerType and 1 an Integer, while 2 through 6
            // pass the argument uncast to AnchoredDraggableState or its Companion.
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.AnchoredDraggableKt", "AlwaysDrag$lambda$0", (PointerType) obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.AnchoredDraggableKt", "GetOrNan$lambda$0", (Integer) obj);
            case 2:
                return AnchoredDraggableState.c(obj);
            case 3:
                return AnchoredDraggableState.b(obj);
            case 4:
                return ((AnchoredDraggableState.Companion) null).f(obj);
            case 5:
                return ((AnchoredDraggableState.Companion) null).e(obj);
            case 6:
                return ((AnchoredDraggableState.Companion) null).c(obj);
            // Cases 7 and 8 each take a FocusTargetNode.
            case 7:
                return AndroidComposeView.f((FocusTargetNode) obj);
            case 8:
                return AndroidComposeView.j((FocusTargetNode) obj);
            // Cases 9 and 13 both forward a SemanticsNode to a lambda named
            // _get_currentSemanticsNodes_$lambda$0, but in two different classes, so they are not
            // interchangeable.
            case 9:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat", "_get_currentSemanticsNodes_$lambda$0", (SemanticsNode) obj);
            // Case 10 takes a PlatformTextInputService, and cases 11 and 12 take a
            // CompositionLocalAccessorScope.
            case 10:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.AndroidComposeView_androidKt", "platformTextInputServiceInterceptor$lambda$0", (PlatformTextInputService) obj);
            case 11:
                return AndroidCompositionLocals_androidKt.a((CompositionLocalAccessorScope) obj);
            case 12:
                return AndroidCompositionLocals_androidKt.c((CompositionLocalAccessorScope) obj);
            case 13:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.contentcapture.AndroidContentCaptureManager", "_get_currentSemanticsNodes_$lambda$0", (SemanticsNode) obj);
            // Cases 14, 20 and 22 each take a SemanticsPropertyReceiver, for the dialog, the popup
            // and the view holder's layout node respectively.
            case 14:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.window.AndroidDialog_androidKt", "Dialog$lambda$2$0$0$0$0", (SemanticsPropertyReceiver) obj);
            // Cases 15 to 17 cover external surfaces: 15 gets a SurfaceView, 16 a Context and 17 a
            // TextureView.
            case 15:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.AndroidExternalSurface_androidKt", "AndroidExternalSurface_58FFMhA$lambda$1$0", (SurfaceView) obj);
            case 16:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.AndroidExternalSurface_androidKt", "AndroidEmbeddedExternalSurface_sv6N_fY$lambda$0$0", (Context) obj);
            case 17:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.AndroidExternalSurface_androidKt", "AndroidEmbeddedExternalSurface_sv6N_fY$lambda$1$0", (TextureView) obj);
            // Cases 18 and 19 call AndroidFragmentKt with a Fragment.
            case 18:
                return AndroidFragmentKt.a((Fragment) obj);
            case 19:
                return AndroidFragmentKt.c((Fragment) obj);
            case 20:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.window.AndroidPopup_androidKt", "Popup$lambda$2$0$0$0$0$0", (SemanticsPropertyReceiver) obj);
            // Case 21 takes an AndroidViewHolder, 23 a Placeable.PlacementScope, and 24 a View for
            // the no-op update.
            case 21:
                return AndroidViewHolder.p((AndroidViewHolder) obj);
            case 22:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidViewHolder", "layoutNode$lambda$0$0", (SemanticsPropertyReceiver) obj);
            case 23:
                return AndroidViewHolder$layoutNode$1$5.a((Placeable.PlacementScope) obj);
            case 24:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidView_androidKt", "NoOpUpdate$lambda$0", (View) obj);
            // Cases 25 to 28 and the default all call AnimatedContentKt; 25 and 28 pass the
            // argument uncast, and the others cast it to AnimatedContentTransitionScope.
            case 25:
                return AnimatedContentKt.c(obj);
            case 26:
                return AnimatedContentKt.s((AnimatedContentTransitionScope) obj);
            case 27:
                return AnimatedContentKt.n((AnimatedContentTransitionScope) obj);
            case 28:
                return AnimatedContentKt.p(obj);
            default:
                return AnimatedContentKt.d((AnimatedContentTransitionScope) obj);
        }
    }
}
