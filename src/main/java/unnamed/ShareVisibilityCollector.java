/*
 * Toggles the share screen's empty layout from a flow of stories: a null story shows it and any
 * loaded story hides it.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.share.image.StoryShareActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ShareVisibilityCollector implements FlowCollector {
    public final StoryShareActivity activity;

    public ShareVisibilityCollector(StoryShareActivity storyShareActivity) {
        this.activity = storyShareActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        StoryComposite storyComposite = (StoryComposite) obj;
        StoryShareActivity.Companion companion = StoryShareActivity.companion;
        View view = this.activity.getBinding().emptyLayout.root;
        // 8 is View.GONE and 0 is View.VISIBLE, so the hidden empty layout takes no space while a
        // story is present.
        view.setVisibility(storyComposite != null ? 8 : 0);
        return Unit.INSTANCE;
    }
}
