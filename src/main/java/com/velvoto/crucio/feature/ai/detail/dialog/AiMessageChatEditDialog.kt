/*
 * A full-screen dialog for editing the text of one story dialog entry and submitting the change to
 * the AI service. The entry arrives as JSON in the arguments. An unsent draft is restored from a
 * cache keyed by bundle and entry uuid, and saved back when the view is destroyed. On open, a
 * preflight request fills in the cost and the remaining counts. On submit, the returned
 * transactions go to the activity-scoped view model, the draft is cleared and the dialog closes;
 * some error codes open a payment dialog or an action-limited dialog instead.
 */
package com.velvoto.crucio.feature.ai.detail.dialog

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
import com.alibaba.fastjson.JSON
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.AiApi
import com.velvoto.crucio.api.AiChatApi
import unnamed.CacheManager
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.tools.os.Logger.toast as logd
import com.velvoto.crucio.databinding.DialogAiMessageChatEditorBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai.detail.AiMessageViewModel
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.base.InputDialogFragment
import unnamed.dp
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.skyhttpclient.exception.HttpException
import li.etc.skycommons.view.setImeAnimationListener
import app.model.ugc.UgcIdentity as UgcDialog
import unnamed.DialogUtil as DialogManager
import app.util2.applyEdgeToEdge
import unnamed.InsetsHelper
import app.util2.viewBinding

class AiMessageChatEditDialog : InputDialogFragment(R.layout.dialog_ai_message_chat_editor) {

    /**
     * Scoped to the activity, so the transactions offered after a successful edit reach whatever
     * screen shares this view model.
     */
    private val viewModel by activityViewModels<AiMessageViewModel> { AiMessageViewModel.factory }
    val binding: DialogAiMessageChatEditorBinding by viewBinding(DialogAiMessageChatEditorBinding::bind)
    /**
     * Stays empty if the arguments fail to parse, which makes onDestroyView skip saving a draft.
     */
    private var cacheKey = ""
    private lateinit var _ugcDialog: UgcDialog

    companion object {
        fun newInstance(dialog: UgcDialog): AiMessageChatEditDialog {
            val bundle = Bundle()
            // Serialized with fastjson here and parsed back into the same type in onViewCreated.
            bundle.putString("bundle_dialog", JSON.toJSONString(dialog))
            return AiMessageChatEditDialog().apply {
                arguments = bundle
            }
        }
    }

    override fun getTheme() = R.style.Theme_Aachat_Dialog_Activity_ClearBackground
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If parsing throws or yields null, the dialog dismisses and returns before any setup, so
        // cacheKey stays empty.
        _ugcDialog = runCatching {
            JSON.parseObject(requireArguments().getString("bundle_dialog"), UgcDialog::class.java)
        }.getOrNull() ?: run {
            dismissAllowingStateLoss()
            return
        }

