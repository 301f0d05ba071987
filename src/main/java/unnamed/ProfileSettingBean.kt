/*
 * Bundles profile settings into one serializable value: a nullable green-mode string, a background
 * image id with its average hue, a message privacy type, push and privacy switches, and three
 * nullable AI chat persona strings. kotlinx.serialization maps each property to the snake_case key
 * in its @SerialName, so Kotlin property names can change without changing the wire keys. Every
 * property has a default, so a key missing from input decodes to false, an empty string or null.
 * The all-default instance serves as the shared empty value.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name, not the Kotlin package, becomes the descriptor name used as the
 * polymorphic type tag. Moving or renaming the class therefore keeps previously encoded data
 * readable only while this string stays unchanged.
 */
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
    var messagePrivacyType: String = "",

    @SerialName("push_switch_for_comment")
    var pushSwitchForComment: Boolean = false,
    @SerialName("push_switch_for_message")
    var pushSwitchForMessage: Boolean = false,
    @SerialName("push_switch_for_like")
    var pushSwitchForLike: Boolean = false,

    @SerialName("push_switch_for_new_follower")
    var pushSwitchForNewFollower: Boolean = false,

    @SerialName("push_switch_for_following_collection_update")
    var pushSwitchForFollowingCollectionUpdate: Boolean = false,
    @SerialName("push_switch_for_following_new_moment")
    var pushSwitchForFollowingNewMoment: Boolean = false,
    @SerialName("push_switch_for_following_live_session_start")
    val pushSwitchForFollowingLiveSessionStart: Boolean = false,

    @SerialName("push_switch_for_subscribed_collection_update")
    var pushSwitchForSubscribedCollectionUpdate: Boolean = false,

    @SerialName("push_switch_for_ai_chat_message")
    var pushSwitchForAiChatMessage: Boolean = false,

    @SerialName("privacy_switch_for_collections")
    var privacySwitchForCollections: Boolean = false,
    @SerialName("privacy_switch_for_moments")
    var privacySwitchForMoments: Boolean = false,
    @SerialName("privacy_switch_for_donated_collections")
    var privacySwitchForDonatedCollections: Boolean = false,
    @SerialName("privacy_switch_for_liked_collections")
    var privacySwitchForLikedCollections: Boolean = false,
    @SerialName("privacy_switch_for_decorations")
    var privacySwitchForDecorations: Boolean = false,
    @SerialName("privacy_switch_for_joined_fishponds")
    var privacySwitchForJoinedFishponds: Boolean = false,
    @SerialName("privacy_switch_for_collection_role_cards")
    var privacySwitchForCollectionRoleCards: Boolean = false,
    @SerialName("privacy_switch_for_ai_characters")
    var privacySwitchForAiCharacters: Boolean = false,

    @SerialName("ai_chat_persona_name")
    val aiChatPersonaName: String? = null,
    @SerialName("ai_chat_persona_desc")
    val aiChatPersonaDesc: String? = null,
    @SerialName("ai_chat_persona_gender")
    val aiChatPersonaGender: String? = null,
) {
    companion object {
        /**
         * Built entirely from defaults, so it equals any freshly constructed ProfileSettingBean().
         * Many properties are var, so a write to this one shared instance is seen by every
         * reference to it; copy() gives an independent instance.
         */
        val EMPTY = ProfileSettingBean()
    }
}
