package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Every property has a default, so JSON missing any key still decodes; non-null strings fall back
 * to "" and flags to false. The explicit serial name pins the polymorphic type id to that string
 * rather than this package path.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_skin.AiSkinBean")
data class AiSkinBean(
    /** 换皮唯一标识 */
    val uuid: String = "",
    /** 作者唯一标识 */
    @SerialName("author_uuid") val authorUuid: String = "",
    /** 角色唯一标识，可能为空 */
    @SerialName("character_uuid") val characterUuid: String = "",
    /** 换皮名称 */
    val name: String = "",
    /** 换皮描述 */
    val desc: String? = null,
    /** 草图列表，可能为空 */
    val drafts: List<AiCharacterDraftSketch>? = null,
    /** 关联的展示图片唯一标识，可能为空 */
    @SerialName("image_uuid") val imageUuid: String? = null,
    /** 关联的动图唯一标识，可能为空 */
    @SerialName("animated_image_uuid") val animatedImageUuid: String? = null,
    /** 本人是否已点赞此换皮 */
    @SerialName("is_liked") val isLiked: Boolean? = null,
    /** 点赞数 */
    @SerialName("like_count") val likeCount: Long? = null,
    /** 视频是否还在生成中 */
    @SerialName("is_video_generating") val isVideoGenerating: Boolean? = null,
    /** 视频 uuid */
    @SerialName("video_uuid") val videoUuid: String? = null,

    /** 发布时间 */
    @SerialName("publish_time") val publishTimestamp:Long? = null,
    /** 是否允许删除 */
    @SerialName("is_deletable") val isDeletable: Boolean = false,
    /** 是否为草稿 */
    @SerialName("is_draft") val isDraft: Boolean = false,
    ///是否已发布过
    @SerialName("has_been_published") val hasBeenPublished: Boolean = false,
    
    /** xyg 价格，默认为0*/
    @SerialName("xyg_price") val xygPrice: Long = 0,
    /**
     * 仅本地标记是否已删除，不参与序列化
     */
    @Transient var isInternalDeleted: Boolean? = null
) {
    /** How many times the skin has been used (the recommend lists show it). JSON key is a guess. */
    @SerialName("use_count")
    val useCount: Long = 0

    /**
     * 如果发布时间非null，大于0，代表有发布时间
     */
    fun hasPublishTime() : Boolean{
        // A null, zero or negative timestamp all count as no publish time; the == true turns the
        // null from a missing timestamp into false, e.g. null, 0 and -5 give false, 1 gives true.
        return publishTimestamp?.let { it > 0 } == true
    }
}
