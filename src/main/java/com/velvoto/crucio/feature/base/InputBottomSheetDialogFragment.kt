package com.velvoto.crucio.feature.base

import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet that holds a text input: like [InputDialogFragment], its window resizes with the
 * keyboard, so the input and the list under it stay above the keyboard.
 */
open class InputBottomSheetDialogFragment(@LayoutRes contentLayoutId: Int) : BaseBottomSheetDialogFragment(contentLayoutId) {

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
