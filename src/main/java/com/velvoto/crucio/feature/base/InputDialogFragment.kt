package com.velvoto.crucio.feature.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment
import com.velvoto.crucio.R

/**
 * Base of the input dialogs: a full-screen, see-through window that opens with the keyboard up and
 * resizes with it. Subclasses style the window in [setupWindow] and hand the keyboard animation to
 * [onAnimationStart] and [onAnimationProgress].
 */
open class InputDialogFragment(@LayoutRes contentLayoutId: Int) : AppCompatDialogFragment(contentLayoutId) {

    override fun getTheme(): Int = R.style.InputDialogFragmentStyle

    /**
     * Called with the dialog's window each time the dialog is about to show, after the base layout
     * is set.
     */
    open fun setupWindow(window: Window) {
    }

    /** The keyboard went away: the input is over, so the dialog closes. */
    open fun onAnimationStart() {
        dismissAllowingStateLoss()
    }

    /** Moves the content by [offset] pixels, so it follows the keyboard while it slides. */
    open fun onAnimationProgress(offset: Float) {
        view?.translationY = offset
    }

    override fun onStart() {
        dialog?.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
            setupWindow(window)
        }
        super.onStart()
    }
}
