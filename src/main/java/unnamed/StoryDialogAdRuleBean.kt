/*
 * Serializable rules for showing ads in story dialogs, read from snake_case keys. Missing counts
 * default to 0, and the two optional story fields default to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ad.StoryDialogAdRuleBean")
data class StoryDialogAdRuleBean(
    @SerialName("start_offset")
    val startOffset: Int = 0,
    @SerialName("dialog_count_per_time")
    val dialogCountPerTime: Int = 0,
    @SerialName("maximum_show_times")
    var maximumShowTimes: Int = 0,
    @SerialName("prevent_show_after_last")
    val preventShowAfterLast: Int = 0,
    @SerialName("show_after_story_index")
    val showAfterStoryIndex: Int? = null,
    @SerialName("show_per_story")
    val showPerStory: Int? = null
)
