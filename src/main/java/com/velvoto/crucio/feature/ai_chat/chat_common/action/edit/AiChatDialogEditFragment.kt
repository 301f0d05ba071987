/*
 * Shows a full-screen editor for one AI chat message. It starts from a cached unsent draft stored
 * under the view model's action key if there is one, and otherwise from the original content. It
 * submits the text through the dialog action API and saves whatever is in the field back to the
 * cache when the view is destroyed. A successful submit clears the field and the stored draft,
 * passes the returned transactions to the activity-scoped action view model, starts a count update
 * worker and dismisses. A quota error is decoded into a limit dialog, emitted through the view
 * model, and shown by the fragment.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.action.edit

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.core.view.WindowCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.databinding.DialogAiChatDialogEditorBinding
import com.velvoto.crucio.feature.ai_chat.chat_common.action.limited.AiChatDialogActionLimitedDialog
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatAction
import com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel.AiChatActionViewModel
import com.velvoto.crucio.feature.base.InputDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import li.etc.lifecycle.collectFlow
import unnamed.AiChatActionErrorResponse
import unnamed.CacheManager
import unnamed.JsonHolder
import unnamed.UgcTransactionsResponse
import unnamed.bindImeAnimation
import unnamed.createViewBinding
import unnamed.dpToPx as dpToFloatPx

class AiChatDialogEditFragment : InputDialogFragment(R.layout.dialog_ai_chat_dialog_editor) {
    val binding: DialogAiChatDialogEditorBinding by createViewBinding(DialogAiChatDialogEditorBinding::bind)

    val viewModel by viewModels<AiChatDialogEditViewModel>()
    /**
     * Activity-scoped, so the transaction events sent here reach other screens in the same
     * activity, and its payment flow can close this dialog.
     */
    private val actionViewModel by activityViewModels<AiChatActionViewModel>()

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog_not_floating
    }

    /**
     * With light appearance turned off for both bars, the status and navigation bar icons are
     * drawn for a dark background behind the edge-to-edge content.
     */
    override fun setupWindow(window: Window) {
        WindowCompat.enableEdgeToEdge(window)
        val wic = WindowCompat.getInsetsController(window, window.decorView)
        wic.isAppearanceLightStatusBars = false
        wic.isAppearanceLightNavigationBars = false
    }

    override fun onDestroyView() {
        // This runs before super so the binding is still usable; an empty action key skips caching
        // altogether.
        if (viewModel.actionKey.isNotEmpty()) {
            CacheManager.instance.put(viewModel.actionKey, binding.contentEditText.text, null)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // While the keyboard is shown, the barrier tracks only the edit text and the submit button
        // wraps its content. While it is hidden, the barrier tracks both views and the button
        // collapses to zero height.
        binding.root.bindImeAnimation(
            { show, _ ->
                binding.barrier.referencedIds = if (show) {
                    intArrayOf(binding.contentEditText.id)
                } else {
                    intArrayOf(binding.contentEditText.id, binding.submitTextView.id)
                }
            },
            { show, _ ->
                if (show) {
                    binding.submitTextView.updateLayoutParams {
                        height = LinearLayout.LayoutParams.WRAP_CONTENT
                    }
                } else {
                    binding.submitTextView.updateLayoutParams {
                        height = 0
                    }
                }
            }
        )
        // A tap that reaches the root, rather than a child that handles its own clicks, closes the
        // dialog.
        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val shapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(16f.dpToFloatPx())
                .build()
        )
        // toInt is needed because the ARGB literal is too large for Int and is typed as Long.
        shapeDrawable.setTint(0xE6808080.toInt())
        binding.contentEditText.background = shapeDrawable

        // A cached unsent draft takes precedence over the original content
        var content: CharSequence = viewModel.editDialog.dialogContent
        CacheManager.instance.get(viewModel.actionKey)?.text?.let {
            content = it
        }

        binding.contentEditText.apply {
            requestFocus()
            // The listener is attached before setText, so loaded non-empty content already
            // activates the submit button.
            doAfterTextChanged { inputText ->
                binding.submitTextView.isActivated = !inputText.isNullOrEmpty()
            }
            setText(content)
            setSelection(content.length)
        }

        binding.submitTextView.setOnClickListener {
            // Activation acts as the enabled flag, so taps on an empty field send nothing.
            if (binding.submitTextView.isActivated) {
                submitAction(binding.contentEditText.text.toString())
            }
        }

        // Only a true value closes the dialog; false emissions are ignored.
        viewModel.failed.collectFlow(viewLifecycleOwner) { close ->
            if (close) {
                dismissAllowingStateLoss()
            }
        }
        // filterNotNull skips null values, so only real dialogs are shown.
        viewModel.maxQuotaDialogFlow.filterNotNull().collectFlow(viewLifecycleOwner) { dialog ->
            dialog.show(childFragmentManager, "AiChatQuotaDialog")
        }
        actionViewModel.editDialogPaymentFlow.collectFlow(viewLifecycleOwner) {
            dismissAllowingStateLoss()
        }
    }

    fun submitAction(content: String) {
        lifecycleScope.launch {
            // The copy is built before the request, so a quota dialog receives the edited text
            // rather than the original.
            val newAction = viewModel.editDialog.copy(dialogContent = content)
            AiChatApi.dialogAction(
                viewModel.editDialog.aiStoryUuid,
                viewModel.editDialog.dialogUuid,
                "edit_dialog",
                false,
                content
            ).flowOn(Dispatchers.IO).catch {
                // The first callback is a no-op, so only the second one can react to the error.
                ApiErrorHandler.handleErrorWithCallback(it, { }, { _, _, exception ->
                    // Only the second callback emits the quota dialog, carrying the edited action
                    // so the dialog has the new content (and the limit the server sent).
                    runCatching {
                        // The cast or requireNotNull throws when the error is not an
                        // ApiResponseException or has no raw body. runCatching turns that, like a
                        // decode failure, into null, and then no dialog is emitted.
                        JsonHolder.json.decodeFromString<AiChatActionErrorResponse>(requireNotNull((exception as ApiResponseException).rawData))
                    }.getOrNull()?.let { limit ->
                        viewModel.maxQuotaDialogFlow.tryEmit(AiChatDialogActionLimitedDialog.newInstance(newAction, limit))
                    }
                })
            }.collect { response ->
                binding.submitTextView.isActivated = false
                binding.contentEditText.setText("")
                // The response is cast directly to UgcTransactionsResponse, and its transactions
                // are forwarded as a single event.
                actionViewModel.sendEvent(AiChatAction.Transactions((response as UgcTransactionsResponse).transactions))
                // The draft entry is dropped once the edit has gone through.
                CacheManager.instance.cache.remove(viewModel.actionKey)
                WorkerManager.execute(AiChatCountUpdateWorker())
                dismissAllowingStateLoss()
            }
        }
    }

    companion object
}
