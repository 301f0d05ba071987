/*
 * Non-floating name input dialog. Once its view exists it binds IME animation callbacks and
 * prefills the field from INPUT_TEXT with the cursor placed at the end. Root and send clicks go to
 * one shared listener, told apart by index. Unlike the description dialog it reads no hint or
 * length argument.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.dialog

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogUgcEditorNameInputBinding
import com.velvoto.crucio.feature.base.InputDialogFragment
import unnamed.ImeAnimationCallback
import unnamed.ImeMarginCallback
import unnamed.NameInputTextWatcher
import unnamed.UgcNameInputClickListener
import unnamed.bindImeAnimation
import app.util2.viewBinding

class UgcEditorNameInputDialog : InputDialogFragment(R.layout.dialog_ugc_editor_name_input) {
    val binding by viewBinding(DialogUgcEditorNameInputBinding::bind)

    companion object {}

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog_not_floating
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootView.bindImeAnimation(ImeMarginCallback(this, 6), ImeAnimationCallback(this, 18))

        // Missing arguments just leave the field empty instead of throwing, unlike the description
        // dialog's requireArguments.
        val text = arguments?.getString(Args.INPUT_TEXT)
        binding.rootView.setOnClickListener(UgcNameInputClickListener(this, 0))
        binding.editText.requestFocus()
        binding.editText.run {
            // Added before setText so the watcher also observes the prefilled text.
            addTextChangedListener(NameInputTextWatcher(this@UgcEditorNameInputDialog))
            setText(text)
            setSelection(text?.length ?: 0)
        }
        binding.sendView.setOnClickListener(UgcNameInputClickListener(this, 1))
    }

    object Args {
        const val INPUT_TEXT = "bundle_input_text"
    }
}
