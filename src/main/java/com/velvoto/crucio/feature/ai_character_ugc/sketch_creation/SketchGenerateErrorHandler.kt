/*
 * Clears the UGC progress flag and queues the sketch generation error for errorEvents without
 * suspending.
 */
package com.velvoto.crucio.feature.ai_character_ugc.sketch_creation

/**
 * 草图生成错误处理
 */
internal class SketchGenerateErrorHandler(private val model: AiCharacterSketchCreationViewModel) {

    suspend operator fun invoke(throwable: Throwable) {
        model.ugcViewModel.messageState.value = false
        model.errorChannel.trySend(throwable)
    }
}
