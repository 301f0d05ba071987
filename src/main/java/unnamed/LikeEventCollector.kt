package unnamed

import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The quest reader's like event (ZalreViaViewModel.likeEvent, emitted once the like request
 * updated the story's like status and count): the toolbar shows the new status, animated.
 */
class LikeEventCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.toolbarComponent.bindStatus(fragment.viewModel.repository.composite.xstory, true)
    }
}
