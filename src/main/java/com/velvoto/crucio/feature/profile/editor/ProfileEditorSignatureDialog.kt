/*
 * Shows an input dialog for editing the account's signature, prefilled from AuthStore and capped
 * by a newline filter. The send button emits the raw text through submitSignature. The dialog
 * dismisses immediately when no account is signed in.
 */
package com.velvoto.crucio.feature.profile.editor

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.DialogProfileEditorSignatureInputBinding
import com.velvoto.crucio.feature.base.InputDialogFragment
import kotlinx.coroutines.launch
import unnamed.MaxNewlinesInputFilter
import unnamed.SignatureTextWatcher
import kotlin.jvm.internal.Ref
import unnamed.bindImeAnimation
import app.util2.viewBinding

class ProfileEditorSignatureDialog : InputDialogFragment(R.layout.dialog_profile_editor_signature_input) {
    internal val viewModel by activityViewModels<ProfileEditorViewModel>()
    internal val binding by viewBinding(DialogProfileEditorSignatureInputBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootView.bindImeAnimation(
            { dismissAllowingStateLoss() },
            { offset: Float -> binding.contentWrapLayout.translationY = offset }
        )

        val account = AuthStore.instance.getAccount() ?: run {
            dismissAllowingStateLoss()
            return
        }

        binding.rootView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // A missing signature becomes an empty string, so setText and setSelection(0) still work.
        val signature = account.signature.orEmpty()

        with(binding.editTextView) {
            requestFocus()
            // Assigning the array replaces any earlier filters with just this one.
            filters = arrayOf(MaxNewlinesInputFilter(6))
            // The starting signature is wrapped in a mutable Ref box that the watcher holds.
            addTextChangedListener(SignatureTextWatcher(this@ProfileEditorSignatureDialog, Ref.ObjectRef<String>().apply { element = signature }))
            setText(signature)
            setSelection(signature.length)
        }

        binding.sendView.setOnClickListener {
            // The text is read at click time and is not trimmed, unlike the name.
            val editText = binding.editTextView.text.toString()
            viewLifecycleOwner.lifecycleScope.launch {
                submitSignature(editText)
            }
        }
    }

    companion object
}
