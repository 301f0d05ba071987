/*
 * Opens the story reader for the bound StoryComposite when its view is clicked. Both branches take
 * the context from the clicked view, null-check the holder and open the reader for the same story,
 * so the mode does not change what a click does.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentStoryViewHolder;
import com.velvoto.crucio.feature.moment.adapter.profile.viewholder.ProfileMomentStory2ViewHolder;

public final class MomentStoryClickListener implements View.OnClickListener {
    public final byte mode;
    public final DiscussTarget holder;
    public final StoryComposite story;

    /**
     * The holder is stored only to be null-checked on click; the reader is opened from the story
     * alone.
     */
    public MomentStoryClickListener(DiscussTarget discussTarget, StoryComposite storyComposite, byte mode) {
        this.mode = mode;
        this.holder = discussTarget;
        this.story = storyComposite;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte mode = this.mode;
        StoryComposite storyComposite = this.story;
        DiscussTarget discussTarget = this.holder;
        switch (mode) {
            case 0:
                NotifyMomentStoryViewHolder.Companion companion = NotifyMomentStoryViewHolder.Companion;
                Context context = view.getContext();
                // getClass on the context and then on the holder acts as a null check: a null
                // throws NullPointerException before the reader opens.
                context.getClass();
                discussTarget.getClass();
                ReaderNavigator.openStoryReader(context, storyComposite, null);
                break;
            default:
                ProfileMomentStory2ViewHolder.Companion companion2 = ProfileMomentStory2ViewHolder.Companion;
                Context context2 = view.getContext();
                context2.getClass();
                // Other modes, like mode 0, only check the holder for null and open the reader with no
                // pending action.
                discussTarget.getClass();
                ReaderNavigator.openStoryReader(context2, storyComposite, null);
                break;
        }
    }
}
