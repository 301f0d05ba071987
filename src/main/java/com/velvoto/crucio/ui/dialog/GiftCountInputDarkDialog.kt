/*
 * Dark, edge-to-edge input dialog for entering a gift count. The count comes from the
 * "bundle_count" argument and is 999 when absent. Setup forwards the root view's IME animation to
 * the base class's animation hooks, focuses the edit text, and formats the hint and an error
 * message with the count. Subclasses may override key and hintFormatResId, while onViewCreated and
 * setupWindow are final.
 */
package com.velvoto.crucio.ui.dialog

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.annotation.StringRes
import androidx.core.view.WindowCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogGiftInputCountDarkBinding
import com.velvoto.crucio.feature.base.InputDialogFragment
import unnamed.ClickListenerHolder
import unnamed.DarkGiftCountTextWatcher
import unnamed.OnClickDispatcher
import unnamed.ViewUtils2
import unnamed.bindImeAnimation
import unnamed.createViewBinding

open class GiftCountInputDarkDialog : InputDialogFragment(R.layout.dialog_gift_input_count_dark) {
    val binding by createViewBinding(DialogGiftInputCountDarkBinding::bind)
    open val key: String = "GiftCountInputDarkDialog.Key"
    @get:StringRes
    open val hintFormatResId: Int
        get() = R.string.role_donate_count_hint_format

    companion object {

    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // IME animation start and progress are forwarded to InputDialogFragment's own handlers
        // through super.
        binding.rootView.bindImeAnimation({
            super.onAnimationStart()
        }, { progress: Float ->
            super.onAnimationProgress(progress)
        })
        // Falls back to 999 both when the key is missing and when there are no arguments at all.
        val count = arguments?.getInt("bundle_count", 999) ?: 999
        val edittext = binding.editTextView

        edittext.requestFocus()
        // The hint format comes from hintFormatResId, so an overriding subclass changes only this
        // text, not the error message.
        edittext.hint = App.getContext().getString(hintFormatResId, count)
        edittext.addTextChangedListener(DarkGiftCountTextWatcher(this, count))

        val error = App.getContext().getString(R.string.role_donate_count_error_format, count)
        binding.doneButton.setOnClickListener(OnClickDispatcher(this, count, error, 2))
        binding.rootView.setOnClickListener(ClickListenerHolder(this, 3))
    }

    final override fun setupWindow(window: Window) {
        window.let {
            WindowCompat.enableEdgeToEdge(it)

            WindowCompat.getInsetsController(window, window.decorView).apply {
                // Setting both light-appearance flags to false gives light system bar icons
                // against the dark content drawn behind the bars.
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }
    }
}
