/*
 * Groups helpers for an AI character draft: a flow chaining the sketch estimation and generate
 * calls, a form check that throws on the first missing field, and a wait-time formatter over the
 * shared cached estimation.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.api.AiCharacterApi
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import unnamed.AiCharacterBean
import unnamed.AiCharacterSketchEstimationBean
import unnamed.TimeFormatter

object AiCharacterUgcHints {

    var cachedUserInfo: AiCharacterSketchEstimationBean? = null

    /**
     * Generate starts only after the estimation flow completes, and if that flow throws, generate
     * never runs.
     */
    fun submitSketchGenerate(sketchUuid: String, styleUuid: String, prompt: String) = flow<Any?> {
        emitAll(AiCharacterApi.sketchGenerationEstimation())
        emitAll(AiCharacterApi.sketchGenerate(sketchUuid, prompt, styleUuid))
    }

    /**
     * 验证表单数据
     */
    fun validateForm(aiCharacter: AiCharacterBean) {
        // error() throws IllegalStateException with the first failing check's message, so only one
        // problem is reported; leftover draft sketches fail even when every text field is filled.
        when {
            aiCharacter.portraitSketchImageUuid.isNullOrEmpty() -> error("请设置形象")
            aiCharacter.avatarImageUuid.isEmpty() -> error("请设置头像")
            !aiCharacter.portraitDraftSketches.isNullOrEmpty() -> error("请选择形象")
            aiCharacter.name.isEmpty() -> error("请输入昵称")
            aiCharacter.desc.isNullOrEmpty() -> error("请输入简介")
            aiCharacter.greeting.isNullOrEmpty() -> error("请输入开场白")
            aiCharacter.expertMode && aiCharacter.expertProfile.isNullOrEmpty() -> error("请输入世界书")
            !aiCharacter.expertMode && aiCharacter.settingBackground.isNullOrEmpty() -> error("请输入身份设定")
            !aiCharacter.expertMode && aiCharacter.personality.isNullOrEmpty() -> error("请输入性格设定")
        }
    }

    /**
     * Returns a formatted duration: the SVIP or regular elapsed time from cachedUserInfo, or null
     * when nothing is cached.
     */
    fun getCurrentUserUuid(): String? {
        val userInfo = cachedUserInfo ?: return null
        val timeMs = if (AuthStore.instance.account?.svip == true) {
            userInfo.draftSketchForSvipElapsedMs
        } else {
            userInfo.draftSketchElapsedMs
        }
        return TimeFormatter.formatDurationChinese(timeMs)
    }
}
