/*
 * Finds the most recent model in a dialog list that belongs to a given audio session and swaps it
 * in place for a fresh copy, setting the caller's flag when it does.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import kotlin.jvm.internal.Ref
import unnamed.AiifChatAudioHelper

internal fun updateAudioStates(
    models: MutableList<AIIFDialogModel>,
    audioSessionKey: String,
    isUpdated: Ref.BooleanRef,
) {
    // Walks from the end, so the latest match wins. If indices 1 and 4 both match, only index 4 is
    // copied before the loop breaks. An empty list leaves the flag false.
    for (i in models.indices.reversed()) {
        val model = models[i]
        if (!AiifChatAudioHelper.isSameSession(audioSessionKey, model)) {
            continue
        }

        // A matching model of any other type is skipped and the scan moves on to earlier entries.
        when (model) {
            is AIIFDialogModel.DialogSegment -> {
                val newModel = AIIFDialogModel.DialogSegment.copy(model)
                newModel.isReply = model.isReply
                models[i] = newModel
                isUpdated.element = true
                break
            }

            is AIIFDialogModel.AudioDialogModel -> {
                val newModel = AIIFDialogModel.AudioDialogModel.copy(model)
                newModel.isReply = model.isReply
                models[i] = newModel
                isUpdated.element = true
                break
            }

            else -> {
                // no op
            }
        }
    }
}
