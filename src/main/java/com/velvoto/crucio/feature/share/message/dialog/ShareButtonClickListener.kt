/*
 * Handles the share dialog's confirm button: it hides the buttons, shows a loading view, then runs
 * a flow on the IO dispatcher inside the dialog's view lifecycle scope. The flow first sends a
 * share of the story or AI character picked by the shared view model's bundle type, then sends the
 * trimmed typed text if there is any. Each send waits for one response before going on. When the
 * flow ends, by success, error or cancellation, the buttons come back. API errors are shown as a
 * toast, and success shows a toast and finishes the host activity.
 */
package com.velvoto.crucio.feature.share.message.dialog

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.api.MessageApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import unnamed.JsonHolder
import unnamed.ShareMessageRequest
import unnamed.ToastUtils

class ShareButtonClickListener(
    private val dialog: ShareMessageDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.binding.buttonPanel.isVisible = false
        dialog.binding.loadingView.isVisible = true

        dialog.viewLifecycleOwner.lifecycleScope.launch {
            // Read on the main thread before the flow starts, because flowOn moves only the flow
            // block to IO.
            val message = dialog.binding.editTextView.text.toString().trim()

            flow {
                val toUserUuid = dialog.user.uuid

                when (dialog.viewModel.bundleType) {
                    // AI character
                    2 -> {
                        val aiCharacterUuid = dialog.viewModel.aiCharacter?.uuid
                        // A missing uuid skips the share request but not the text step, so a null
                        // character can still end in success.
                        if (!aiCharacterUuid.isNullOrEmpty()) {
                            val request = ShareMessageRequest(
                                toUserUuid = toUserUuid,
                                aiCharacterUuid = aiCharacterUuid
                            )
                            // single() suspends until exactly one response arrives, and throws if
                            // the call yields none or more than one.
                            MessageApi.sendMessage(JsonHolder.json.encodeToString(request))
                                .single()
                            // Stops here if the view lifecycle ended during the request, so no
                            // text message follows.
                            currentCoroutineContext().ensureActive()
                        }
                    }

                    // story
                    1 -> {
                        val storyBean = dialog.viewModel.storyComposite?.story
                        val storyUuid = storyBean?.uuid
                        if (!storyUuid.isNullOrEmpty()) {
                            val request = ShareMessageRequest(
                                toUserUuid = toUserUuid,
                                storyUuid = storyUuid
                            )
                            MessageApi.sendMessage(JsonHolder.json.encodeToString(request))
                                .single()
                            currentCoroutineContext().ensureActive()
                        }
                    }

                    else -> {
                        // Any other type fails before a request is sent, and the buttons still
                        // come back through onCompletion.
                        throw IllegalStateException("不支持的类型")
                    }
                }

                if (message.isNotEmpty()) {
                    val request = ShareMessageRequest(
                        toUserUuid = toUserUuid,
                        text = message
                    )
                    MessageApi.sendMessage(JsonHolder.json.encodeToString(request))
                        .single()
                }
                // Emitted once after every send has finished, so collect runs at most once per
                // click.
                emit(Unit)
            }
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    dialog.binding.buttonPanel.isVisible = true
                    dialog.binding.loadingView.isVisible = false
                }
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    ToastUtils.showToast("分享成功")
                    // Closes the whole host activity, not just this dialog.
                    dialog.requireActivity().finish()
                }
        }
    }
}
