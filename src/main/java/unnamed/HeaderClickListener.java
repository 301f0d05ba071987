package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;
import com.velvoto.crucio.feature.story.dialog.cooperation.CollectionCoWritersDialog;
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3;
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailHeaderComponent;

/**
 * Click handler for the story detail header's author line; one class serves both branches, chosen
 * by the type given at construction (as AIIFDetailHeaderClickListener does for the AI IF header).
 */
public final class HeaderClickListener implements View.OnClickListener {
    // 0 (several writers) opens the co-writers dialog, any other value opens the author's profile
    public final int type;
    public final StoryDetailHeaderComponent component;
    public final StoryComposite story;

    public HeaderClickListener(StoryDetailHeaderComponent component, StoryComposite story, int type) {
        this.type = type;
        this.component = component;
        this.story = story;
    }

    @Override
    public final void onClick(View view) {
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
