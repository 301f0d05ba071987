/*
 * Actions that open or close a story's detail view, with either one optionally applied
 * immediately.
 */
package unnamed

import com.velvoto.crucio.feature.story.domain.StoryDetailTab

sealed class StoryDetailAction {
    data class OpenDetail(val tab: StoryDetailTab? = null, val immediately: Boolean = false) : StoryDetailAction()
    data class CloseDetail(val immediately: Boolean = false) : StoryDetailAction()
}
