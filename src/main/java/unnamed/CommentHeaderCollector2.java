/*
 * Each emitted DialogComposite is wrapped together with the header binder in a BindingConsumer and
 * applied to the binder's current view binding. Emissions are dropped while the dialog is hidden
 * or while no binding exists.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment;
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentHeaderBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow collector that renders a dialog composite into the comment header, but only while the
 * tab shows the header card (the tab view model's dialogVisible mode).
 */
public final class CommentHeaderCollector2 implements FlowCollector {
    public final StoryDialogCommentTabFragment fragment;

    public CommentHeaderCollector2(StoryDialogCommentTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast requires the flow to emit DialogComposite values.
        DialogComposite composite = (DialogComposite) obj;
        StoryDialogCommentTabFragment.Companion companion = StoryDialogCommentTabFragment.Companion;
        StoryDialogCommentTabFragment fragment = this.fragment;
        // The flag is read on every emission, so hiding the dialog stops updates without
        // cancelling the collection.
        if (fragment.getTabViewModel().getDialogVisible()) {
            BaseBinder value = fragment.getHeaderBinder();
            value.getClass();
            BindingConsumer bindingConsumer = new BindingConsumer(composite, value, (byte) 7);
            ViewBinding viewBinding = value.getBinding();
            // Without a binding the composite is dropped rather than stored, so only a later
            // emission updates the header.
            if (viewBinding != null) {
                bindingConsumer.invoke(viewBinding);
            }
        }
        return Unit.INSTANCE;
    }
}
