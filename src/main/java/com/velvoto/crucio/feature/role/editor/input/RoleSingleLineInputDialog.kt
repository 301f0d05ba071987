/*
 * Shows a full-screen single-line editor for one role field, with the same draft cycle as the
 * multi-line editor: a cached draft under the uuid argument replaces the passed text on open, and
 * the field's text is saved back to the cache when the view is destroyed. The send button is
 * enabled while the raw length is within bounds, and sending trims, rechecks, removes the draft
 * and posts the text under its own result key. The upper bound is fixed by newInstance rather than
 * taken from the caller. Tapping the root or hiding the keyboard closes without a result.
 */
package com.velvoto.crucio.feature.role.editor.input

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.setFragmentResult
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogRoleEditorSingleInputBinding
import com.velvoto.crucio.feature.base.InputDialogFragment
import unnamed.CacheManagerHolder
import unnamed.ToastUtils
import unnamed.bindImeAnimation
import app.util2.viewBinding

class RoleSingleLineInputDialog : InputDialogFragment(R.layout.dialog_role_editor_single_input) {
    val binding: DialogRoleEditorSingleInputBinding by viewBinding(DialogRoleEditorSingleInputBinding::bind)
    /**
     * Draft key; empty when the argument is missing, and then onDestroyView saves nothing.
     */
    private var uuid: String = ""

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog_not_floating
    }

    override fun onDestroyView() {
        if (uuid.isNotEmpty()) {
            CacheManagerHolder.getInstance().saveDraft(uuid, binding.editTextView.text, null)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.bindImeAnimation(::onImeAnimate, ::onImeAnimateEnd)

        uuid = requireArguments().getString("bundle_uuid") ?: ""
        var text: CharSequence = requireArguments().getString("bundle_text") ?: ""
        val hint = requireArguments().getString("bundle_hint")
        val minLength = requireArguments().getInt("bundle_min_length")
        // Always 12 when built through newInstance; a missing entry would read as 0.
        val maxLength = requireArguments().getInt("bundle_max_length")

        // 从缓存中获取草稿
        val editableText = CacheManagerHolder.getInstance().getDraft(uuid)
        if (editableText != null) {
            // A stored draft replaces the caller's text unless the draft itself carries no text.
            text = editableText.text ?: text
        }

        binding.root.setOnClickListener { dismiss() }

        binding.editTextView.apply {
            requestFocus()

            if (!hint.isNullOrEmpty()) {
                setHint(hint)
            }

            // Added before setText so the restored text sets the initial enabled state; the check
            // uses the untrimmed length.
            addTextChangedListener {
                val length = length()
                binding.sendView.isEnabled = length in minLength..maxLength
            }
            setText(text)
            setSelection(text.length)
        }

        binding.sendView.setOnClickListener {
            // Only surrounding whitespace is removed; inner characters are kept as typed.
            val newText = binding.editTextView.text?.trim() ?: ""
            val length = newText.length

            // With minLength 2, an input of a space, x and a space trims to x, length 1, and shows
            // the minimum toast.
            if (length < minLength) {
                toast(R.string.role_single_line_min_length, minLength)
                return@setOnClickListener
            }
            if (length > maxLength) {
                toast(R.string.role_single_line_max_length, maxLength)
                return@setOnClickListener
            }
            CacheManagerHolder.getInstance().removeDraft(uuid)
            setValueAndDismiss(newText)
        }
    }

    private fun onImeAnimate(isShow: Boolean, value: Int) {
        if (!isShow) {
            dismiss()
        }
    }

    /**
     * Closes once the keyboard has finished hiding, as the running callback above also does.
     */
    private fun onImeAnimateEnd(isShow: Boolean, value: Int) {
        if (!isShow) {
            dismiss()
        }
    }

    /**
     * Hands the text to the editor, which listens under "RoleSingleLineInputDialog.Key" and tells the fields apart by
     * bundle_type, then closes.
     */
    private fun setValueAndDismiss(text: CharSequence) {
        setFragmentResult(
            "RoleSingleLineInputDialog.Key",
            bundleOf("bundle_type" to requireArguments().getString("bundle_type"), "bundle_text" to text.toString())
        )
        dismissAllowingStateLoss()
    }

    private fun toast(@StringRes resId: Int, vararg args: Any) {
        ToastUtils.show(getString(resId, *args))
    }

    companion object {
        fun newInstance(
            minLength: Int,
            uuid: String,
            title: String?,
            text: String?,
            hint: String
        ): RoleSingleLineInputDialog {
            val dialog = RoleSingleLineInputDialog()

            Bundle().apply {
                putString("bundle_uuid", uuid)
                putString("bundle_type", title)
                // Skipping empty text leaves the key absent, which reads back as the empty string.
                if (!text.isNullOrEmpty()) {
                    putString("bundle_text", text)
                }
                putString("bundle_hint", hint)
                putInt("bundle_min_length", minLength)
                // The upper bound is always 12 characters; only the minimum comes from the caller.
                putInt("bundle_max_length", 12)
            }.let { dialog.arguments = it }

            return dialog
        }
    }
}
