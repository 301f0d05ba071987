/*
 * Holds a story payload decoded with kotlinx.serialization and derives ad slot placements, keyed
 * the same way, from its lucky-board map. Every field has a default, so a key missing from the
 * JSON decodes to an empty list or map, null, false, an empty uuid or a free dialog count of -1
 * rather than failing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * xStoryInfo is a getter, so every read builds a new map. Each board keeps its key and passes its
 * slots through, and a board whose rules are null yields an AdSlotBean whose rule is null.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.story.StoryBasisResponse")
data class StoryBasisResponse(
    val collections: List<Collection2> = emptyList(),
    val stories: List<Story> = emptyList(),
    val users: List<User> = emptyList(),
    val xusers: List<XUser> = emptyList(),
    @SerialName("xstories")
    val xStories: List<XStory> = emptyList(),
    @SerialName("current_story_uuid")
    val storyUuid: String = "",
    /**
     * true 表示想看订阅弹窗
     */
    @SerialName("show_subscription_popup")
    val showSubscriptionPopup: Boolean = false,
    @SerialName("multiple_lucky_boards")
    val multipleLuckyBoards: Map<String, MultipleLuckyBoardBean> = emptyMap(),
    @SerialName("permission_lock")
    val permissionLock: JsonObject? = null,
    /**
     * 免费对话数
     */
    @SerialName("free_dialog_count")
    val freeDialogCount: Int = -1,
    @SerialName("welcome_tips")
    val welcomeTips: String? = null,
    @SerialName("op_slot")
    val opSlotBean: MomentClickEvent? = null,
    @SerialName("share_promotion")
    val sharePromotion: ShareIconPromotion? = null,
    @SerialName("open_slot_key")
    val openSlotKey: String? = null,
) {
    /** The multiple_lucky_boards slots as the story reader places them (rules: per-time count, max shows, tail guard). */
    val xStoryInfo: Map<String, AdSlotBean>
        get() = multipleLuckyBoards.mapValues { (_, board) ->
            AdSlotBean(board.slots, board.rules?.let { AdSlotBean.Rule(it.dialogCountPerTime, it.maximumShowTimes, it.startOffset, it.preventShowAfterLast) })
        }
}
