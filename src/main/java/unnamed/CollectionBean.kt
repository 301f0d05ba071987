/*
 * A serializable record for a story collection, decoded by kotlinx.serialization from snake_case
 * JSON keys, with defaults filling any key that is absent. Properties declared in the class body
 * are also decoded, because they have backing fields. Computed getters derive a tidied intro, a
 * restricted flag and its display text from the decoded fields. The text comes from Android string
 * resources, so it needs the App context. Alias members expose the same values under other names
 * for callers.
 */
package unnamed

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the type name kotlinx.serialization reports for this class, for
 * example as the polymorphic discriminator, independent of its Kotlin package.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.story.CollectionBean")
data class CollectionBean(
    @SerialName("name") val name: String = "",
    @SerialName("story_count") val storyCount: Int = 0,
    @SerialName("uuid") val uuid: String = "",
    @SerialName("desc")val desc: String = "",
    @SerialName("comment_count")val commentCount: Long = 0L,
    @SerialName("author_uuid")val authorUuid: String = "",
    @SerialName("cover_dominant_color")val coverDominantColor: String? = null,
    @SerialName("cover_uuid")val coverUuid: String = "",
    @SerialName("is_subscribed")var isSubscribed: Boolean = false,

    @SerialName("show_metadata")val showMetadata: Boolean = false,
    @SerialName("update_tips")val updateTips: String = "",
    @SerialName("like_count")val likeCount: Long = 0L,
    @SerialName("superscript_icon")val superscriptIcon: String? = null,
    @SerialName("original_statement")val originalStatement: String = "",
    @SerialName("click_count")val clickCount: Long = -1L,
    @SerialName("to_be_continued")val toBeContinued: Boolean = false,
    @SerialName("tag_names")val tagNames: List<String> = emptyList(),

    @SerialName("copyright_top")val copyRightTop: String? = null,
    @SerialName("copyright_bottom")val copyrightBottom: String? = null,
    @SerialName("intro")val intro: String? = null,
    @SerialName("original_story_uuid")val originalStoryUuid: String = "",
    @SerialName("staffs")val staffs: List<StaffBean> = emptyList(),
    @SerialName("share_uuid")val shareUuid: String = "",
    @SerialName("series_uuid")val seriesUuid: String = "",

    @SerialName("monthly_ticket") val monthlyTicket: Long = 0L,//月票数
    @SerialName("leaderboard_info") val leaderboardInfo: CollectionLeaderboardInfoBean? = null,//月票榜信息
    @SerialName("is_offline") val isOffline: Boolean = false,//是否已下架
    @SerialName("is_locked") val isLocked: Boolean = false,//是否被锁定
    @SerialName("ai_interactive_original_collection_uuid") val aiInteractiveOriginalCollectionUuid: String? = null,//对应原始集合的uuid
    @SerialName("ai_interactive_options_enabled") val aiInteractiveOptionsEnabled: Boolean? = null,//是否启用了AI交互选项

) {
    /** Whether the collection's reader hides the VIP entry (the AI reader's toolbar). JSON key is a guess. */
    @SerialName("hide_vip")
    val hideVip: Boolean = false

    /** Whether the chapter list starts in reversed order (the chapter dialog reads it once, on its first load). */
    @SerialName("is_reversed")
    val isReversed: Boolean = false

    /** The story3 detail header's type tag colour, "#RRGGBB" (ActionFunction 26, ShapeDrawables.roundedColor). */
    @SerialName("tag_color")
    val tagColor: String? = null

    // As a body val with an initializer, this can only be set by the decoder, not through the
    // constructor; it is false when the key is absent.
    @SerialName("is_easter_egg")
    val isEasterEgg: Boolean = false

    /** Shown as the header's link button text and opened on tap (ActionFunction 26). */
    @SerialName("detail_cover_uuid")
    val detailCoverUuid: String? = null

    /** The header's notice line (ActionFunction 26). */
    @SerialName("notice")
    val notice: String? = null

    // Recomputed on every read: "  A\r\n\r\n  \n B " becomes "  A\n  \n B " after merging, then
    // splits into "  A", "  " and " B ", and yields "A\nB".
    val formattedIntro: String
        get() {
            val introText = intro
            // A whitespace-only intro passes this check and ends as "", not desc.
            if (introText.isNullOrEmpty()) {
                return desc
            }

            // 1. 合并连续换行符为单个 '\n'
            val merged = introText.replace(Regex("(\r?\n)+"), "\n")

            // 2. 按换行符分割并修剪每个部分的前后空白字符
            val parts = merged.split("\n").mapNotNull { part ->
                val trimmedPart = part.trim()
                // Dropping blank parts removes whitespace-only lines left between breaks, which
                // the merge step cannot join.
                if (trimmedPart.isEmpty()) null else trimmedPart
            }

            // 3. 重新组合成一个没有多余换行和空格的字符串
            val formatted = parts.joinToString("\n")

            return formatted
        }

    /**
     * 是否受限（已下架或被锁定）
     */
    val isRestricted: Boolean
        get() = isOffline || isLocked

    // Other names callers use for isRestricted, toBeContinued and name.
    val isUnavailable: Boolean
        get() = isRestricted
    // The JvmName avoids a JVM signature clash with the isUnavailable property's getter, which has
    // the same name.
    @JvmName("isUnavailableValue")
    fun isUnavailable(): Boolean = isRestricted
    val isToBeContinued: Boolean
        get() = toBeContinued
    val title: String
        get() = name

    // Renamed on the JVM because the restrictionMessage getter already compiles to
    // getRestrictionMessage().
    @JvmName("restrictionMessageValue")
    fun getRestrictionMessage(): String = restrictionMessage

    /**
     * 获取限制状态的显示文本
     */
    val restrictionMessage: String
        get() = when {
            // Offline is checked first, so a collection that is both offline and locked shows the
            // offline text.
            isOffline -> App.getContext().getString(R.string.collection_offline)
            isLocked -> App.getContext().getString(R.string.collection_locked)
            else -> ""
        }
}
