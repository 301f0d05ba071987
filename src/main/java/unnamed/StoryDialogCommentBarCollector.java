/*
 * Collects triples of story uuid, dialog composite and story composite, and applies each to the
 * comment tab's bottom bar through an ActionDispatcher2 built with type 24.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment;
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentBottomBarBinder;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StoryDialogCommentBarCollector implements FlowCollector {
    public final StoryDialogCommentTabFragment fragment;

    public StoryDialogCommentBarCollector(StoryDialogCommentTabFragment storydialogcommenttabfragment) {
        this.fragment = storydialogcommenttabfragment;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        // Each triple component is cast, so an element of another type throws ClassCastException.
        Triple triple = (Triple) object;
        String storyUuid = (String) triple.component1();
        DialogComposite dialogComposite = (DialogComposite) triple.component2();
        StoryComposite storyComposite = (StoryComposite) triple.component3();
        StoryDialogCommentTabFragment.Companion factory = StoryDialogCommentTabFragment.Companion;
        BaseBinder binder =
                this.fragment.getBottomBarBinder();
        // The constructor takes uuid, story, dialog, while the triple holds uuid, dialog, story.
        ActionDispatcher2 callbackSurface = new ActionDispatcher2(storyUuid, storyComposite, dialogComposite, (byte) 24);
        ViewBinding binding = binder.getBinding();
        // The dispatcher runs only when the bottom bar binder has a binding; otherwise the
        // emission is dropped.
        if (binding != null) {
            callbackSurface.invoke(binding);
        }

        return Unit.INSTANCE;
    }
}
