/*
 * Shows a prompt when an AI message action cannot go ahead, and offers to run that action again at
 * a price in xyg when a price is given. The companion's create packs the action, dialog uuid,
 * price, optional edit text and an inspirations flag into the arguments. onViewCreated reads those
 * arguments back, builds the purchase source JSON, sets up the views and listens for purchase
 * results. The action button calls AiApi.dialogAction with usingXyg. On success it updates counts,
 * posts a KEY result, forwards transactions and dismisses. Error code 105 opens the buy dialog,
 * and an "ai_chat" result from that dialog clicks the button again to retry.
 */
package com.velvoto.crucio.feature.ai.detail.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.AiApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.databinding.DialogAiMessageActionLimitedBinding
import com.velvoto.crucio.feature.ai.detail.AiMessageViewModel
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import unnamed.DialogUtil as DialogManager
import unnamed.createViewBinding as viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.skyhttpclient.exception.HttpException

class AiMessageActionLimitedDialog : BaseDialogFragment(R.layout.dialog_ai_message_action_limited) {
    private val binding by viewBinding(DialogAiMessageActionLimitedBinding::bind)
    private val viewModel: AiMessageViewModel by activityViewModels { AiMessageViewModel.factory }
    /**
     * These lateinit fields are assigned in onViewCreated before setupViews reads _action. Reading
     * them any earlier throws.
     */
    private lateinit var _action: String
    private lateinit var _dialogUuid: String
    /**
     * A pay of 0 means no price was given, and setupViews then hides the paid button.
     */
    private var pay = 0
    private var text: String? = null
    /**
     * This can only be true when create received generate_inspirations as the action.
     */
    private var openIdeal = false
    private var sourceParams: String? = null

    private fun registerBuyResultListener() {
        // The listener is on childFragmentManager because submitAction shows the buy dialog there.
        // Passing this as the lifecycle owner ties the listener to this fragment's lifecycle.
        childFragmentManager.setFragmentResultListener("BuyXygFragmentDialog.Key", this, ::onBuyResult)
    }

    // Retry the paid action once the buy dialog reports an AI chat result
    private fun onBuyResult(key: String, bundle: Bundle) {
        val type = bundle.getString("BUNDLE_REQUEST_TYPE")
        if (type == "ai_chat") {
            // The retry runs only when the paid button is shown, which means pay > 0. Otherwise a
            // purchase result is ignored.
            if (binding.actionButton.isVisible) {
                binding.actionButton.performClick()
            }
        }
    }

