/*
 * Points the fragment's highlight view model at each emitted composite's collection.
 */
package unnamed

import com.velvoto.crucio.feature.story.storydetail.video_highlight.StoryVideoHighlightFragment
import kotlinx.coroutines.flow.FlowCollector

class VideoHighlightCollector2(val fragment: StoryVideoHighlightFragment) : FlowCollector<StoryComposite> {
    override suspend fun emit(value: StoryComposite) {
        val highlightViewModel = fragment.highlightViewModel
        val uuid = value.collection.uuid
        // Only a change of collection resets the bundle type to "hot", so repeated emissions keep
        // the current bundle type.
        if (highlightViewModel.collectionUuid.value != uuid) {
            highlightViewModel.collectionUuid.value = uuid
            highlightViewModel.bundleType.value = "hot"
        }
    }
}
