/*
 * Keeps the chat input bar's root visibility, the soft keyboard and the send button in step,
 * reporting every show and hide to the InputBarCallback and handing trimmed, non-empty text to it
 * on send. bindView must run first because it wires the text watcher, the keyboard send action,
 * the tap-to-hide root and the send click, and show and hide use the binding it stores. The
 * keyboard send key and the send icon both go through one click handler, so one empty-text check
 * covers both.
 */
package com.velvoto.crucio.live.ui.streaming.chat

import unnamed.ToastUtils
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeLiveStreamingChatInputBarBinding
import com.velvoto.crucio.ui.base.BaseContract
import li.etc.skycommons.view.hideSoftInput
import li.etc.skycommons.view.showSoftInputOnFocus

/**
 * 底部输入栏组件，处理发送按钮状态、键盘显隐和输入栏显隐的联动。
 */
class LiveStreamingInputBarComponent(
    private val window: Window,
    private val callback: InputBarCallback
) : BaseContract.ComponentBinding<IncludeLiveStreamingChatInputBarBinding>() {

    interface InputBarCallback {
        fun onVisibilityChanged(visible: Boolean)
        fun onTextSubmitted(text: String)
    }

    override fun bindView(binding: IncludeLiveStreamingChatInputBarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // Reports the starting visibility right away, so the host matches the bar before any show
        // or hide call.
        callback.onVisibilityChanged(binding.root.isVisible)
        binding.editView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input counts as empty: "  " trims to "" and leaves the send
                // button disabled.
                val text = s?.toString()?.trim().orEmpty()
                updateSendButton(text)
                binding.sendIcon.isEnabled = text.isNotEmpty()
            }
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        })
        // The keyboard's send key clicks the send icon, so it gets the same empty check; returning
        // true consumes that action, and any other action falls through to the default handling.
        binding.editView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                binding.sendIcon.performClick()
                true
            } else {
                false
            }
        }
        binding.root.setOnClickListener { hide() }
        // Sending neither clears nor hides the bar; the callback decides what follows.
        binding.sendIcon.setOnClickListener {
            val text = binding.editView.text?.toString()?.trim().orEmpty()
            if (text.isEmpty()) {
                ToastUtils.show("说点什么吧～")
                return@setOnClickListener
            }
            callback.onTextSubmitted(text)
        }
        // Sets the first button state from any text already in the field, since the watcher only
        // runs on later edits.
        updateSendButton(binding.editView.text?.toString()?.trim().orEmpty())
    }

    /**
     * A null draft clears the field; a non-empty draft puts the cursor after its last character,
     * e.g. "hi" selects position 2.
     */
    fun show(draftText: String? = null) {
        binding.root.isVisible = true
        binding.editView.setText(draftText)
        binding.editView.showSoftInputOnFocus(window)
        if (!draftText.isNullOrEmpty()) {
            binding.editView.setSelection(draftText.length)
        }
        callback.onVisibilityChanged(binding.root.isVisible)
    }

    /**
     * Clearing the text fires the watcher, which resets the send button to disabled for the next
     * show.
     */
    fun hide() {
        binding.root.isVisible = false
        callback.onVisibilityChanged(binding.root.isVisible)
        binding.editView.setText("")
        binding.editView.hideSoftInput(window)
    }

    /**
     * Both the enabled flag and the tint follow the trimmed text, picking one of two colour
     * resources for empty and non-empty input.
     */
    private fun updateSendButton(text: String) {
        binding.sendIcon.isEnabled = text.isNotEmpty()
        ImageViewCompat.setImageTintList(
            binding.sendIcon,
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.sendIcon.context,
                    if (text.isNotEmpty()) 2131099673 else 2131099848
                )
            )
        )
    }
}
