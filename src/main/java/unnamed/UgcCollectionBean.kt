/*
 * Models one user-created collection for kotlinx.serialization, mapping each snake_case key onto a
 * Kotlin property through SerialName. Every constructor parameter and every body property has a
 * default, so a payload that omits a key still decodes, leaving an empty string, false, zero, null
 * or an empty list in its place. The many allow_ and show_ flags are taken from the payload as
 * they are; tags is the only value computed here. For example, a top tag of A, an empty sub tag
 * and other tags [B] give tags [A, B]. Because tags has no backing field, it is never encoded. All
 * properties are val, so a changed collection means a new instance.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName fixes the serial name to a string that does not depend on the Kotlin
 * class name or package, so moving or renaming this class leaves that name unchanged. Properties
 * declared in the body are serialized just like constructor parameters. As a data class, however,
 * only constructor parameters take part in equals, hashCode, toString and copy. Two beans that
 * differ only in, say, isOffline therefore compare equal, and copy() resets every body property to
 * its default.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcCollectionBean")
data class UgcCollectionBean(
    val uuid: String = "",
    @SerialName("author_uuid")
    val authorUuid: String = "",
    @SerialName("cover_required")
    val coverRequired: Boolean = false,
    @SerialName("cover_uuid")
    val coverUuid: String = "",
    @SerialName("desc")
    val desc: String = "",
    @SerialName("intro")
    val intro: String = "",
    @SerialName("info_required")
    val infoRequired: Boolean = false,
    @SerialName("is_original")
    val isOriginal: Boolean = false,
    @SerialName("is_released")
    val isReleased: Boolean = false,
    @SerialName("name")
    val name: String = "",
    @SerialName("to_be_continued")
    val toBeContinued: Boolean = false,
    @SerialName("enable_auto_profit_lock")
    val enableAutoProfitLock: Boolean = false,

    @SerialName("creation_type")
    val creationType: String? = null,
    @SerialName("top_tag_name")
    val topTagName: String = "",
    @SerialName("sub_tag_name")
    val subTagName: String = "",
    @SerialName("other_tag_names")
    val otherTagNames: List<String> = emptyList(),
    @SerialName("writer_uuids")
    val writerUuids: List<String> = emptyList(),
    @SerialName("word_count")
    val wordCount: Int = 0,
    @SerialName("story_count")
    val storyCount: Int = 0,
    @SerialName("released_story_count")
    val releasedStoryCount: Int = 0,
    @SerialName("dialog_count")
    val dialogCount: Int = 0,
    @SerialName("video_duration")
    val videoDuration: Long = 0,
    @SerialName("like_count_text")
    val likeCountText: String = "",
    @SerialName("click_count_text")
    val clickCountText: String = "",
    @SerialName("comment_count_text")
    val commentCountText: String = "",
    @SerialName("subscribe_count_text")
    val subscribeCountText: String = "",
    @SerialName("allow_edit_info")
    val allowEditInfo: Boolean = false,
    @SerialName("allow_edit_name")
    val allowEditName: Boolean = false,
    @SerialName("allow_edit_cover")
    val allowEditCover: Boolean = false,
    @SerialName("allow_edit_desc")
    val allowEditDesc: Boolean = false,
    @SerialName("allow_edit_intro")
    val allowEditIntro: Boolean = false,
    @SerialName("allow_edit_top_tag_name")
    val allowEditTopTagName: Boolean = false,
    @SerialName("allow_edit_sub_tag_name")
    val allowEditSubTagName: Boolean = false,
    @SerialName("allow_edit_other_tag_names")
    val allowEditOtherTagName: Boolean = false,
    @SerialName("allow_enroll_act_ugc_support")
    val allowEnrollActUgcSupport: Boolean = false,
    @SerialName("enrolled_act_ugc_support")
    val enrollActUgcSupport: Boolean = false,
    @SerialName("allow_delete")
    val allowDelete: Boolean = false,
    @SerialName("allow_new_story")
    val allowNewStory: Boolean = false,
    @SerialName("allow_change_continue_status")
    val allowChangeContinueStatus: Boolean = false,
    @SerialName("allow_edit_enable_auto_profit_lock")
    val allowEditEnableAutoProfitLock: Boolean = false,
    @SerialName("allow_offline")
    val allowOffline: Boolean = false,
    @SerialName("allow_reonline")
    val allowReOnline: Boolean = false,
    @SerialName("allow_share")
    val allowShare: Boolean = false,
    @SerialName("allow_invite_cowriting")
    val allowInviteCoWriting: Boolean = false,
    @SerialName("allow_quit_cowriting")
    val allowQuitCoWriting: Boolean = false,
    @SerialName("cover_text")
    val coverText: String? = null,
    @SerialName("cover_tips")
    val coverTips: String? = null,
    @SerialName("editing_info_tips")
    val editingInfoTips: String? = null,
    @SerialName("is_contracted")
    val isContracted: Boolean = false,
    @SerialName("type")
    val type: String = "",
    @SerialName("is_short_form")
    val isShortForm: Boolean = false,
    @SerialName("is_in_review")
    val isInReview: Boolean = false,
    /** The tip the detail header shows for the collection. */
    @SerialName("header_tip")
    val headerTip: String? = null,
    /** Whether the story's submit button opens the collection editor instead of the submit screen. */
    @SerialName("collection_editable")
    val collectionEditable: Boolean = false,
) {
    /** Whether the caller manages the collection's co-writers (the writing screen's writer-management entry). */
    @SerialName("is_cooperation_manager")
    val isCooperationManager: Boolean = false

    /** Whether the collection has been taken offline (the key the twin CollectionBean reads). */
    @SerialName("is_offline")
    val isOffline: Boolean = false

    /** The short collection header's label (shown only with [labelUrl]). */
    @SerialName("label_text")
    val labelText: String? = null

    @SerialName("label_url")
    val labelUrl: String? = null

    /** The short collection header's mark, badge and status views. */
    @SerialName("show_mark")
    val showMark: Boolean = false

    @SerialName("show_badge")
    val showBadge: Boolean = false

    @SerialName("show_status")
    val showStatus: Boolean = false

    // Unlike notice below, a missing note decodes to an empty string rather than null, so callers
    // check it for emptiness rather than for null.
    @SerialName("note")
    val note: String = ""

    /** The header's notice line; null or empty hides it. */
    @SerialName("notice")
    val notice: String? = null

    /** The collection's tag names: the top tag, the sub tag, then the others (empty names left out). */
    val tags: List<String>
        get() = listOf(topTagName, subTagName).filter { it.isNotEmpty() } + otherTagNames
}
