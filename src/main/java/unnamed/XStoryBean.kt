/*
 * Holds one story record decoded from JSON with kotlinx.serialization, mapping snake_case keys to
 * Kotlin properties. The like, comment, new-story and time-up fields are var, so they can be
 * changed in place after decoding.
 */
package unnamed

import app.story.StorySubscript
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Every property has a default, so a key missing from the input decodes to that default. A missing
 * read_index gives -1, while an explicit null gives null. The class serial name is fixed to the
 * given string rather than taken from the Kotlin package. time_up_actions stays a raw JsonObject,
 * so its contents are not checked when decoding.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.story.XStoryBean")
data class XStoryBean(
    val uuid: String = "",  //唯一
    //阅读进度
    @SerialName("read_index")
    val readIndex: Int? = -1,
    val characters: List<CharacterBean> = listOf(),
    @SerialName("like_status")
    var likeStatus: Int = 0,
    //赞美数
    @SerialName("like_count")
    var likeCount: Int = 0,
    @SerialName("comment_count")
    var commentCount: Int = 0,
    //是否有新卡背后
    @SerialName("c_has_new_story")
    var cHasNewStory: Boolean = false,
    @SerialName("collection_read_percent")
    val collectionReadPercent: Int = 0,
    val subscript: List<StorySubscript>? = emptyList(),
    //到时动作，动态参数格式
    @SerialName("time_up_actions")
    var timeUpActions: JsonObject? = null,
    @SerialName("c_next_story_is_coming")
    val cNextStoryIsComing: Boolean = false,
    @SerialName("content_video")
    val contentVideo: VideoBean? = null,
    @SerialName("content_audio")
    val contentAudio: AudioBean? = null,

    //显示vip解锁锁标
    @SerialName("show_vip_unlock_icon")
    val showVipUnlockIcon: Boolean = false,
    //显示普通锁标
    @SerialName("show_regular_lock_icon")
    val showRegularLockIcon: Boolean = false,
    //显示彩蛋锁标
    @SerialName("show_easter_egg_icon")
    val showEasterEggIcon: Boolean = false,
    @SerialName("lock_text")
    val lockText: String? = null,
)
