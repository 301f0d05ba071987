/*
 * Models a character's extra info for kotlinx.serialization, mapping each Kotlin property to a
 * snake_case serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName replaces the default fully qualified name as the serial name, for
 * example in polymorphic discriminators; every property has a default (empty string, false or
 * null), so absent keys decode to those defaults.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.augc.character.AugcCharacterExtraInfoBean")
data class AugcCharacterExtraInfoBean(
    @SerialName("ai_tts_voice_uuid") val aiTtsVoiceUuid: String? = null,
    @SerialName("character_uuid") val characterUuid: String = "",
    @SerialName("has_draft_sketches") val hasDraftSketches: Boolean = false,
    @SerialName("portrait_image_uuid") val portraitImageUuid: String? = null,
    @SerialName("thumb_portrait_image_uuid") val thumbPortraitImageUuid: String? = null,
    @SerialName("portrait_animation_status") val portraitAnimationStatus: String? = null,
    @SerialName("portrait_animation_resource_url") val portraitAnimationResourceUrl: String? = null,
    @SerialName("enable_portrait_animation") val enablePortraitAnimation: Boolean? = null,
    @SerialName("portrait_video_status") val portraitVideoStatus: String? = null,
    @SerialName("portrait_video_uuid") val portraitVideoUuid: String? = null,
    @SerialName("enable_portrait_video") val enablePortraitVideo: Boolean? = null
)
