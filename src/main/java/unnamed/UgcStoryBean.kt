/*
 * Holds one user-created story decoded by kotlinx.serialization, mapping snake_case JSON keys to
 * camelCase properties, each with a default so that absent keys still decode. It derives a display
 * label from the status code. Hand-written equals, hashCode and toString all walk the same
 * constructor properties in the same order. Nested characters, dialogs, status action and video
 * values take part through their own equals, hashCode and toString. A property added to the
 * constructor must be added to all three methods, so that equal objects keep hashing alike.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName replaces the default serial name in the generated descriptor, which
 * kotlinx.serialization uses as the type identifier under polymorphic serialization. Renaming the
 * Kotlin class therefore leaves the wire format unchanged, but editing this string does not.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcStoryBean")
public class UgcStoryBean(
    public val uuid: String = "",
    @SerialName("online_story_uuid") public val onlineStoryUuid: String? = null,
    @SerialName("click_count_text") public val clickCountText: String = "",
    @SerialName("comment_count_text") public val commentCountText: String = "",
    @SerialName("collection_uuid") public val collectionUuid: String = "",
    @SerialName("complete_rate_text") public val completeRateText: String = "",
    @SerialName("like_count_text") public val likeCountText: String = "",
    @SerialName("ai_desc") public val aiDesc: String = "",
    @SerialName("dialog_count") public val dialogCount: Int = 0,
    public val index: Int = 0,
    public val name: String = "",
    public val status: String = "",
    @SerialName("status_text") public val statusText: String = "",
    @SerialName("status_icon") public val statusIcon: String = "",
    @SerialName("status_tips") public val statusTips: String = "",
    @SerialName("status_warning_tips") public val statusWarningTips: String = "",
    @SerialName("status_action") public val statusAction: UgcStoryStatusAction? = null,
    @SerialName("word_count") public val wordCount: Int = 0,
    public val characters: List<UgcCharacterBean> = emptyList(),
    public val dialogs: List<UgcDialogBean> = emptyList(),
    @SerialName("background_image_uuid") public var backgroundImageUuid: String? = null,
    @SerialName("allow_submit") public val allowSubmit: Boolean = false,
    @SerialName("allow_edit") public val allowEdit: Boolean = false,
    @SerialName("allow_edit_name") public val allowEditName: Boolean = false,
    @SerialName("allow_delete") public val allowDelete: Boolean = false,
    @SerialName("allow_share") public val allowShare: Boolean = false,
    @SerialName("allow_expedite") public val allowExpedite: Boolean = false,
    @SerialName("allow_edit_background_image") public val allowEditBackgroundImage: Boolean = false,
    @SerialName("visibility_warning_tips") public val visibilityWarningTips: String = "",
    public val version: Int = 0,
    @SerialName("content_video") public val contentVideo: VideoBean? = null,
    @SerialName("cover_time") public val coverTime: Long = 0L,
    @SerialName("cover_uuid") public val coverUuid: String = "",
    @SerialName("is_easter_egg") public val isEasterEgg: Boolean = false
) {
    // Maps each of the eight known status codes to a fixed label. Any other code falls back to the
    // server-sent statusText, so for status "archived" the label is whatever statusText holds. As
    // a getter without a backing field, it is recomputed on every read and is neither serialized
    // nor compared in equals.
    public val statusLabel: String
        get() = when (status) {
            "writing" -> "未提交"
            "in_review" -> "审核中"
            "released" -> "已上架"
            "rejected" -> "未通过"
            "offline" -> "已下架"
            "locked" -> "已锁定"
            "pending_release" -> "待上架"
            "expedited_review" -> "加速审核中"
            else -> statusText
        }

    // Identity short-circuits first. Otherwise every constructor property must match, and lists
    // compare element by element in order, so two stories with the same uuid but a different
    // likeCountText are unequal. The mutable backgroundImageUuid takes part, so reassigning it
    // changes both equality and the hash of an instance already used as a hash-based set element
    // or map key.
    override fun equals(other: Any?): Boolean = this === other ||
        other is UgcStoryBean &&
        uuid == other.uuid &&
        onlineStoryUuid == other.onlineStoryUuid &&
        clickCountText == other.clickCountText &&
        commentCountText == other.commentCountText &&
        collectionUuid == other.collectionUuid &&
        completeRateText == other.completeRateText &&
        likeCountText == other.likeCountText &&
        aiDesc == other.aiDesc &&
        dialogCount == other.dialogCount &&
        index == other.index &&
        name == other.name &&
        status == other.status &&
        statusText == other.statusText &&
        statusIcon == other.statusIcon &&
        statusTips == other.statusTips &&
        statusWarningTips == other.statusWarningTips &&
        statusAction == other.statusAction &&
        wordCount == other.wordCount &&
        characters == other.characters &&
        dialogs == other.dialogs &&
        backgroundImageUuid == other.backgroundImageUuid &&
        allowSubmit == other.allowSubmit &&
        allowEdit == other.allowEdit &&
        allowEditName == other.allowEditName &&
        allowDelete == other.allowDelete &&
        allowShare == other.allowShare &&
        allowExpedite == other.allowExpedite &&
        allowEditBackgroundImage == other.allowEditBackgroundImage &&
        visibilityWarningTips == other.visibilityWarningTips &&
        version == other.version &&
        contentVideo == other.contentVideo &&
        coverTime == other.coverTime &&
        coverUuid == other.coverUuid &&
        isEasterEgg == other.isEasterEgg

    override fun hashCode(): Int {
        // Seeds with the uuid hash, then folds in each later property as 31 times the running
        // value plus that property's hash, in the same order equals reads them. Int overflow wraps
        // silently here.
        var result = uuid.hashCode()
        // A null nullable property contributes 0, matching equals, where two nulls count as equal.
        result = 31 * result + (onlineStoryUuid?.hashCode() ?: 0)
        result = 31 * result + clickCountText.hashCode()
        result = 31 * result + commentCountText.hashCode()
        result = 31 * result + collectionUuid.hashCode()
        result = 31 * result + completeRateText.hashCode()
        result = 31 * result + likeCountText.hashCode()
        result = 31 * result + aiDesc.hashCode()
        // Int properties are added directly as their own hash; with running value r and
        // dialogCount 3, this step yields 31 * r + 3.
        result = 31 * result + dialogCount
        result = 31 * result + index
        result = 31 * result + name.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + statusText.hashCode()
        result = 31 * result + statusIcon.hashCode()
        result = 31 * result + statusTips.hashCode()
        result = 31 * result + statusWarningTips.hashCode()
        result = 31 * result + (statusAction?.hashCode() ?: 0)
        result = 31 * result + wordCount
        result = 31 * result + characters.hashCode()
        result = 31 * result + dialogs.hashCode()
        result = 31 * result + (backgroundImageUuid?.hashCode() ?: 0)
        // On the JVM a Boolean hashes to 1231 for true and 1237 for false, so each allow flag
        // shifts the result by one of two fixed amounts.
        result = 31 * result + allowSubmit.hashCode()
        result = 31 * result + allowEdit.hashCode()
        result = 31 * result + allowEditName.hashCode()
        result = 31 * result + allowDelete.hashCode()
        result = 31 * result + allowShare.hashCode()
        result = 31 * result + allowExpedite.hashCode()
        result = 31 * result + allowEditBackgroundImage.hashCode()
        result = 31 * result + visibilityWarningTips.hashCode()
        result = 31 * result + version
        result = 31 * result + (contentVideo?.hashCode() ?: 0)
        // Long hashing xors the upper 32 bits into the lower ones, so coverTime values that differ
        // only in their high bits still change the result.
        result = 31 * result + coverTime.hashCode()
        result = 31 * result + coverUuid.hashCode()
        result = 31 * result + isEasterEgg.hashCode()
        // Equal instances give equal results because every property read here is also compared in
        // equals; unequal instances may still collide.
        return result
    }

    // Dumps all constructor properties in declaration order without quoting strings, so a null
    // onlineStoryUuid and the literal text null print alike. Nested lists and beans appear through
    // their own toString.
    override fun toString(): String = "UgcStoryBean(" +
        "uuid=" + uuid + ", " +
        "onlineStoryUuid=" + onlineStoryUuid + ", " +
        "clickCountText=" + clickCountText + ", " +
        "commentCountText=" + commentCountText + ", " +
        "collectionUuid=" + collectionUuid + ", " +
        "completeRateText=" + completeRateText + ", " +
        "likeCountText=" + likeCountText + ", " +
        "aiDesc=" + aiDesc + ", " +
        "dialogCount=" + dialogCount + ", " +
        "index=" + index + ", " +
        "name=" + name + ", " +
        "status=" + status + ", " +
        "statusText=" + statusText + ", " +
        "statusIcon=" + statusIcon + ", " +
        "statusTips=" + statusTips + ", " +
        "statusWarningTips=" + statusWarningTips + ", " +
        "statusAction=" + statusAction + ", " +
        "wordCount=" + wordCount + ", " +
        "characters=" + characters + ", " +
        "dialogs=" + dialogs + ", " +
        "backgroundImageUuid=" + backgroundImageUuid + ", " +
        "allowSubmit=" + allowSubmit + ", " +
        "allowEdit=" + allowEdit + ", " +
        "allowEditName=" + allowEditName + ", " +
        "allowDelete=" + allowDelete + ", " +
        "allowShare=" + allowShare + ", " +
        "allowExpedite=" + allowExpedite + ", " +
        "allowEditBackgroundImage=" + allowEditBackgroundImage + ", " +
        "visibilityWarningTips=" + visibilityWarningTips + ", " +
        "version=" + version + ", " +
        "contentVideo=" + contentVideo + ", " +
        "coverTime=" + coverTime + ", " +
        "coverUuid=" + coverUuid + ", " +
        "isEasterEgg=" + isEasterEgg + ")"
}
