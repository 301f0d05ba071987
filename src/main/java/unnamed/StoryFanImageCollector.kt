/*
 * Collects StoryComposite emissions for the fan image fragment and copies the collection uuid into
 * the view model's collectionUuidFlow, setting typeFlow to "role_image_hot" on a change; repeated
 * emissions of the same collection leave typeFlow untouched.
 */
package unnamed

import com.velvoto.crucio.feature.story.storydetail.fan_image.StoryFanImageFragment

import kotlinx.coroutines.flow.FlowCollector

class StoryFanImageCollector(private val fragment: StoryFanImageFragment) : FlowCollector<StoryComposite> {
    override suspend fun emit(value: StoryComposite) {
        val collectionUuid = value.collection.uuid
        val viewModel = fragment.viewModel
        // Only reset the sort type when the collection actually changes
        if (viewModel.collectionUuidFlow.value != collectionUuid) {
            viewModel.collectionUuidFlow.value = collectionUuid
            viewModel.typeFlow.value = "role_image_hot"
        }
    }
}
