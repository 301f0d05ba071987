/*
 * Collects Boolean values from a coroutine flow for a VideoHighlightDetailActivity and turns each
 * one into a dialog call on that activity's support fragment manager.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity;
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

// Shows the loading dialog while the collected flag is true and dismisses it otherwise.
public final class ErrorObserver implements FlowCollector {
    public final VideoHighlightDetailActivity activity;

    public ErrorObserver(VideoHighlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A non-Boolean value throws ClassCastException, and null throws NullPointerException on
        // unboxing.
        boolean showLoading = (Boolean) obj;
        if (showLoading) {
            // Each true value creates and shows a new dialog instance; nothing here checks whether
            // one is already showing.
            LoadingDialogFragment.Companion.newInstance(false).showDialog(activity.getSupportFragmentManager());
        } else {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            LoadingDialogFragment.Companion.dismiss(supportFragmentManager);
        }
        return Unit.INSTANCE;
    }
}
