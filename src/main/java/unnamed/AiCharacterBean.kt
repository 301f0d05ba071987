package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class AiCharacterBean(
    val uuid: String = "",
    @SerialName("collection_role_uuid")
    val collectionRoleUuid: String? = null,
    @SerialName("is_editable")
    val isEditable: Boolean = false,
    @SerialName("is_deletable")
    val isDeletable: Boolean = false,
    @SerialName("is_liked")
    val isLiked: Boolean? = null,
    @SerialName("like_count")
    val likeCount: Long = 0,
    @SerialName("user_count")
    val userCount: Long? = null,
    @SerialName("dialog_count")
    val dialogCount: Long = 0,
    @SerialName("avatar_image_uuid")
    val avatarImageUuid: String = "",
    val name: String = "",
    val gender: String? = null,
    val birthday: String? = null,
    val desc: String? = null,
    @SerialName("author_uuid")
    val authorUuid: String? = null,
    @SerialName("background_image_uuid")
    val backgroundImageUuid: String? = null,
    @SerialName("background")
    val settingBackground: String? = null,
    val catchphrase: String? = null,
    val experience: String? = null,
    val personality: String? = null,
    val relationship: String? = null,
    val greeting: String? = null,
    val visibility: String? = null,
    @SerialName("in_private_mode")
    val inPrivateModeForVisitor: Boolean = false,
    @SerialName("is_draft")
    val isDraft: Boolean = false,
    @SerialName("portrait_draft_sketches")
    val portraitDraftSketches: List<AiCharacterDraftSketch>? = null,
    @SerialName("portrait_sketch_image_uuid")
    val portraitSketchImageUuid: String? = null,
    @SerialName("portrait_sketch_animated_image_uuid")
    val portraitSketchAnimatedImageUuid: String? = null,
    @SerialName("portrait_sketch_video_uuid")
    val portraitSketchVideoUuid: String? = null,
    @SerialName("is_portrait_sketch_video_generating")
    val isPortraitSketchVideoGenerating: Boolean? = null,
    @SerialName("is_game_mode")
    val isGameMode: Boolean = false,
    @SerialName("game_roles")
    val gameRoles: List<AiGameRoleBean> = listOf(),
    @SerialName("allow_others_to_create_skins")
    val allowOthersToCreateSkins: Boolean = false,
    @SerialName("category_tag_name")
    val categoryTagName: String? = null,
    @SerialName("extra_tag_names")
    val extraTagNames: List<String> = listOf(),
    @SerialName("default_tts_voice_uuid")
    val defaultTTSVoiceUuid: String? = null,
    @SerialName("default_tts_rate")
    val defaultTTSRate: Float = 1.0f,
    @SerialName("comment_count")
    val commentCount: Int = 0,
    @SerialName("is_following")
    val isFollowing: Boolean? = null,
    @SerialName("share_uuid")
    val shareUuid: String? = null,
    @SerialName("expert_mode")
    val expertMode: Boolean = false,
    @SerialName("expert_profile")
    val expertProfile: String? = null,
    // Excluded from serialization
    @Transient
    var isInternalDeleted: Boolean? = null,
) {
    /** Extra display data of the character (the profile page's avatar colours). JSON key is a guess. */
    @SerialName("extra_data")
    val extraData: AiCharacterExtraData = AiCharacterExtraData()

    // A null desc is treated as empty. Every match of CharacterCounter.regex becomes a single
    // newline, and then whitespace is trimmed from both ends. The order matters because trimming
    // first would leave newlines that the replacement adds at the edges.
    fun getTrimmedDesc(): String {
        return (desc ?: "").replace(CharacterCounter.regex, "\n").trim()
    }

    // Read by the AI detail and role editor screens. Body properties, so the constructor stays as
    // it is (a copy() resets them to false). GUESS: the four keys are the snake_case of the names.
    /** The character is paid for: the detail screen offers no chat-card dialog. */
    @SerialName("is_paid")
    val isPaid: Boolean = false

    /** The character hides its author: the detail toolbar shows no author row. */
    @SerialName("is_author_hidden")
    val isAuthorHidden: Boolean = false

    /** The character's text fields (background, personality, greeting) are required when edited. */
    @SerialName("requires_ai_fields")
    val requiresAiFields: Boolean = false

    /** The role editor's AI-character flag (the delete button's visibility). */
    @SerialName("ai_character_flag")
    val aiCharacterFlag: Boolean = false

    /** The property form callers use for [getTrimmedDesc]. */
    val trimmedDesc: String
        @JvmName("trimmedDescValue") get() = getTrimmedDesc()
    // Only the still image is checked. A bean that has an animated image or video uuid but a null
    // or empty portraitSketchImageUuid returns false.
    fun hasPortraitSketch(): Boolean {
        return !portraitSketchImageUuid.isNullOrEmpty()
    }
}
