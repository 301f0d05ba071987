/*
 * Shows a dialog for editing the signed-in user's signature and hands the result back through the
 * activity-scoped view model. It reads the user from AuthStore and closes at once if there is
 * none. Otherwise it fills the field with the current signature, limits it to 6 lines, and keeps
 * the save button and the character counter in step with each edit. Saving checks the text again,
 * emits it on signatureFlow, and then closes the dialog. Window insets keep the content clear of
 * the keyboard and the navigation bar.
 */
package com.velvoto.crucio.ui.profile.editor

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogProfileEditorSignatureInputBinding
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.launch
import screen.isNightMode
import screen.WindowUtils
import app.util2.viewBinding
import unnamed.ToastUtils
import unnamed.UserBean as UserProfile
import com.velvoto.crucio.feature.base.InputDialogFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorViewModel
import unnamed.setWindowInsetsListener

class ProfileEditorSignatureDialog : InputDialogFragment(R.layout.dialog_profile_editor_signature_input) {

    private val binding by viewBinding(DialogProfileEditorSignatureInputBinding::bind)

    /**
     * Scoped to the host activity, so the signature emitted here reaches collectors outside this
     * dialog that use the same activity scope.
     */
    private val viewModel: ProfileEditorViewModel by activityViewModels()

    private fun bindEditText(userProfile: UserProfile) {
        // A null signature is treated as empty, so the field starts blank and any non-empty text
        // counts as a change.
        val signature = userProfile.signature.orEmpty()
        binding.editText.apply {
            requestFocus()
            // Assigning the array replaces any filters the field had before, leaving only the
            // 6-line limit.
            filters = arrayOf(LineLimitInputFilter(6))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Trimmed text is used, so adding only spaces or breaks around the old
                    // signature does not enable saving.
                    val text = s?.trim()?.toString().orEmpty()
                    updateSaveButton(text, signature)

                    // Counts code points, so a character made of a surrogate pair adds 1, not 2.
                    val count = text.codePointCount(0, text.length)
                    binding.textCountView.text = "$count/40"
                }
            })
            // The text is set after the watcher is added, so the watcher runs once for the initial
            // signature, which leaves save disabled because the text still equals the old one.
            setText(signature)
            setSelection(signature.length)
        }

        binding.doneView.setOnClickListener {
            val editText = binding.editText.text?.trim()?.toString().orEmpty()
            // Runs on the trimmed text, so breaks at either end do not trigger this message.
            if (editText.contains("\n\n")) {
                ToastUtils.showRes(R.string.profile_signature_editor_no_multiple_newline)
                return@setOnClickListener
            }
            // lineCount counts laid-out rows, so one long paragraph that wraps past 6 rows is also
            // rejected here.
            if (binding.editText.lineCount > 6) {
                ToastUtils.showRes(R.string.profile_signature_editor_line_limit)
                return@setOnClickListener
            }
            // The dialog closes only after emit returns; the coroutine belongs to the view
            // lifecycle and is cancelled if the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.signatureFlow.emit(editText)
                dismissAllowingStateLoss()
            }
        }
    }

    private fun updateSaveButton(newName: String, oldName: String) {
        // Save is enabled only for non-empty text that differs from the stored signature, so a
        // signature cannot be cleared from here.
        binding.doneView.isEnabled = newName.isNotEmpty() && newName != oldName
    }

    private fun setupWindowInsets() {
        binding.root.setWindowInsetsListener { _, insets ->
            // Keep the content above the keyboard, or above the navigation bar when the keyboard is hidden
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val bottomInset = if (imeBottom > 0) imeBottom else navBottom
            binding.contentLayout.updatePadding(bottom = bottomInset)
        }
    }

    override fun setupWindow(window: Window) {
        val navColor = ContextCompat.getColor(requireContext(), R.color.color_night_bottom_navigation_bar)
        // The third argument is true outside night mode and false in it.
        WindowUtils.setNavigationBarColor(window, navColor, !resources.isNightMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindowInsets()

        // Without a signed-in user the dialog closes before any listener is set, and the return
        // skips the rest of setup.
        val userProfile = AuthStore.getInstance().user ?: run {
            dismissAllowingStateLoss()
            return
        }
        // A tap on the root view closes the dialog without saving.
        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }
        bindEditText(userProfile)
    }
}
