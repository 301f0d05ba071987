/*
 * Packs three chat-screen actions into one zero-argument function chosen by the kind byte: 0 asks
 * the activity's view model to fetch full data, 1 opens the share picker from the current screen
 * state, and any other value starts the view model's transaction loop.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AiChatSingleDetailAction(
    val target: Any?,
    val kind: Byte
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> {
                // The target's type must match the kind, or the cast throws ClassCastException.
                val activity = target as AiChatSingleDetailActivity
                activity.viewModel2.fetchFullData()
                return Unit
            }

            1 -> {
                val activity = target as AiChatSingleDetailActivity
                // State is read before launching, so the picker uses the state at call time.
                val uiScreenState = activity.viewModel2.screenState.value
                activity.lifecycleScope.launch {
                    showShareSelection(uiScreenState = uiScreenState, activity = activity, chat = null)
                }
                return Unit
            }

            else -> {
                // Only this branch returns the launched Job; the others return Unit.
                val viewModel = target as AiChatSingleDetailViewModel
                // Runs the transaction loop in the view model's scope, as enterChat starts it.
                return viewModel.viewModelScope.launch { viewModel.transactionsProcess() }
            }
        }
    }
}