    private fun setupViews() {
        binding.iconImage.setOnClickListener(::onCloseClick)

        // Each known action picks its own message. Any other action leaves the text empty.
        binding.messageText.text = when (_action) {
            "edit_dialog" -> "编辑次数不足"
            "regenerate_dialog" -> "重说次数不足"
            "continue_generate_dialog" -> "继续说次数不足"
            "generate_inspirations" -> "灵感次数不足"
            else -> ""
        }

        if (pay > 0) {
            binding.actionButton.isVisible = true
            // The label is the price followed by a fixed unit suffix. For example, pay 30 puts 30
            // in front of that suffix.
            binding.actionButton.text = "${pay}小鱼干/次"
            binding.actionButton.setOnClickListener {
                submitAction()
            }
        } else {
            binding.actionButton.isGone = true
        }
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun submitAction() {
        // The request is scoped to the view lifecycle, so it is cancelled if the view is destroyed
        // before the response arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            val storyUuid = viewModel.repository.ugcStory.uuid
            // flowOn moves only the upstream request onto IO. The catch and collect blocks still
            // run on the main thread, where the UI and dialogs are touched.
            AiApi.dialogAction(
                storyUuid = storyUuid,
                dialogUuid = _dialogUuid,
                action = _action,
                usingXyg = true,
                text = text
            ).flowOn(Dispatchers.IO)
                .catch { throwable ->
                    val error = ApiErrorHandler.unwrapException(throwable)
                    // Other API error codes only produce the toast below.
                    if (error is ApiResponseException) {
                        // Error code 105 opens the purchase dialog
                        if (error.code == 105) {
                            DialogManager.show(
                                BuyXygFragmentDialog.newInstanceWithExtraData(
                                    sourceParams,
                                    requestType = "ai_chat"
                                ),
                                BuyXygFragmentDialog::class.java,
                                childFragmentManager,
                                false
                            )
                        }
                        // This toast is shown even when code 105 has just opened the buy dialog.
                        Logger.toast(error.message)
                    } else if (error is HttpException) {
                        Logger.toast(ApiErrorHandler.getErrorMessage(error))
                    } else {
                        Logger.toast(error.message)
                    }
                }.collect {
                    // The success path runs in this order: counts, result, optional ideal dialog,
                    // transactions, loading state, dismiss. The ideal dialog goes on
                    // parentFragmentManager so it stays after this dialog is dismissed.
                    WorkerManager.execute(AiChatCountUpdateWorker())
                    setFragmentResult(KEY, Bundle())
                    if (openIdeal) {
                        DialogManager.show(AiMessageIdealDialog.newInstance(_dialogUuid), AiMessageIdealDialog::class.java, parentFragmentManager, false)
                    }
                    viewModel.offerTransactions(it.transactions)
                    // Edit and inspirations actions do not switch the view model into its loading
                    // state.
                    when (_action) {
                        "regenerate_dialog" -> viewModel.showDialogLoading()
                        "continue_generate_dialog" -> viewModel.showDialogLoading()
                    }
                    dismissAllowingStateLoss()
                }
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder().build()
    }

    override fun getTheme(): Int {
        return R.style.AppTheme_AlertRoundDialog_NoDim
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireArguments().apply {
            // Missing strings become empty. getInt gives 0 for a missing price, and text stays
            // null when it was not stored.
            _action = getString(BUNDLE_TYPE) ?: ""
            _dialogUuid = getString(BUNDLE_DIALOG_UUID) ?: ""
            pay = getInt(BUNDLE_PAY)
            text = getString(BUNDLE_TEXT)
            openIdeal = getBoolean(BUNDLE_OPEN_IDEAL)
        }

        // This JSON is passed to BuyXygFragmentDialog in submitAction. A null story uuid is stored
        // as an empty string.
        sourceParams = JSONObject().apply {
            put("source_ai_character_uuid", viewModel.repository.bundleUuid)
            put("source_ai_ugc_story_uuid", viewModel.repository.ugcStory.uuid ?: "")
        }.toJSONString()

        setupViews()
        registerBuyResultListener()
    }

    companion object {
        const val KEY = "AiMessageActionLimitedDialog.Key"
        private const val BUNDLE_TYPE = "bundle_type"
        private const val BUNDLE_DIALOG_UUID = "bundle_dialog_uuid"
        private const val BUNDLE_PAY = "bundle_pay"
        private const val BUNDLE_TEXT = "bundle_text"
        private const val BUNDLE_OPEN_IDEAL = "bundle_open_ideal"

        fun create(
            action: String,
            dialogUuid: String,
            xygPrice: Int?,
            editText: String? = null,
            openIdeal: Boolean = false
        ): AiMessageActionLimitedDialog {
            val bundle = Bundle().apply {
                putString(BUNDLE_TYPE, action)
                putString(BUNDLE_DIALOG_UUID, dialogUuid)
                // A null price is stored as 0, which hides the paid button.
                putInt(BUNDLE_PAY, xygPrice ?: 0)
                // Edit text is stored only for edit_dialog and only when it is non-empty. For any
                // other action, text reaches the API call as null.
                if (!editText.isNullOrEmpty() && action == "edit_dialog") {
                    putString(BUNDLE_TEXT, editText)
                }
                if (openIdeal && action == "generate_inspirations") {
                    putBoolean(BUNDLE_OPEN_IDEAL, true)
                }
            }
            return AiMessageActionLimitedDialog().apply { arguments = bundle }
        }
    }

}
