package unnamed

import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * The green reader's reading state: each emission redraws the progress bar (the read index moved),
 * as AutoReadStateCollector does first for the ugc preview. The green reader has no auto-read panel.
 */
class ReadingStateCollector(private val activity: Story3GreenActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        activity.updateProgress(true)
    }
}
