/*
 * Decodes a character response with kotlinx.serialization: the current story id, voice, audio and
 * video entries, extra character details, paging data, interactive story info and story lists.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON key that is absent yields an empty string, an empty list
 * or a fresh PageBean instead of failing. List elements are nullable, so a null entry inside an
 * array decodes as null.
 */
@Serializable
@SerialName(value="com.velvoto.crucio.data.augc.character.AugcCharacterResponse")
data class AugcCharacterResponse(
    @SerialName(value="current_ugc_story_uuid")
    val currentUgcStoryUuid: String = "",
    @SerialName(value="ai_tts_voices")
    val aiTtsVoices: List<AiTTSVoiceBean?> = emptyList(),
    @SerialName(value="audios")
    val audios: List<AudioBean?> = emptyList(),
    @SerialName(value="videos")
    val videos: List<VideoBean?> = emptyList(),
    @SerialName(value="character_extra_infos")
    val characterExtraInfos: List<AugcCharacterExtraInfoBean?> = emptyList(),
    @SerialName(value="character_uuids")
    val page: PageBean = PageBean(),
    @SerialName(value="ugc_ai_interactive_story_infos")
    val ugcAiInteractiveStoryInfos: List<AugcStoryInfoBean?> = emptyList(),
    @SerialName(value="ugc_stories")
    val ugcStories: List<UgcStoryBean?> = emptyList()
)
