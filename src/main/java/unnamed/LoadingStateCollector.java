/*
 * Shows or hides a loading dialog on the highlight container activity to follow a stream of
 * booleans. True shows a new dialog from `LoadingDialogFragment.Companion.create(false)`, and
 * false dismisses the loading dialog through the same fragment manager.
 */
package unnamed;

import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity;
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class LoadingStateCollector implements FlowCollector {
    public final VideoHighlightUgcContainerActivity activity;

    public LoadingStateCollector(VideoHighlightUgcContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation $completion) {
        // Unboxing throws NullPointerException if the flow emits null.
        if ((Boolean) value) {
            // Each true value creates and shows a fresh dialog, so repeated true values without a
            // false in between show again.
            LoadingDialogFragment.Companion.create(false).show(this.activity.getSupportFragmentManager());
        } else {
            LoadingDialogFragment.Companion.dismiss(activity.getSupportFragmentManager());
        }
        return Unit.INSTANCE;
    }
}
