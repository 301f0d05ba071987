/*
 * Calls the callback's moveToTargetDialog with the given dialog model when the dialog is clicked.
 */
package com.velvoto.crucio.feature.ugc_aiif.reader

import android.content.DialogInterface
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel

class DialogConfirmListener(
    val augcAiifCallback: AugcReaderFragment.AugcInteractiveCallback,
    val dialogModel: AIIFDialogModel,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // dialogModel must be a DialogSegment for this cast to succeed. Which button was pressed
        // is not checked.
        augcAiifCallback.moveToTargetDialog(dialogModel as AIIFDialogModel.DialogSegment)
    }
}
