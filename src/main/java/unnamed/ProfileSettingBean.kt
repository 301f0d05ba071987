package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.profile.ProfileSettingBean")
data class ProfileSettingBean(
    @SerialName("green_mode")
    val greenModePassword: String? = null,
    @SerialName("customize_story_background_image")
    val backgroundImageUuid: String = "",
    @SerialName("customize_story_background_image_average_hue")
    val backgroundImageAverageHue: Int? = null,
    @SerialName("message_privacy_type")
    val messagePrivacyType: String = "",

    @SerialName("push_switch_for_comment")
    val pushSwitchForComment: Boolean = false,
    @SerialName("push_switch_for_message")
    val pushSwitchForMessage: Boolean = false,
    @SerialName("push_switch_for_like")
    val pushSwitchForLike: Boolean = false,

    @SerialName("push_switch_for_new_follower")
    val pushSwitchForNewFollower: Boolean = false,

    @SerialName("push_switch_for_following_collection_update")
    val pushSwitchForFollowingCollectionUpdate: Boolean = false,
    @SerialName("push_switch_for_following_new_moment")
    val pushSwitchForFollowingNewMoment: Boolean = false,
    @SerialName("push_switch_for_following_live_session_start")
    val pushSwitchForFollowingLiveSessionStart: Boolean = false,

    @SerialName("push_switch_for_subscribed_collection_update")
    val pushSwitchForSubscribedCollectionUpdate: Boolean = false,

    @SerialName("push_switch_for_ai_chat_message")
    val pushSwitchForAiChatMessage: Boolean = false,

    @SerialName("privacy_switch_for_collections")
    val privacySwitchForCollections: Boolean = false,
    @SerialName("privacy_switch_for_moments")
    val privacySwitchForMoments: Boolean = false,
    @SerialName("privacy_switch_for_donated_collections")
    val privacySwitchForDonatedCollections: Boolean = false,
    @SerialName("privacy_switch_for_liked_collections")
    val privacySwitchForLikedCollections: Boolean = false,
    @SerialName("privacy_switch_for_decorations")
    val privacySwitchForDecorations: Boolean = false,
    @SerialName("privacy_switch_for_joined_fishponds")
    val privacySwitchForJoinedFishponds: Boolean = false,
    @SerialName("privacy_switch_for_collection_role_cards")
    val privacySwitchForCollectionRoleCards: Boolean = false,
    @SerialName("privacy_switch_for_ai_characters")
    val privacySwitchForAiCharacters: Boolean = false,

    @SerialName("ai_chat_persona_name")
    val aiChatPersonaName: String? = null,
    @SerialName("ai_chat_persona_desc")
    val aiChatPersonaDesc: String? = null,
    @SerialName("ai_chat_persona_gender")
    val aiChatPersonaGender: String? = null,
) {
    // The class-level @SerialName sets the serial name recorded for polymorphic encoding; changing
    // it alters that identifier even though field keys stay the same.
    companion object {
        /**
         * EMPTY holds every default at once, giving a non-null placeholder: all push and privacy
         * switches off, empty background image id, and null persona fields.
         */
        val EMPTY = ProfileSettingBean()
    }
}
