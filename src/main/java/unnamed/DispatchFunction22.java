/*
 * A Function2 that runs one of several two-argument actions, chosen by the byte mode fixed at
 * construction, so a single class can stand in for many different callbacks. Modes 0 to 3, mode 8
 * and the default pass both arguments by name to library lambdas and return whatever those give
 * back. Modes 4 to 7 are window-inset listeners: they copy system insets into a view's padding and
 * return Unit. Callers must pair each mode with arguments of the types its case casts to, or
 * invoke throws ClassCastException.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

import androidx.compose.material3.WideNavigationRailState;
import androidx.compose.material3.WideNavigationRailStateImpl;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.graphics.vector.GroupComponent;
import androidx.compose.ui.graphics.vector.VectorComposeKt;
import androidx.compose.ui.platform.ViewLayer;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.velvoto.crucio.feature.video_highlight.ugc.draft_preview.VideoHighlightUgcDraftPreviewFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatFragment;
import com.velvoto.crucio.feature.videostory.VideoStoryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DispatchFunction22 implements Function2 {
    /**
     * Set once per instance and never changed, so every call on an instance performs the same
     * action.
     */
    public final byte mode;

    public DispatchFunction22(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any mode outside 0 to 8, negative bytes included, falls to the default saver case.
        switch (this.mode) {
            // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.graphics.vector.VectorComposeKt", "f", (GroupComponent) obj, (Float) obj2);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.graphics.vector.VectorComposeKt", "x", (GroupComponent) obj, (Float) obj2);
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.graphics.vector.VectorComposeKt", "r", (GroupComponent) obj, (Float) obj2);
            case 3:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.graphics.vector.VectorComposeKt", "j", (GroupComponent) obj, (Float) obj2);
            // Pads every side by the combined system-bar and IME insets, so content stays clear of
            // the bars and the keyboard. For example, insets (0, 48, 0, 900) give padding left 0,
            // top 48, right 0 and bottom 900.
            case 4:
                View rootView = (View) obj;
                WindowInsetsCompat insets = (WindowInsetsCompat) obj2;
                Insets systemBarsAndImeInsets = WindowInsetsUtils.getSystemBarsAndImeInsets(insets);
                rootView.setPadding(systemBarsAndImeInsets.left, systemBarsAndImeInsets.top, systemBarsAndImeInsets.right, systemBarsAndImeInsets.bottom);
                // Function2 must return an object, so each inset mode returns Unit.
                return Unit.INSTANCE;
            case 5:
                View container = (View) obj;
                WindowInsetsCompat windowInsetsCompat = (WindowInsetsCompat) obj2;
                Insets systemBarsAndImeInsets2 = WindowInsetsUtils.getSystemBarsAndImeInsets(windowInsetsCompat);
                container.setPadding(systemBarsAndImeInsets2.left, systemBarsAndImeInsets2.top, systemBarsAndImeInsets2.right, systemBarsAndImeInsets2.bottom);
                return Unit.INSTANCE;
            // Unlike modes 4 and 5, the insets come from a helper that also receives the view
            // itself; all four paddings are still replaced.
            case 6:
                View root = (View) obj;
                WindowInsetsCompat insets2 = (WindowInsetsCompat) obj2;
                Insets systemInsets = CommonUtils2.getSystemInsets(root, insets2, insets2);
                root.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
                return Unit.INSTANCE;
            // Only the top padding follows the insets, and the view keeps its existing left, right
            // and bottom padding. So a bottom inset of 900 leaves the bottom padding as it was.
            case 7:
                View root2 = (View) obj;
                WindowInsetsCompat windowInsets = (WindowInsetsCompat) obj2;
                VideoStoryActivity.Companion companion = VideoStoryActivity.Companion;
                int topInset = CommonUtils2.getSystemInsets(root2, windowInsets, windowInsets).top;
                root2.setPadding(root2.getPaddingLeft(), topInset, root2.getPaddingRight(), root2.getPaddingBottom());
                return Unit.INSTANCE;
            case 8:
                View view = (View) obj;
                Matrix mat = (Matrix) obj2;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.ViewLayer", "getMatrix$lambda$0", view, mat);
            default:
                WideNavigationRailState widenessSaver = (WideNavigationRailState) obj2;
                // static saver helper reached through the companion type
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.WideNavigationRailStateImpl$Companion", "Saver$lambda$0", (SaverScope) obj, widenessSaver);
        }
    }
}
