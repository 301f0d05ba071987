/*
 * Collects window metrics from a flow and, for each non-null value, has the comment page's
 * RecyclerView adapter re-bind its items through RecyclerViewScrollUtils.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CommentListRefresher implements FlowCollector {
    public final DialogCommentPage2Fragment fragment;

    public CommentListRefresher(DialogCommentPage2Fragment dialogCommentPage2Fragment) {
        this.fragment = dialogCommentPage2Fragment;
    }

    /**
     * Returns Unit.INSTANCE on every path without suspending; a null metrics value or a
     * RecyclerView with no adapter yet skips the refresh.
     */
    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        DialogCommentPage2Fragment.Companion companion = DialogCommentPage2Fragment.Companion;
        RecyclerView recyclerView = this.fragment.getBinding().recyclerView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            RecyclerViewScrollUtils.refreshItems(adapter);
        }
        return Unit.INSTANCE;
    }
}
