/*
 * Provides a full-screen editor for rewriting the text of one story dialog line and sending it to
 * the server. onViewCreated reads a JSON DialogComposite and an interaction type from the
 * arguments and dismisses at once if either is missing. Otherwise it fills the edit box with the
 * current text, sets the label and avatar from the character, and ties the editor's lifetime to
 * the keyboard. Sending calls DialogApi.editDialog on the IO dispatcher and toasts any error, and
 * on success it toasts and dismisses.
 */
package com.velvoto.crucio.feature.story.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DialogApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentStoryDialogEditorBinding
import com.velvoto.crucio.feature.base.InputDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.DialogComposite
import unnamed.DialogEditorTextWatcher
import unnamed.DimenUtils
import unnamed.JsonHolder
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.bindImeAnimation
import unnamed.createViewBinding
import com.velvoto.theme.R as ThemeR

class StoryDialogEditorDialog : InputDialogFragment(R.layout.fragment_story_dialog_editor) {

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog_not_floating
    }

    val binding: FragmentStoryDialogEditorBinding by createViewBinding(FragmentStoryDialogEditorBinding::bind)
    /**
     * Both lateinit fields are assigned only in the else branch below, so anything that reads them
     * must run after the arguments decode successfully.
     */
    lateinit var _dialogComposite: DialogComposite
    private lateinit var _storyInteractionType: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dialogJson = requireArguments().getString("bundle_dialog")
        val dialog = if (dialogJson != null) JsonHolder.json.decodeFromString<DialogComposite>(dialogJson) else null
        val type = requireArguments().getString("bundle_type")

        // A null or empty type is rejected the same as a missing dialog, and none of the views are
        // set up.
        if (dialog == null || type.isNullOrEmpty()) {
            dismissAllowingStateLoss()
        } else {
            _dialogComposite = dialog
            _storyInteractionType = type

            ViewUtils.bindImeAnimation(binding.rootLayout, onImeAnimationPreStart = { show, _ ->
                if (show) {
                    binding.editTextView.requestFocus()
                }
            }, onImeAnimationEnded = { show, endInsets ->
                if (!show) {
                    // When the keyboard finishes hiding, the editor closes and pads the root
                    // bottom by the navigation-bar inset taken from the final insets.
                    val navBarsHeight = endInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    dismissAllowingStateLoss()
                    binding.rootLayout.updatePadding(bottom = navBarsHeight)
                }
            })

            binding.editTextView.addTextChangedListener(DialogEditorTextWatcher(this))
            binding.editTextView.requestFocus()
            binding.editTextView.setText(_dialogComposite.dialog?.text)
            val dialogTextLength = _dialogComposite.dialog?.text?.length ?: 0
            // Puts the cursor after the existing text; for example, "hi" gives 2, and missing text
            // gives 0.
            binding.editTextView.setSelection(dialogTextLength)
            // Both text interaction types show the same label, while any other type shows the
            // character name with a full-width colon, or just the colon when there is no
            // character.
            binding.nameView.text = if (_storyInteractionType == "long_text") {
                "编辑："
            } else if (_storyInteractionType == "short_text") {
                "编辑："
            } else {
                "${_dialogComposite.character?.name.orEmpty()}："
            }
            // The avatar is hidden only when the role is exactly 0. A missing character compares
            // null with 0, so the avatar stays visible.
            binding.avatarView.isVisible = _dialogComposite.character?.role != 0
            binding.avatarView.setImageURI(ApiUrl.Image.buildUrlOn(_dialogComposite.character?.avatarUuid, DimenUtils.dpToPx(25)))

            // Tapping the background closes the editor without sending.
            binding.rootLayout.setOnClickListener {
                dismissAllowingStateLoss()
            }

            binding.sendView.setOnClickListener {
                lifecycleScope.launch {
                    val dialogUuid = _dialogComposite.dialog?.uuid.orEmpty()
                    val inputText = binding.editTextView.text.toString()

                    // On an API error only a toast is shown, so the editor stays open. The collect
                    // block runs only on a successful emission.
                    DialogApi.editDialog(dialogUuid, inputText).flowOn(Dispatchers.IO).catchApiErrorWith {
                        ToastUtils.showToast(it)
                    }.collect {
                        ToastUtils.showToastFromResource(R.string.story_dialog_edit_success)
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    companion object
}
