/*
 * Shows a full-screen multi-line text editor for one role field, restoring a cached draft keyed by
 * the uuid argument and writing the field's text back to that cache whenever the view is
 * destroyed. The arguments written by newInstance drive onViewCreated, which fills the field,
 * applies the hint and keeps the send button enabled only while the length is within bounds.
 * Sending collapses extra blank lines, trims, rechecks the bounds with a toast on failure, then
 * removes the draft and posts the text as a fragment result before closing. Tapping the root or
 * hiding the keyboard closes without a result.
 */
package com.velvoto.crucio.feature.role.editor.input

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.setFragmentResult
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogRoleEditorMultiInputBinding
import com.velvoto.crucio.feature.base.InputDialogFragment
import unnamed.CacheManagerHolder
import unnamed.ToastUtils
import unnamed.bindImeAnimation
import app.util2.viewBinding

class RoleMultiLinesInputDialog : InputDialogFragment(R.layout.dialog_role_editor_multi_input) {
    val binding: DialogRoleEditorMultiInputBinding by viewBinding(DialogRoleEditorMultiInputBinding::bind)
    /**
     * Draft key; it stays empty when no uuid argument was given, and an empty key turns off draft
     * saving in onDestroyView.
     */
    private var uuid: String = ""

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog_not_floating
    }

    override fun onDestroyView() {
        if (uuid.isNotEmpty()) {
            // Stores whatever the field holds under the uuid, so reopening the dialog for the same
            // field shows it again.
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
        // Missing ints read as 0, so an absent minimum accepts empty text and an absent maximum
        // leaves only length 0 in range.
        val minLength = requireArguments().getInt("bundle_min_length")
        val maxLength = requireArguments().getInt("bundle_max_length")

        // 从缓存中获取草稿
        val editableText = CacheManagerHolder.getInstance().getDraft(uuid)
        if (editableText != null) {
            // A cached draft wins over the text passed in; a draft whose text is null keeps the
            // argument text.
            text = editableText.text ?: text
        }

        binding.root.setOnClickListener { dismiss() }

        binding.editTextView.apply {
            requestFocus()

            if (!hint.isNullOrEmpty()) {
                setHint(hint)
            }

            // Registered before setText so the initial text also sets the button state; it
            // measures the untrimmed length, which is why the send handler checks again on the
            // trimmed result.
            addTextChangedListener {
                val length = length()
                binding.sendView.isEnabled = length in minLength..maxLength
            }
            setText(text)
            // Puts the cursor after the last character.
            setSelection(text.length)
        }

        binding.sendView.setOnClickListener {
            // Runs of three or more line breaks of any style become one blank line, so a, four
            // newlines, b turns into a, two newlines, b; surrounding whitespace is then dropped.
            val newText = binding.editTextView.text?.replace(blankLinesRegex, "\n\n")?.trim() ?: ""
            val length = newText.length

            if (length < minLength) {
                toast(R.string.min_number_of_words_limit, minLength)
                return@setOnClickListener
            }
            if (length > maxLength) {
                toast(R.string.max_number_of_words_limit, maxLength)
                return@setOnClickListener
            }
            // The draft is cleared before the result is posted.
            CacheManagerHolder.getInstance().removeDraft(uuid)
            setValueAndDismiss(newText)
        }
    }

    /**
     * Closes the dialog as soon as the keyboard starts hiding, matching the end callback below.
     */
    private fun onImeAnimate(isShow: Boolean, value: Int) {
        if (!isShow) {
            dismiss()
        }
    }

    private fun onImeAnimateEnd(isShow: Boolean, value: Int) {
        if (!isShow) {
            dismiss()
        }
    }

    /**
     * Hands the text to the editor, which listens under "RoleMultiLinesInputDialog.Key" and tells the fields apart by
     * bundle_type, then closes.
     */
    private fun setValueAndDismiss(text: CharSequence) {
        setFragmentResult(
            "RoleMultiLinesInputDialog.Key",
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
            maxLength: Int,
            uuid: String,
            title: String?,
            text: String?,
            hint: String
        ): RoleMultiLinesInputDialog {
            val dialog = RoleMultiLinesInputDialog()

            Bundle().apply {
                putString("bundle_uuid", uuid)
                putString("bundle_type", title)
                // Empty text is left out, which onViewCreated reads back as the empty string.
                if (!text.isNullOrEmpty()) {
                    putString("bundle_text", text)
                }
                putString("bundle_hint", hint)
                putInt("bundle_min_length", minLength)
                putInt("bundle_max_length", maxLength)
            }.let { dialog.arguments = it }

            return dialog
        }

        private val blankLinesRegex = Regex("(\r\n|\r|\n){3,}")
    }
}
