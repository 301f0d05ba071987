/*
 * Shows a success toast, text taken from the app's string resources, for each AddCommentComposite
 * a flow emits. The shared INSTANCE keeps no state, so one object can serve every collection.
 */
package unnamed;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CommentSuccessCollector implements FlowCollector {
    public static final CommentSuccessCollector INSTANCE = new CommentSuccessCollector();

    @Override
    public final Object emit(Object event, Continuation continuation) {
        // The cast checks only the event type; nothing from the comment itself reaches the toast.
        AddCommentComposite comment = (AddCommentComposite) event;
        App.AppHolder.getClass();
        ToastUtils.showToast(App.getContext().getString(R.string.add_dialog_comment_success));
        return Unit.INSTANCE;
    }
}
