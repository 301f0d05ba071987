/*
 * Input dialog for a count between 1 and a maximum read from arguments. A text watcher enables the
 * done button only for trimmed, digit-only text in range. Clicking done re-parses the text, shows
 * a toast above the maximum, and otherwise posts the count as a fragment result under TAG_KEY
 * before dismissing. An insets listener pads the content above the keyboard or navigation bar.
 * Subclasses change only the hint through getHintResId.
 */
package com.velvoto.crucio.view.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.Window
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.setFragmentResult
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogGiftInputCountDarkBinding
import app.util2.applyEdgeToEdge
import app.util2.viewBinding
import unnamed.ToastUtils
import com.velvoto.crucio.feature.base.InputDialogFragment
import unnamed.setWindowInsetsListener

open class GiftCountInputDarkDialog : InputDialogFragment(R.layout.dialog_gift_input_count_dark) {
    private val binding by viewBinding(DialogGiftInputCountDarkBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInsetsListener()

        // A missing arguments bundle and a missing key both fall back to 999, and this one value
        // bounds both the enable check and the click check.
        val maxNum = arguments?.getInt(BUNDLE_COUNT_KEY, 999) ?: 999

        val editText = binding.editText
        editText.requestFocus()

        // The hint is formatted with maxNum, so any getHintResId override must name a string with
        // one integer placeholder.
        editText.hint = App.getContext().getString(getHintResId(), maxNum)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Trimming means surrounding spaces neither disable the button nor break parsing.
                val inputText = editable?.trim()?.toString().orEmpty()
                if (inputText.isEmpty()) {
                    binding.doneView.isEnabled = false
                    return
                }
                // isDigitsOnly rejects signs, so "-5" or "+3" disables the button here, before the
                // range check.
                if (!TextUtils.isDigitsOnly(inputText)) {
                    binding.doneView.isEnabled = false
                    return
                }

                // Digit strings too large for Int, such as "9999999999", make toIntOrNull return
                // null and disable the button.
                val amount = inputText.toIntOrNull() ?: run {
                    binding.doneView.isEnabled = false
                    return
                }

                // With maxNum 999, "0" disables, "999" enables and "1000" disables.
                binding.doneView.isEnabled = amount in 1..maxNum
            }
        })

        val limitToastStr = App.getContext().getString(R.string.collection_support_ticket_input_limit_toast, maxNum)
        binding.doneView.setOnClickListener {
            // The click re-reads and trims the text on its own rather than trusting the watcher's
            // enabled state.
            val inputText = editText.text?.trim()?.toString().orEmpty()
            if (inputText.isEmpty()) {
                return@setOnClickListener
            }

            val countAmount = inputText.toIntOrNull() ?: return@setOnClickListener

            if (countAmount > maxNum) {
                ToastUtils.show(limitToastStr)
                return@setOnClickListener
            }

            // Listeners registered for TAG_KEY read the entered count back with BUNDLE_COUNT_KEY.
            val result = Bundle()
            result.putInt(BUNDLE_COUNT_KEY, countAmount)
            setFragmentResult(TAG_KEY, result)
            dismissAllowingStateLoss()
        }

        // Tapping the root view dismisses without posting any result.
        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun setupWindow(window: Window) {
        window.applyEdgeToEdge(
            navigationBarColor = ContextCompat.getColor(requireContext(), R.color.colorW0A20),
            isAppearanceLightBars = false
        )
    }

    private fun setupInsetsListener() {
        binding.root.setWindowInsetsListener { _, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val inputContainer = binding.contentLayout
            // Keep the input above the keyboard, or above the navigation bar when the keyboard is hidden
            val bottomPadding = if (imeInsets.bottom > 0) imeInsets.bottom else navigationBarsInsets.bottom
            // For example, an IME bottom inset of 800 px wins over a 48 px navigation bar; with
            // the keyboard hidden the IME inset is 0, so the padding drops to 48.
            inputContainer.setPadding(
                inputContainer.paddingLeft,
                inputContainer.paddingTop,
                inputContainer.paddingRight,
                bottomPadding
            )
        }
    }

    /**
     * Open so that subclasses swap only the hint text while keeping the validation and result
     * flow.
     */
    @StringRes
    open fun getHintResId(): Int = R.string.dialog_gift_input_count_hint

    companion object {
        /**
         * Subclasses inherit this key, so a listener on it also receives
         * PayCollectionMonthTicketCountInputDarkDialog results.
         */
        const val TAG_KEY: String = "GiftCountInputDarkDialog.Key"
        /**
         * Serves both as the argument key for the maximum and as the result key for the entered
         * count.
         */
        const val BUNDLE_COUNT_KEY: String = "bundle_count"
    }
}
