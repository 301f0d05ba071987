package unnamed

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.story3.detail.Story3DetailFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The bottom bar's read button follows the reading position: "continue" once a dialog index has
 * been reached (0 or more), "start" while it is -1 (nothing read yet), as the v1 detail page's
 * StoryDetailBottomBarComponent.updateReadText does.
 */
class Story3DetailReadProgressCollector(private val fragment: Story3DetailFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.bottomBarBinderLazy.value.binding?.textView?.text = App.getContext().getString(
            if (value >= 0) R.string.story_detail_read_continued else R.string.story_detail_read_started
        )
    }
}
