package com.velvoto.crucio.feature.base

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.view.View
import android.os.Bundle
import androidx.annotation.ColorInt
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

    /** Sets this fragment's sheet background colour; does nothing before the dialog exists. */
    fun setSheetColor(@ColorInt color: Int) {
        dialog?.let { applyColors(it, color) }
    }

    /** Sets the navigation bar colour of this fragment's dialog window; does nothing before the dialog exists. */
    fun setNavigationBarColor(@ColorInt color: Int) {
        dialog?.window?.navigationBarColor = color
    }

    companion object {
        /**
         * Colours the bottom sheet of [dialog] (once its content view is set). A shaped background
         * keeps its shape and takes the colour as a tint; a sheet without background gets a plain one.
         */
        @JvmStatic
        fun applyColors(dialog: Dialog, @ColorInt color: Int) {
            val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
            if (sheet.background == null) {
                sheet.setBackgroundColor(color)
            } else {
                sheet.backgroundTintList = ColorStateList.valueOf(color)
            }
        }
    }
}
