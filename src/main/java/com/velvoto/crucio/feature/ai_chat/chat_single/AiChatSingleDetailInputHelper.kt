package com.velvoto.crucio.feature.ai_chat.chat_single

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailSendbarBinding

/**
 * The send bar's input states: sending (the send button shows its activated loading state and the
 * edit text is locked), back to entering, and a failed send (input kept for a retry).
 */
class AiChatSingleDetailInputHelper(
    private val binding: IncludeAiChatSingleDetailSendbarBinding,
    @Suppress("unused") private val viewModel: AiChatSingleDetailViewModel,
    private val playerManager: AiChatPlayerManager
) {
    /** Hides the keyboard when the page stops and pauses the background music with it. */
    fun setup(lifecycle: Lifecycle) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                playerManager.resumeBgm()
            } else if (event == Lifecycle.Event.ON_STOP) {
                playerManager.pauseBgm()
                val imm = binding.editView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(binding.editView.windowToken, 0)
            }
        })
    }

    fun showSending() {
        binding.sendView.isActivated = true
        binding.editView.isEnabled = false
    }

    fun revertToEnterMode() {
        binding.sendView.isActivated = false
        binding.editView.isEnabled = true
    }

    fun showError() {
        binding.sendView.isActivated = false
        binding.editView.isEnabled = true
    }
}
