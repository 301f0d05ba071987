/*
 * Collects window-metrics updates and, for each non-null value, has RecyclerViewScrollUtils
 * refresh the items of the comment page's RecyclerView adapter. Only the arrival of metrics
 * matters here; the metrics themselves are never read.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DialogueCommentPageCollector implements FlowCollector {

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // A null emission is ignored, so no refresh happens until real metrics arrive.
      if ((WindowMetrics) value == null) {
         return Unit.INSTANCE;
      }
      Story3DialogueCommentPageFragment.Companion companion = Story3DialogueCommentPageFragment.Companion;
      RecyclerView.Adapter adapter = fragment.getBinding().recyclerView.getAdapter();
      // If no adapter is attached yet, this update is dropped rather than deferred.
      if (adapter != null) {
         RecyclerViewScrollUtils.refreshItems(adapter);
      }
      return Unit.INSTANCE;

   }
   public final Story3DialogueCommentPageFragment fragment;
   public DialogueCommentPageCollector(Story3DialogueCommentPageFragment f) {
      this.fragment = f;
   }
}
