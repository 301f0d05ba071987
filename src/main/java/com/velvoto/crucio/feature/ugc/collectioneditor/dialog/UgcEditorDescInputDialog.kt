/*
 * Non-floating text input dialog that reads its initial text, hint and length limit from
 * arguments. It binds IME animation callbacks, a text watcher and two indexed click listeners.
 * sendTextResult posts the trimmed text through the fragment result API. Subclasses override
 * sendTextResult to post under a different request key.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogUgcEditorDescInputBinding
import com.velvoto.crucio.feature.base.InputDialogFragment
import unnamed.DescTextWatcher
import unnamed.ImeAnimationCallback
import unnamed.ImeMarginCallback
import unnamed.UgcEditorDescInputClickListener
import unnamed.bindImeAnimation
import app.util2.viewBinding

open class UgcEditorDescInputDialog : InputDialogFragment(R.layout.dialog_ugc_editor_desc_input) {
    val binding by viewBinding(DialogUgcEditorDescInputBinding::bind)
    /**
     * Starts at 500 and is overwritten from INPUT_LENGTH in onViewCreated, again falling back to
     * 500. It is only stored here, not applied to the EditText.
     */
    var maxLength = 500

    companion object {}

    final override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog_not_floating
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootView.bindImeAnimation(ImeMarginCallback(this, 5), ImeAnimationCallback(this, 17))

        // requireArguments throws if the dialog was shown without arguments; text and hint
        // themselves may still be null.
        val text = requireArguments().getString(Args.INPUT_TEXT)
        val hint = requireArguments().getString(Args.INPUT_HINT)
        maxLength = requireArguments().getInt(Args.INPUT_LENGTH, 500)
        binding.rootView.setOnClickListener(UgcEditorDescInputClickListener(this, 0))
        binding.editText.requestFocus()
        binding.editText.run {
            // A null or empty hint leaves the layout's own hint in place.
            if (!hint.isNullOrEmpty()) {
                this.hint = hint
            }
            // The watcher is added before setText, so it also observes the initial text.
            addTextChangedListener(DescTextWatcher(this@UgcEditorDescInputDialog))
            setText(text)
            // Puts the cursor at the end of the prefilled text, or at 0 when there is none.
            setSelection(text?.length ?: 0)
        }
        binding.sendView.setOnClickListener(UgcEditorDescInputClickListener(this, 1))
    }

    open fun sendTextResult() {
        val text = Bundle().apply {
            val text1 = binding.editText.text
            // Surrounding whitespace is dropped, and a null editable yields an empty string, so
            // TEXT always holds a non-null string.
            putString(Args.TEXT, text1?.trim()?.toString() ?: "")
        }
        setFragmentResult(Args.REQUEST_KEY, text)
    }

    object Args {
        const val REQUEST_KEY = "UgcEditorDescInputDialog.Key"
        const val TEXT = "bundle_text"
        const val INPUT_TEXT = "bundle_input_text"
        const val INPUT_HINT = "bundle_input_hint"
        const val INPUT_LENGTH = "bundle_input_length"
    }
}
