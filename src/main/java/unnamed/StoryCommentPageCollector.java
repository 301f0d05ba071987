/*
 * Shows or hides the story summary header on the comment page as story data arrives from a flow. A
 * null value hides the story layout. Otherwise the layout is shown with the collection name as
 * title, the author text with its count, and a cover loaded from the collection's cover id at the
 * fragment's cover size.
 */
package unnamed;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StoryCommentPageCollector implements FlowCollector {
    public final StoryCommentPage2Fragment fragment;

    public StoryCommentPageCollector(StoryCommentPage2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        StoryComposite storyComposite = (StoryComposite) value;
        StoryCommentPage2Fragment.Launcher launcher = StoryCommentPage2Fragment.Launcher;
        StoryCommentPage2Fragment storyCommentPage2Fragment = this.fragment;
        // Null is the only path that hides the layout, so the header stays visible as long as
        // non-null stories keep arriving.
        if (storyComposite == null) {
            View flStoryInfo = storyCommentPage2Fragment.getBinding().storyLayout;
            flStoryInfo.setVisibility(View.GONE);
        } else {
            // The collection is used without a null check, so a non-null story must carry a
            // collection.
            CollectionBean collection = storyComposite.getCollection();
            View flStoryInfo2 = storyCommentPage2Fragment.getBinding().storyLayout;
            flStoryInfo2.setVisibility(View.VISIBLE);
            // Short-text stories show only the collection name; for other stories, a name "Name"
            // and an index title "Ch. 3" become "Name Ch. 3".
            if (storyComposite.isShortText()) {
                storyCommentPage2Fragment.getBinding().titleView.setText(collection.getName());
            } else {
                storyCommentPage2Fragment.getBinding().titleView.setText(collection.getName() + " " + storyComposite.getStoryIndexTitle());
            }
            storyCommentPage2Fragment.getBinding().authorView.setText(storyComposite.getAuthorTextWithCount());
            SimpleDraweeView coverView = storyCommentPage2Fragment.getBinding().coverView;
            String coverUuid = collection.getCoverUuid();
            // The image URL comes from the avatar URL helper, built from the cover size and the
            // uuid.
            coverView.setImageURI(ApiUrl.Image.avatarUrl(storyCommentPage2Fragment.getCoverSize(), coverUuid));
        }
        return Unit.INSTANCE;
    }
}
