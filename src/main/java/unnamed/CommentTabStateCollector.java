/*
 * Collects audio player state from a flow and pushes each value into the comment tab fragment's
 * header binder. Each emission builds a BindingConsumer from the audio info and the dialog that
 * the tab view model holds at that moment. The consumer is applied only when the header binding
 * exists.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment;
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentHeaderBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CommentTabStateCollector implements FlowCollector {
    public final StoryDialogCommentTabFragment fragment;

    public CommentTabStateCollector(StoryDialogCommentTabFragment storyDialogCommentTabFragment) {
        this.fragment = storyDialogCommentTabFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Each audio state change redraws the header's play state for the tab's current dialog.
        AudioPlayerManager.AudioInfo audioInfo = (AudioPlayerManager.AudioInfo) obj;
        StoryDialogCommentTabFragment.Companion companion = StoryDialogCommentTabFragment.Companion;
        StoryDialogCommentTabFragment storyDialogCommentTabFragment = this.fragment;
        BaseBinder headerBinder = storyDialogCommentTabFragment.getHeaderBinder();
        DialogComposite dialog = storyDialogCommentTabFragment.getTabViewModel().getDialog();
        // The consumer is rebuilt on every emission, so the new audio info is always paired with
        // the dialog current at that instant rather than one captured earlier.
        BindingConsumer update = new BindingConsumer(audioInfo, dialog, (byte) 8);
        // Only bind when the header view has been created
        ViewBinding binding = headerBinder.getBinding();
        // An emission that arrives while the binding is null is dropped, not queued for later.
        if (binding != null) {
            update.invoke(binding);
        }
        // Returning Unit rather than suspending lets emit complete at once on the collecting
        // coroutine.
        return Unit.INSTANCE;
    }
}
