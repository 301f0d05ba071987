/*
 * Bottom-anchored count input dialog that newInstance creates with a maximum, read back as 999
 * when missing. A text watcher enables the done button only for trimmed, digit-only input from 1
 * to the maximum. Clicking done re-parses the text, shows the limit toast above the maximum, or
 * posts the count under TAG_KEY and dismisses. Cancel dismisses with no result. After creation the
 * window is made full width and wrap height at bottom gravity, over a transparent, undimmed
 * background.
 */
package com.velvoto.crucio.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.setFragmentResult
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import unnamed.ToastUtils
import unnamed.ViewUtils2

class GiftCountInputDialog : BaseDialogFragment() {
    /**
     * Both views are assigned in onViewCreated; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var doneView: View
    private lateinit var editText: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated layout must provide edit_text, done_button_view and cancel_text_view, which
        // onViewCreated looks up by id.
        return inflater.inflate(R.layout.dialog_expression_group_add_custom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val maxNum = arguments?.getInt(BUNDLE_COUNT_KEY, 999) ?: 999
        editText = view.findViewById(R.id.edit_text)
        doneView = view.findViewById(R.id.done_button_view)
        
        // The hint string is formatted with maxNum as its single argument.
        editText.hint = App.getContext().getString(R.string.dialog_gift_input_count_hint, maxNum)

        val limitToastStr = App.getContext().getString(R.string.collection_support_ticket_input_limit_toast, maxNum)
        doneView.setOnClickListener {
            val inputText = editText.text?.trim()?.toString().orEmpty()
            if (inputText.isEmpty()) {
                return@setOnClickListener
            }

            // Text that is not numeric or overflows Int returns silently, with no toast.
            val countAmount = inputText.toIntOrNull() ?: return@setOnClickListener

            if (countAmount > maxNum) {
                ToastUtils.show(limitToastStr)
                return@setOnClickListener
            }

            // The result reaches listeners registered on TAG_KEY, keyed by the same string used
            // for the maximum argument.
            val result = Bundle()
            result.putInt(BUNDLE_COUNT_KEY, countAmount)
            setFragmentResult(TAG_KEY, result)
            dismissAllowingStateLoss()
        }

        view.findViewById<View>(R.id.cancel_text_view).apply {
            setOnClickListener {
                dismissAllowingStateLoss()
            }
        }

        // The watcher runs only on edits, so until the first change the done button keeps whatever
        // enabled state the layout gives it.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val inputText = editable?.trim()?.toString().orEmpty()

                if (inputText.isEmpty()) {
                    doneView.isEnabled = false
                    return
                }

                // Sign characters such as "+3" fail isDigitsOnly and disable the button.
                if (!TextUtils.isDigitsOnly(inputText)) {
                    doneView.isEnabled = false
                    return
                }

                // Digit strings beyond Int range parse to null here and disable the button.
                val amount = inputText.toIntOrNull() ?: run {
                    doneView.isEnabled = false
                    return
                }

                // With a maximum of 50, "0" and "51" disable the button and "50" enables it.
                doneView.isEnabled = amount in 1..maxNum
            }
        })

        // This runs after every listener is attached; requireDialog throws if the fragment has no
        // dialog.
        ViewUtils2.requestFocusSafely(editText, requireDialog().window)
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        // The transparent background and zero dim amount leave the screen behind fully visible.
        return BaseDialog.DialogConfig.Builder()
            .setTransparentBackground()
            .setDimAmount(0f)
            .build()
    }

    override fun onDialogCreated(dialog: Dialog) {
        dialog.window?.let {
            // The attributes are copied out, changed and written back, because assigning
            // window.attributes is what applies them.
            val params = it.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = params
        }
    }

    override fun getTheme(): Int = R.style.CrucioDialog_DarkDimAmount_NoTitleBar_Transparent

    companion object {
        /**
         * This key differs from GiftCountInputDarkDialog.TAG_KEY, so listeners for one dialog do
         * not receive the other's results.
         */
        const val TAG_KEY: String = "GiftCountInputDialog.Key"
        private const val BUNDLE_COUNT_KEY: String = "bundle_count"

        /**
         * The maximum lives only in the fragment arguments, which the framework keeps across
         * fragment recreation.
         */
        fun newInstance(maxAmount: Int): GiftCountInputDialog {
            return GiftCountInputDialog().apply {
                arguments = Bundle().apply { putInt(BUNDLE_COUNT_KEY, maxAmount) }
            }
        }
    }
}
