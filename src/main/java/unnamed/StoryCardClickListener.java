/*
 * Click listener shared by several story card view holders. On each click, it records the stored
 * parameters through ProfileNavigator.track and opens the bound story with StoryLauncher. The byte
 * tag only changes how the story is opened. Tags 0 to 3 pass a Story3PendingAction built from the
 * session UUID, and all other tags pass no pending action. The view holder given to the
 * constructor is not kept.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.feature.index2.adapter.row.Index2StoryCardChildViewHolder;
import com.velvoto.crucio.feature.index2.adapter.row.Index2StoryHorizontalTwoRowsChildViewHolder;
import com.velvoto.crucio.feature.index2.adapter.row.Index2StoryMultipleTabChildViewHolder;
import com.velvoto.crucio.feature.index2.adapter.row.Index2StoryNormalChildViewHolder;
import com.velvoto.crucio.feature.pick.user.adapter.ProfilePickCollectionViewHolder;
import com.velvoto.crucio.feature.pick.user.adapter.SelfPickCollectionViewHolder;
import com.velvoto.crucio.feature.storylist.product.profile.adapter.ProfileProductPageViewHolder;
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction;

public final class StoryCardClickListener implements View.OnClickListener {
    public final byte $id$;
    public final ExtraParams params;
    public final StoryComposite story;

    public StoryCardClickListener(ExtraParams paramsBuilder, RecyclerView.ViewHolder holder, StoryComposite composite, byte b) {
        $id$ = b;
        params = paramsBuilder;
        story = composite;
    }

    @Override
    public final void onClick(View view) {
        // Tags 0 and 3 call openStory directly, and tags 1 and 2 use openStory$default. Tags 4, 5
        // and any other value open the story with a null pending action.
        switch ($id$) {
            case 0: {
                Index2StoryCardChildViewHolder.Companion companion = Index2StoryCardChildViewHolder.Companion;
                // Tracking runs before the launch, so it is recorded even if opening the story
                // throws.
                ProfileNavigator.track(this.params);
                // The context is taken from the clicked view, so the launch runs in whatever
                // context hosts that view.
                Context context = view.getContext();
                // Only the session UUID is set on the pending action; the other three arguments
                // are null.
                StoryLauncher.openStory(context, this.story, Story3PendingAction.Companion.create(this.params.getSessionUuid(), null, null, null));
                return;
            }
            case 1: {
                Index2StoryHorizontalTwoRowsChildViewHolder.Companion companion = Index2StoryHorizontalTwoRowsChildViewHolder.Companion;
                ProfileNavigator.track(this.params);
                Context context = view.getContext();
                // Under Kotlin's $default convention, the mask bit 8 fills in the fourth
                // parameter's default value, which is why only three arguments are passed.
                StoryLauncher.openStory$default(context, this.story, Story3PendingAction.Companion.create(this.params.getSessionUuid(), null, null, null), 8);
                return;
            }
            case 2: {
                Index2StoryMultipleTabChildViewHolder.Companion companion = Index2StoryMultipleTabChildViewHolder.Companion;
                ProfileNavigator.track(this.params);
                Context context = view.getContext();
                // Same launch as tag 1.
                StoryLauncher.openStory$default(context, this.story, Story3PendingAction.Companion.create(this.params.getSessionUuid(), null, null, null), 8);
                return;
            }
            case 3: {
                Index2StoryNormalChildViewHolder.Companion companion = Index2StoryNormalChildViewHolder.Companion;
                ProfileNavigator.track(this.params);
                Context context = view.getContext();
                // Same launch as tag 0.
                StoryLauncher.openStory(context, this.story, Story3PendingAction.Companion.create(this.params.getSessionUuid(), null, null, null));
                return;
            }
            case 4: {
                ProfilePickCollectionViewHolder.Companion companion = ProfilePickCollectionViewHolder.Companion;
                ProfileNavigator.track(this.params);
                Context context = view.getContext();
                // With no pending action, the session UUID is not forwarded to the story.
                StoryLauncher.openStory(context, this.story, null);
                return;
            }
            case 5: {
                ProfileProductPageViewHolder.Companion companion = ProfileProductPageViewHolder.Companion;
                ProfileNavigator.track(this.params);
                Context context = view.getContext();
                StoryLauncher.openStory(context, this.story, null);
                return;
            }
            default: {
                // Also reached by tag 6 and by any other unlisted value.
                SelfPickCollectionViewHolder.Companion companion = SelfPickCollectionViewHolder.Companion;
                ProfileNavigator.track(this.params);
                Context context = view.getContext();
                StoryLauncher.openStory(context, this.story, null);
                return;
            }
        }
    }
}
