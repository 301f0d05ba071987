/*
 * Bundles a character with its extras, optional voice model and optional video URL, and computes
 * its flags once at construction, so the flags do not follow later changes to those inputs.
 * AugcState.create reads isDefault and extras from it to pick a state.
 */
package augc.model

import app.model.ugc.UgcCharacter
import augc.entity.AugcExtras
import com.velvoto.crucio.ui.ugc_aiif.voice.AiVoiceModel
import app.model.CharacterInfo

class AugcCandidateModel(

    /**
     * 角色信息。
     */
    val character: UgcCharacter,

    /**
     * 补充信息。
     */
    val extras: AugcExtras,

    /**
     * 声音生成信息。
     */
    val voiceModel: AiVoiceModel?,

    /**
     * 生成的视频地址。
     */
    val sketchVideoUrl: String?,

    ) {
    val uuid: String = character.uuid

    /**
     * 是否有文本。
     */
    val hasText: Boolean = extras.text.isNullOrEmpty().not() || extras.fallbackText.isNullOrEmpty().not()

    /**
     * 是否有发音。
     */
    val hasVoice: Boolean = voiceModel != null

    /**
     * 是否是旁白。
     */
    val isDefault: Boolean = character.role == 0

    /**
     * 非旁白、没有文本且可以生成草稿。
     */
    val isReady: Boolean = isDefault.not() && hasText.not() && extras.canBuildSketch

    /**
     * 提取出草稿的模型。
     */
    fun buildSketchInfo(): CharacterInfo? {
        // Only a model whose text or fallbackText is non-empty yields a CharacterInfo. The name
        // prefers text and uses fallbackText only when text is null.
        if (hasText) {
            return CharacterInfo().apply {
                uuid = character.uuid
                name = extras.text ?: extras.fallbackText
                avatarUuid = extras.avatarUuid
                sketchVideoUrl = this@AugcCandidateModel.sketchVideoUrl
            }
        }
        return null
    }
}
