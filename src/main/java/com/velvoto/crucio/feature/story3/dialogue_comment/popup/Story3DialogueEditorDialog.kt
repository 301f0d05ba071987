/*
 * Shows a non-floating editor for one dialogue line, filled with its current text. onViewCreated
 * decodes the dialogue from JSON and reads the interaction type from the arguments, and closes at
 * once if either is missing. Otherwise it keeps both in the lateinit fields, sets up the label and
 * avatar from the dialogue's character, and leaves sending to SubmitClickListener.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment.popup

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.FragmentStoryDialogEditorBinding
import com.velvoto.crucio.feature.base.InputDialogFragment
import com.velvoto.theme.R.style
import unnamed.ActionClickListener2
import unnamed.BindingDispatcher
import unnamed.ChatMessage
import unnamed.DimenUtils
import unnamed.DispatchFunction3
import unnamed.JsonHolder
import unnamed.Story3DialogueEditorTextWatcher
import unnamed.ViewUtils2
import unnamed.createViewBinding

class Story3DialogueEditorDialog : InputDialogFragment(R.layout.fragment_story_dialog_editor) {
    val binding: FragmentStoryDialogEditorBinding by createViewBinding(this, FragmentStoryDialogEditorBinding::bind)

    /**
     * These are set only after the argument checks pass, so reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _storyInteractionType: String
    lateinit var _dialogModel: ChatMessage

    override fun getTheme(): Int {
        return style.theme_dialog_not_floating
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dialogString = requireArguments().getString("bundle_dialog")
        val dialog = dialogString?.let {
            JsonHolder.json.decodeFromString<ChatMessage>(it)
        }
        val type = requireArguments().getString("bundle_type")
        // An empty type is treated the same as a missing one: the dialog closes before any field
        // or view is set.
        if (dialog == null || type.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        this._dialogModel = dialog
        this._storyInteractionType = type

        ViewUtils2.bindImeAnimation(binding.rootLayout, BindingDispatcher(this, 12), DispatchFunction3(this, 8))

        // The watcher is added before setText, so it also sees the prefilled text.
        binding.editTextView.addTextChangedListener(Story3DialogueEditorTextWatcher(this))
        binding.editTextView.requestFocus()
        binding.editTextView.setText(_dialogModel.dialog.text)
        // Puts the cursor after the last character of the prefilled text.
        binding.editTextView.setSelection(_dialogModel.dialog.text.length)

        // The two text types show a fixed label, and every other type shows the character's name
        // followed by a full-width colon.
        when (_storyInteractionType) {
            "long_text", "short_text" -> {
                binding.nameView.text = "编辑："
            }
            else -> {
                binding.nameView.text = "${_dialogModel.character.name}："
            }
        }

        // The avatar is hidden for role 0 and shown for every other role.
        binding.avatarView.visibility = if (dialog.character.role == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The image is requested at 25 dp, converted to pixels for the current screen.
        binding.avatarView.setImageURI(
            ApiUrl.Image.buildUrlOn(dialog.character.avatarUuid, DimenUtils.dpToPx(25))
        )

        binding.rootLayout.setOnClickListener(ActionClickListener2(this, 1))
        binding.sendView.setOnClickListener(SubmitClickListener(this))
    }

    companion object {
        /** The arguments onViewCreated reads back: the dialogue as JSON and the story's interaction type. */
        fun newInstance(message: ChatMessage, type: String): Story3DialogueEditorDialog = Story3DialogueEditorDialog().apply {
            arguments = Bundle().apply {
                putString("bundle_dialog", JsonHolder.json.encodeToString(ChatMessage.serializer(), message))
                putString("bundle_type", type)
            }
        }
    }
}
