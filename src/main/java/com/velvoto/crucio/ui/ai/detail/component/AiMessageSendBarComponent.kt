/*
 * Runs the chat input bar: an edit field whose draft is kept across view destruction, a send
 * button enabled only for non-blank text, an expandable set of extra views, and a skin view
 * offered only when the character has a sketch image. bindView styles the backgrounds, installs
 * the text watcher and click listeners, and each click is forwarded to the SendBarListener, with
 * onSend receiving the trimmed text. Text changes, IME insets and repository refreshes all go
 * through setExpanded and updateSkinVisibility, so the skin view shows only while the bar is
 * expanded and activated. The other public calls read the binding, so they belong after bindView.
 */
package com.velvoto.crucio.ui.ai.detail.component

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import li.etc.skycommons.view.ViewUtil2
import app.model.ChatModeOption
import density.DensityUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.IncludeAiMessageSendbarBinding
import com.velvoto.crucio.instances.CommentInputCache
import com.velvoto.crucio.feature.ai.detail.AiMessageRepository
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

class AiMessageSendBarComponent(
    private val activity: FragmentActivity,
    private val callback: SendBarListener
) : ComponentBinding<IncludeAiMessageSendbarBinding>() {

    /**
     * Set by loadDraft; when it is non-empty, onDestroyView stores the current text under it in
     * the input cache.
     */
    private var draftKey: String? = null

    private fun updateSendButton(editTextValue: String?) {
        // Enabling uses the trimmed text while expansion checks the raw text, so whitespace-only
        // input expands the bar but leaves the send button disabled.
        val trimmedText = editTextValue?.trim().orEmpty()
        val isEmpty = trimmedText.isEmpty()
        requireBinding().voiceButton.isEnabled = !isEmpty
        if (!editTextValue.isNullOrEmpty()) {
            setExpanded(true)
        }
    }

    private fun updateSkinVisibility(expand: Boolean) {
        // Visible only when expanded and activated; collapsing always hides it.
        if (expand && requireBinding().skinView.isActivated) {
            requireBinding().skinView.isVisible = true
        } else {
            requireBinding().skinView.isVisible = false
        }
    }

    override fun onDestroyView() {
        // Skipped when no draft key was loaded or the key is empty.
        draftKey?.takeIf { it.isNotEmpty() }?.let { key ->
            CommentInputCache.instance.putInput(key, requireBinding().editView.text, null)
        }
        super.onDestroyView()
    }

    fun updateRemainingCount(chatMode: ChatModeOption?, count: Int) {
        // A non-null mode whose value is not normal shows its name, with the count appended only
        // when it is zero or more; in normal mode a negative count leaves the label empty.
        if (chatMode != null && chatMode.value != "normal") {
            requireBinding().sendText.text = if (count >= 0) {
                "${chatMode.name}，${count}条"
            } else {
                chatMode.name.toString()
            }
        } else {
            requireBinding().sendText.text = if (count >= 0) {
                "今日余${count}条"
            } else {
                ""
            }
        }
    }

    fun refreshFromRepository(repository: AiMessageRepository) {
        // Does nothing until the repository is ready, so aiCharacter is read only afterwards.
        if (!repository.isReady()) return
        val character = repository.aiCharacter
        // Activated means the character has a sketch image uuid; visibility then follows the
        // current expanded state.
        requireBinding().skinView.isActivated = !character.portraitSketchImageUuid.isNullOrEmpty()
        requireBinding().editView.isEnabled = repository.isTextEnabled
        updateSkinVisibility(requireBinding().extraViews.isVisible)
    }

    fun loadDraft(key: String) {
        // The key is kept even when the cache has no entry, so a first draft is still saved on
        // destroy.
        draftKey = key
        CommentInputCache.instance.getInput(key)?.let {
            requireBinding().editView.setText(it.text)
        }
    }

    /** The input's text, trimmed as a send takes it. */
    fun inputText(): String = requireBinding().editView.text?.trim()?.toString().orEmpty()

    fun clearInput() {
        requireBinding().editView.setText("")
    }

    fun hideKeyboard() {
        requireBinding().editView.clearFocus()
        ViewUtil2.hideSoftInput(requireBinding().editView, activity.window)
    }

    /**
     * Each call adds another watcher; bindView calls it once.
     */
    fun addTextWatcher() {
        requireBinding().editView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                onTextChanged2(this@AiMessageSendBarComponent, s.toString())
            }
        })
    }

    fun setExpanded(expand: Boolean) {
        // Layout changes only on a real state change, but skin visibility is refreshed on every
        // call because its activated state can change separately.
        if (requireBinding().extraViews.isVisible != expand) {
            requireBinding().extraViews.isVisible = expand
            requireBinding().editView.run {
                // Bottom padding of the field is 55dp when expanded and 10dp when collapsed.
                setPadding(paddingLeft, paddingTop, paddingRight, DensityUtils.dp2pxInt(if (expand) 55 else 10))
            }
        }
        updateSkinVisibility(expand)
    }

    override fun bindView(binding: IncludeAiMessageSendbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        val radius = DensityUtils.dp2px(24f)
        // Rounded 24dp top corners and square bottom corners, tinted black at 0xCC alpha, about
        // 80% opacity.
        binding.root.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(radius)
                .setTopRightCornerSize(radius)
                .setBottomRightCornerSize(0f)
                .setBottomLeftCornerSize(0f)
                .build()
        ).apply {
            setTint(Color.argb(0xCC, 0x00, 0x00, 0x00))
        }
        // All corners 16dp, tinted mid grey at 0xE6 alpha, about 90% opacity.
        binding.editView.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(DensityUtils.dp2px(16f))
                .build()
        ).apply {
            setTint(Color.argb(0xE6, 0x80, 0x80, 0x80))
        }

        addTextWatcher()
        // Sets the initial send and expand state from any text already in the field.
        updateSendButton(binding.editView.text?.trim()?.toString().orEmpty())

        binding.imageButton.setOnClickListener { insertParentheses(binding, it) }
        binding.moreButton.setOnClickListener { dispatchExpand(this, it) }
        binding.skinView.setOnClickListener { dispatchSkin(this, it) }
        binding.emojiIcon.setOnClickListener { dispatchOptions(this, it) }
        binding.voiceButton.setOnClickListener { dispatchSend(this, binding, it) }
    }

    fun applyInsets(isImeVisible: Boolean, maxInsetBottom: Int) {
        // The bottom inset is added to the base 10dp; for example an inset of 300px gives 10dp
        // plus 300px of bottom padding.
        requireBinding().root.setPadding(
            DensityUtils.dp2pxInt(20),
            DensityUtils.dp2pxInt(10),
            DensityUtils.dp2pxInt(20),
            DensityUtils.dp2pxInt(10) + maxInsetBottom
        )
        // The bar stays expanded while the keyboard is visible; with it hidden, it expands only if
        // the field has text.
        val expand = if (!isImeVisible) {
            !requireBinding().editView.text.isNullOrEmpty()
        } else true
        setExpanded(expand)
    }

    companion object {
        private fun onTextChanged2(component: AiMessageSendBarComponent, s: String) {
            component.updateSendButton(s)
        }

        private fun insertParentheses(binding: IncludeAiMessageSendbarBinding, view: View) {
            val editable = binding.editView.text
            // Inserts a full-width pair at the cursor and places the cursor between them; with the
            // cursor at 3, the opening mark goes to 3, the closing mark to 4, and the selection to
            // 4.
            val cursor = binding.editView.selectionStart
            editable.insert(cursor, "（")
            editable.insert(cursor + 1, "）")
            binding.editView.setSelection(cursor + 1)
        }

        private fun dispatchExpand(component: AiMessageSendBarComponent, view: View) {
            component.callback.onExpandClick()
        }

        private fun dispatchSkin(component: AiMessageSendBarComponent, view: View) {
            component.callback.onSkinClick()
        }

        private fun dispatchOptions(component: AiMessageSendBarComponent, view: View) {
            component.callback.onOptionsClick()
        }

        private fun dispatchSend(
            component: AiMessageSendBarComponent,
            binding: IncludeAiMessageSendbarBinding,
            view: View
        ) {
            // The field is not cleared here; the caller empties it through clearInput.
            val text = binding.editView.text?.trim()?.toString().orEmpty()
            component.callback.onSend(text)
        }
    }

    interface SendBarListener {
        fun onExpandClick()
        fun onSkinClick()
        fun onOptionsClick()
        fun onSend(text: String)
    }
}
