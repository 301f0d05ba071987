/*
 * Holds one collection record decoded by kotlinx.serialization from snake_case keys, carrying
 * author, cover, writer, tag, share and series identifiers plus counters and flags. Every property
 * has a default, so input missing any key still decodes, falling back to an empty string, empty
 * list, false, 0 or null. The title getter just returns name, so the two always match.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName replaces the Kotlin class name in the descriptor, which is also the
 * type discriminator if this class is serialized polymorphically. Nullable counters such as
 * clickCount keep a missing key as null, distinct from an explicit 0, whereas storyCount turns
 * both into 0.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.collection.Collection2Bean")
public data class Collection2Bean(
    @SerialName("uuid")
    public val uuid: String = "",
    @SerialName("author_uuid")
    public val authorUuid: String = "",
    @SerialName("cover_uuid")
    public val coverUuid: String = "",
    @SerialName("cover_dominant_color")
    public val coverDominantColor: String? = null,
    @SerialName("writer_count")
    public val writerCount: Int = 0,
    @SerialName("writer_uuids")
    public val writerUuids: List<String> = emptyList(),
    @SerialName("type")
    public val type: String = "",
    @SerialName("interaction_type")
    public val interactionType: String = "",
    @SerialName("name")
    public val name: String = "",
    @SerialName("display_author_name")
    public val displayAuthorName: String? = null,
    @SerialName("desc")
    public val desc: String = "",
    @SerialName("intro")
    public val intro: String? = null,
    @SerialName("is_locked")
    public val isLocked: Boolean = false,
    @SerialName("is_offline")
    public val isOffline: Boolean = false,
    @SerialName("to_be_continued")
    public val toBeContinued: Boolean = false,
    @SerialName("tag_uuids")
    public val tagUuids: List<String> = emptyList(),
    @SerialName("story_count")
    public val storyCount: Int = 0,
    @SerialName("click_count")
    public val clickCount: Int? = null,
    @SerialName("read_percent")
    public val readPercent: Int? = null,
    @SerialName("update_story_count")
    public val updateStoryCount: Int? = null,
    @SerialName("is_subscribed")
    public val isSubscribed: Boolean = false,
    @SerialName("share_uuid")
    public val shareUuid: String = "",
    @SerialName("series_uuid")
    public val seriesUuid: String = "",
    @SerialName("monthly_ticket")
    public val monthlyTicket: Long? = null,
) {
    /** The name under the title its readers (the role card gallery's title line) use. */
    public val title: String get() = name
}
