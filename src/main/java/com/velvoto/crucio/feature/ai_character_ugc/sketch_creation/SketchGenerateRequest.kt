/*
 * Sends a sketch generation to the UGC repository, binding this request's prompt and style.
 */
package com.velvoto.crucio.feature.ai_character_ugc.sketch_creation

import kotlinx.coroutines.flow.Flow
import unnamed.AiCharacterBean

/**
 * 草图生成请求
 */
internal class SketchGenerateRequest(
    private val model: AiCharacterSketchCreationViewModel,
    private val prompt: String,
    private val style: String
) {

    /**
     * message is the character uuid that submitRequest hands to sketchGenerate's callback.
     */
    suspend operator fun invoke(message: String): Flow<AiCharacterBean> {
        return model.ugcViewModel.repository.submitSketchGenerate(message, prompt, style)
    }
}
