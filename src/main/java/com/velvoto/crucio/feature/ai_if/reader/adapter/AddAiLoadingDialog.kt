/*
 * Keeps a list to at most one option model by dropping every existing one and appending the given
 * model last.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel.OptionDialogModel

internal fun insertAiLoading(snapshot: MutableList<AIIFDialogModel>, dialogModel: OptionDialogModel): Boolean {
    // Example: [A, Opt1, B] with Opt2 becomes [A, B, Opt2].
    snapshot.removeAll { it is OptionDialogModel }
    return snapshot.add(dialogModel)
}
