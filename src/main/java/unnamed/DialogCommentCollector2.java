/*
 * Collects a flow of DialogBean values and passes each one to the tab view model's selectDialog,
 * so the page's selected dialog follows the flow.
 */
package unnamed;

import com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DialogCommentCollector2 implements FlowCollector {
    public final DialogCommentPage2Fragment fragment;

    public DialogCommentCollector2(DialogCommentPage2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // An item that is not a DialogBean fails the cast with ClassCastException.
        DialogBean dialog = (DialogBean) obj;
        DialogCommentPage2Fragment.Companion companion = DialogCommentPage2Fragment.Companion;
        this.fragment.getTabViewModel().selectDialog(dialog);
        return Unit.INSTANCE;
    }
}
