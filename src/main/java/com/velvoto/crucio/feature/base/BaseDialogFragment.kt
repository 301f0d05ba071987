package com.velvoto.crucio.feature.base

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Dialog fragment base: builds a [BaseDialog] in [getTheme], lays its window out from
 * [createDialogConfig] and then hands the dialog to [onDialogCreated].
 */
open class BaseDialogFragment : AppCompatDialogFragment {
    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    open fun createDialogConfig(): BaseDialog.DialogConfig = BaseDialog.DialogConfig.Builder().build()

    open fun onDialogCreated(dialog: Dialog) {
    }

    open fun onDialogCreated(dialog: BaseDialog) {
    }

    open fun onWindowReady(window: Window) {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BaseDialog(requireContext(), theme)
        dialog.applyConfig(createDialogConfig())
        dialog.window?.let { onWindowReady(it) }
        onDialogCreated(dialog as Dialog)
        onDialogCreated(dialog)
        return dialog
    }

    /** Holds the dialog helpers written beside this class (see DialogGrayscale.kt). */
    companion object
}
