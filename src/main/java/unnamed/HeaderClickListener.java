package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;
import com.velvoto.crucio.feature.story.dialog.cooperation.CollectionCoWritersDialog;
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3;
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailHeaderComponent;
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailHeaderBinder;

/**
 * Click handler for the story detail header's author line; one class serves both branches, chosen
 * by the type given at construction (as AIIFDetailHeaderClickListener does for the AI IF header).
 */
public final class HeaderClickListener implements View.OnClickListener {
    // 0 (several writers) opens the co-writers dialog, any other value opens the author's profile
    public final int type;
    public final StoryDetailHeaderComponent component;
    public final StoryComposite story;

    // The story3 detail header's author line (ActionFunction 26): 3 (several writers, data is the
    // Story3ContextModel) opens the co-writers dialog, 4 (data is the author UserBean) the profile
    public final Story3DetailHeaderBinder binder;
    public final Object data;

    public HeaderClickListener(StoryDetailHeaderComponent component, StoryComposite story, int type) {
        this.type = type;
        this.component = component;
        this.story = story;
        this.binder = null;
        this.data = null;
    }

    public HeaderClickListener(Story3DetailHeaderBinder binder, Object data, int type) {
        this.type = type;
        this.component = null;
        this.story = null;
        this.binder = binder;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 3: {
                Story3ContextModel detail = (Story3ContextModel) this.data;
                // The dialog goes into the host activity's manager, where the detail page lives.
                Activity activity = UiHelper.findActivity(view.getContext());
                DialogUtil.show(CollectionCoWritersDialog.Companion.newInstance(detail.getCollection().getUuid(), detail.getAuthor().getUuid()),
                        CollectionCoWritersDialog.class, ((FragmentActivity) activity).getSupportFragmentManager());
                return;
            }
            case 4:
                ProfileUserFragment.Companion.start(view.getContext(), ((UserBean) this.data).getUuid());
                return;
            default:
                break;
        }
        StoryDetailFragment3 fragment = (StoryDetailFragment3) this.component.getListener();
        switch (this.type) {
            case 0:
                DialogUtil.show(CollectionCoWritersDialog.Companion.newInstance(story.getCollection().getUuid(), story.getAuthor().getUuid()),
                        CollectionCoWritersDialog.class, fragment.getParentFragmentManager());
                return;
            default:
                ProfileUserFragment.Companion.start(fragment.requireContext(), story.getAuthor().getUuid());
        }
    }
}
