/*
 * Serves as two callbacks for the hot story fragment. Mode 0 takes a story list and resets the
 * fragment's adapter with it. Any other mode takes one story and opens it from the fragment's
 * activity. Both return Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.search.recommend.adapter.SearchHotStoryAdapter;
import com.velvoto.crucio.feature.search.recommend.child.SearchRecommendHotStoryFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendHotStoryCallback implements Function1 {
    public final byte switching_field;
    public final SearchRecommendHotStoryFragment fragment;

    public RecommendHotStoryCallback(SearchRecommendHotStoryFragment searchRecommendHotStoryFragment, byte b) {
        this.switching_field = b;
        this.fragment = searchRecommendHotStoryFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.switching_field;
        SearchRecommendHotStoryFragment fragment = this.fragment;


        switch (b) {
            case 0:
                // The cast is unchecked, so element types are checked only when the adapter reads
                // them.
                List<StoryComposite> storyList = (List<StoryComposite>) obj;
                SearchHotStoryAdapter searchHotStoryAdapter = fragment.getAdapter();
                // A null value throws NullPointerException naming storyList before the adapter is
                // touched. The other branch does the same with the name it.
                Intrinsics.checkNotNullExpressionValue(storyList, "storyList");
                searchHotStoryAdapter.reset(storyList);
                return Unit.INSTANCE;
            default:
                StoryComposite storyComposite = (StoryComposite) obj;
                Intrinsics.checkNotNullExpressionValue(storyComposite, "it");
                StoryLauncher.openStory(fragment.requireActivity(), storyComposite, null);
                return Unit.INSTANCE;

        }
    }
}
