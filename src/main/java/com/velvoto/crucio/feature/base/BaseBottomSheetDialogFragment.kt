package com.velvoto.crucio.feature.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet base: builds the [BottomSheetDialog] in [getTheme] and hands it to
 * [onDialogCreated] before it is shown.
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment {
    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    open fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
    }

    open fun onDialogDismissed(dialog: BottomSheetDialog) {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        onDialogCreated(dialog, savedInstanceState)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (dialog as? BottomSheetDialog)?.let { onDialogDismissed(it) }
    }
}
