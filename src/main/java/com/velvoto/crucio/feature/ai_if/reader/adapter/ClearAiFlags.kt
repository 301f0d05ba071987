/*
 * Sets autoRead to false on every audio model and dialog segment in the list. The models are
 * changed in place, so callers holding the same objects see the change.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel.AudioDialogModel
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel.DialogSegment

internal fun clearAiFlags(
    list: List<AIIFDialogModel>
) {
    // Models that are neither kind, and models whose flag is already false, are left as they are.
    list.forEach { model ->
        if (model is AudioDialogModel && model.autoRead) {
            model.autoRead = false
        }
        if (model is DialogSegment && model.autoRead) {
            model.autoRead = false
        }
    }
}
