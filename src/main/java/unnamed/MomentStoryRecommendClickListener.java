/*
 * Handles the two buttons of the story recommendation screen. Kind 0 acts as back navigation
 * through the activity's dispatcher. Any other kind looks up the adapter item at the selected
 * position and, if it is a Session with a type, passes that type to the shared choose-story
 * ViewModel's selectType.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.moment.publish.story.MomentEditorChooseStoryViewModel;
import com.velvoto.crucio.feature.moment.publish.story.recommend.MomentEditorStoryRecommendFragment;

import kotlin.collections.CollectionsKt;

public final class MomentStoryRecommendClickListener implements View.OnClickListener {
    public final byte kind;
    public final MomentEditorStoryRecommendFragment fragment;

    public MomentStoryRecommendClickListener(MomentEditorStoryRecommendFragment momentEditorStoryRecommendFragment, byte b) {
        this.kind = b;
        this.fragment = momentEditorStoryRecommendFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MomentEditorStoryRecommendFragment momentEditorStoryRecommendFragment = this.fragment;
        // Kind 0 behaves like a system back press, so registered back callbacks still run.
        switch (this.kind) {
            case 0:
                momentEditorStoryRecommendFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                // getOrNull returns null instead of throwing when selectedPosition is out of
                // range, for example -1 or equal to the item count.
                Object orNull = CollectionsKt.getOrNull(momentEditorStoryRecommendFragment.adapter.items, momentEditorStoryRecommendFragment.selectedPosition);
                // Only Session items carry a type; any other item kind becomes null, and the click
                // then does nothing.
                StoryRecommendItem.Session session = orNull instanceof StoryRecommendItem.Session ? (StoryRecommendItem.Session) orNull : null;
                Integer valueOf = session != null ? session.type : null;
                // selectType is called only with a non-null type, and the delegate is resolved
                // only in that case.
                if (valueOf != null) {
                    ((MomentEditorChooseStoryViewModel) momentEditorStoryRecommendFragment.chooseStoryViewModelDelegate.getValue()).selectType(valueOf);
                }
                return;
        }
    }
}
