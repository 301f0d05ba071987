package unnamed;

import com.velvoto.crucio.feature.story3.reader.adapter.Story3FooterRecommendAdapter;

/**
 * Moves between stories from the story3 reader's rows; every callback is optional.
 */
public interface ReaderNavigationCallback {
    /** A row asked to open the story in the given context (the next chapter). */
    default void onSegmentEvent(Story3ContextModel data) {
    }

    /** A recommended story at the chapter end was tapped; params carry its exposure stats, if any. */
    default void onRecommendStoryClick(Story3FooterRecommendAdapter.RecommendItem.Data item, ExtraParams params) {
    }

    /** The "more" entry under the recommended stories was tapped. */
    default void onRecommendMoreClick() {
    }
}