        // For example, bundleUuid "b1" and entry uuid "d9" give "ai_message_chat_edit_b1_d9". This
        // must be set before setupEditor reads the cache.
        cacheKey = "ai_message_chat_edit_${viewModel.repository.bundleUuid}_${_ugcDialog.uuid}"
        setupInsets()
        setupEditor()
        setupActionLimitedListener()
        fetchPreflight()
    }

    private fun fetchPreflight() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Any API error shows a toast and closes the dialog before the user can edit.
            AiChatApi.dialogActionPreflight(viewModel.repository.ugcStory.uuid, _ugcDialog.uuid, "edit_dialog").flowOn(Dispatchers.IO).catchApiErrorWith {
                logd(it)
                dismissAllowingStateLoss()
            }.collect { data ->
                val price = data.dalnoNoConsumed
                // Falls back to 0 when the pending account value is null.
                val ownerTalkCount = AuthStore.getInstance().pendingFlow.value?.remainingChatCount ?: 0
                // Remaining daily uses are floored at zero, e.g. limit 5 and usage 7 give 0 rather
                // than -2.
                val todayUsedCount = max(data.dailyLimit - data.dailyUsage, 0)
                binding.sendText.text = "每次消耗" + price + "条AI互动（余" + ownerTalkCount + "条），今日可用" + todayUsedCount + "次"
            }
        }
    }

    override fun onDestroyView() {
        if (cacheKey.isNotEmpty()) {
            // Runs before super.onDestroyView so the binding is still reachable when the current
            // text is stored.
            CacheManager.instance.put(cacheKey, binding.inputEditText.text, null)
        }
        super.onDestroyView()
    }

    private fun setupInsets() {
        binding.root.setImeAnimationListener(::applyWindowInsets, progressListener = ::applyIMEInsets)
    }

    /**
     * The root takes the status-bar top inset, and the content is lifted by the keyboard height.
     */
    private fun applyWindowInsets(windowInsets: WindowInsetsCompat, imeVisible: Boolean, imeHeight: Int) {
        val insets = InsetsHelper.systemBarsInsets(windowInsets)
        binding.root.updatePadding(top = insets.top)
        binding.contentLayout.updatePadding(bottom = imeHeight)
    }

    /**
     * Called on each step of the keyboard animation, so the content padding follows the animated
     * height.
     */
    private fun applyIMEInsets(imeVisible: Boolean, imeHeight: Int, startHeight: Int, endHeight: Int) {
        binding.contentLayout.updatePadding(bottom = imeHeight)
    }

    override fun setupWindow(window: Window) {
        window.applyEdgeToEdge(navigationBarColor = ContextCompat.getColor(requireContext(), R.color.transparent), isAppearanceLightBars = true)
    }

    private fun setupEditor() {
        var text: CharSequence = _ugcDialog.text.orEmpty()

        // A cached draft takes precedence over the entry's original text.
        val cacheText = CacheManager.instance.get(cacheKey)?.text
        if (cacheText != null) {
            text = cacheText
        }

        // Tapping outside the content, on the root, closes the dialog.
        binding.root.setOnClickListener(::onCloseClick)

        val shapeModel = ShapeAppearanceModel.builder().setAllCornerSizes(16f.dp).build()
        val drawable = MaterialShapeDrawable(shapeModel)
        // toInt is needed because the hex literal exceeds Int range and is typed as Long.
        drawable.setTint(0xE6808080.toInt())
        binding.inputEditText.background = drawable
        binding.inputEditText.requestFocus()
        // Registered before setText below, so the send button's enabled state is computed for the
        // initial text too.
        binding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val trimmed = s?.trim()?.toString() ?: ""
                // Enabled only for non-blank text that differs from the original. The trimmed
                // input is compared with the untrimmed original: original "Hi" and input " Hi "
                // leave the button disabled.
                binding.stateImage.isEnabled = if (trimmed.isNotEmpty()) trimmed != _ugcDialog.text else false
            }
        })
        binding.inputEditText.setText(text)
        // Places the cursor after the last character.
        binding.inputEditText.setSelection(text.length)
        binding.stateImage.setOnClickListener(::onSubmitClick)
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onSubmitClick(view: View) {
        val editable = binding.inputEditText.text
        // Sends the trimmed text. The enabled check from the watcher is not repeated here.
        submitAction(editable?.trim()?.toString() ?: "")
    }

    private fun setupActionLimitedListener() {
        // Listens on the child manager, where the action-limited dialog is shown. Its result
        // clears the input and the draft, then closes this dialog.
        childFragmentManager.setFragmentResultListener("AiMessageActionLimitedDialog.Key", this) { _, _ ->
            binding.inputEditText.setText("")
            CacheManager.instance.cache.remove(cacheKey)
            dismissAllowingStateLoss()
        }
    }

    fun submitAction(content: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            AiApi.dialogAction(
                viewModel.repository.ugcStory.uuid,
                _ugcDialog.uuid,
                "edit_dialog",
                false,
                content
            ).flowOn(Dispatchers.IO).catch { catchError ->
                when (val parseResult = ApiErrorHandler.unwrapException(catchError)) {
                    is ApiResponseException -> {
                        // Only ApiResponseException carries a server code. The two handled codes
                        // open follow-up dialogs, and every other code just shows its message.
                        when (parseResult.code) {
                            // Opens the AI chat card payment dialog
                            107 -> {
                                val packageName = viewModel.repository.bundleUuid
                                // Shown on the parent manager, not the child manager, so its
                                // results never reach the action-limited listener.
                                DialogManager.show(
                                    AiChatCardPaymentDialog.newInstanceWithUuids(3, packageName, viewModel.repository.ugcStory.uuid),
                                    AiChatCardPaymentDialog::class.java,
                                    parentFragmentManager,
                                    false
                                )
                                logd(parseResult.message)
                            }

                            // Opens the action limited dialog with the price from the raw response
                            11001 -> {
                                // Null if rawData is absent or unparseable. fastjson's getIntValue
                                // yields 0 when the key is missing.
                                val xygPrice = runCatching { JSON.parseObject(parseResult.rawData).getIntValue("xyg_price") }.getOrNull()
                                // Receives the submitted content along with the action and entry
                                // uuid.
                                DialogManager.show(
                                    AiMessageActionLimitedDialog.create("edit_dialog", _ugcDialog.uuid, xygPrice, content),
                                    AiMessageActionLimitedDialog::class.java,
                                    childFragmentManager,
                                    false
                                )
                            }

                            else -> logd(parseResult.message)
                        }
                    }

                    is HttpException -> {
                        // On failure the editor stays open and the text stays in place. Only a toast
                        // is shown.
                        logd(ApiErrorHandler.getErrorMessage(parseResult))
                    }

                    else -> {
                        // Other failures also keep the dialog open and only show a toast.
                        logd(parseResult.message)
                    }
                }
            }.collect { data ->
                binding.inputEditText.setText("")
                // Passes the server's transactions to the shared view model.
                viewModel.offerTransactions(data.transactions)
                CacheManager.instance.cache.remove(cacheKey)
                // Queues a background refresh of the remaining chat count shown in the preflight
                // text.
                WorkerManager.execute(AiChatCountUpdateWorker())
                dismissAllowingStateLoss()
            }
        }
    }
}
