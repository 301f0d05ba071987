/*
 * Shows a confirmation dialog before the "regenerate_dialog" or "continue_generate_dialog" action
 * on an AI chat message, then submits that action to the server. The action and message uuid
 * arrive as fragment arguments and choose a preference key that records whether the reminder
 * should be skipped. On creation the dialog shows a loading state and requests preflight info. If
 * the skip flag is set, it submits at once; otherwise it shows how many interactions the action
 * consumes and how many remain today. Submission results go to the activity-scoped
 * AiMessageViewModel, and error codes can open the limited dialog or the payment dialog.
 */
package com.velvoto.crucio.feature.ai.detail.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.AiApi
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.instances.AppPreferences
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.databinding.DialogAiMessageActionReminderBinding
import com.velvoto.crucio.feature.ai.detail.AiMessageViewModel
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.skyhttpclient.exception.HttpException
import unnamed.AiChatActionPreflightResponse as PreflightInfo
import unnamed.DialogUtil as DialogManager
import unnamed.createViewBinding as viewBinding

class AiMessageActionDialog : BaseDialogFragment(R.layout.dialog_ai_message_action_reminder) {
    companion object {
        fun newInstance(action: String, dialogUuid: String): AiMessageActionDialog = create(action, dialogUuid)

        /**
         * The two bundle keys written here are the same keys onViewCreated reads back; a missing
         * value becomes an empty string there.
         */
        fun create(action: String, dialogUuid: String): AiMessageActionDialog {
            return AiMessageActionDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_type", action)
                    putString("bundle_dialog_uuid", dialogUuid)
                }
            }
        }
    }

    private val binding: DialogAiMessageActionReminderBinding by viewBinding(DialogAiMessageActionReminderBinding::bind)

    /**
     * These lateinit fields are assigned in onViewCreated and fetchPreflight; _preflightInfo stays
     * unset until the preflight request emits.
     */
    private lateinit var _action: String
    private lateinit var _dialogUuid: String
    private lateinit var _preferencesKey: String
    private lateinit var _preflightInfo: PreflightInfo
    private var sourceJson: String? = null

    /**
     * Scoped to the host activity, so transactions and loading state pushed here reach other
     * screens that share the same view model.
     */
    private val viewModel: AiMessageViewModel by activityViewModels { AiMessageViewModel.factory }

    override fun getTheme(): Int {
        return R.style.BaseDialogCenter_dim
    }

    /**
     * The dim starts at 0 so the loading state shows no backdrop; showPreflightContent raises it
     * once content is visible.
     */
    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder().dimAmount(0f).transparentBackground().build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps are ignored, so only the buttons, a failed request or a
        // finished submission close the dialog.
        isCancelable = false
        val args = requireArguments()
        _action = args.getString("bundle_type") ?: ""
        _dialogUuid = args.getString("bundle_dialog_uuid") ?: ""
        sourceJson = JSONObject().apply {
            put("source_ai_character_uuid", viewModel.repository.bundleUuid)
            put("source_ai_ugc_story_uuid", viewModel.repository.ugcStory.uuid ?: "")
        }.toJSONString()
        // Any other action yields an empty key, which the next check treats as unsupported.
        _preferencesKey = when (_action) {
            "regenerate_dialog" -> {
                "ai_message_skip_remind_regenerate_dialog"
            }

            "continue_generate_dialog" -> {
                "ai_message_skip_remind_continue_generate_dialog"
            }

            else -> {
                ""
            }
        }
        // Returns before listeners or requests are set up, so the lateinit fields read later are
        // never touched for an unknown action.
        if (_preferencesKey.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        bindClickListeners()
        showLoading()
        fetchPreflight()
    }

    private fun bindClickListeners() {
        binding.iconImage.setOnClickListener { dismissAllowingStateLoss() }
        binding.primaryButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.secondaryButton.setOnClickListener { submitAction(false) }
        // The checkbox starts selected. Because submitAction stores its state, confirming without
        // unticking it sets the skip flag for later opens.
        binding.cyveNia.isSelected = true
        binding.cyveNia.setOnClickListener { it.isSelected = !it.isSelected }
    }

    private fun fetchPreflight() {
        // Launched on the view lifecycle, so the request is cancelled if the dialog's view is
        // destroyed before it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            AiChatApi
                .dialogActionPreflight(
                    viewModel.repository.ugcStory.uuid,
                    _dialogUuid,
                    _action
                )
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    // Any preflight failure just closes the dialog; the action is not submitted.
                    dismissAllowingStateLoss()
                    Logger.debug(it)
                }
                .collect {
                    _preflightInfo = it
                    // The user asked not to be reminded again, so submit right away
                    if (AppPreferences.getBooleanPref(_preferencesKey, false)) {
                        // The auto-submit passes true so a consumption message is logged, because
                        // the user never saw the count.
                        submitAction(true)
                    } else {
                        showPreflightContent()
                    }
                }
        }
    }

    /**
     * Called before the preflight request; showPreflightContent reverses these visibility and dim
     * changes.
     */
    fun showLoading() {
        requireDialog().window?.setDimAmount(0f)
        binding.loadingView.isVisible = true
        binding.contentLayout.isVisible = false
    }

    private fun showPreflightContent() {
        requireDialog().window?.setDimAmount(0.5f)
        binding.loadingView.isGone = true
        binding.contentLayout.isVisible = true
        val actionText = when (_action) {
            "regenerate_dialog" -> "重说"
            "continue_generate_dialog" -> "继续说"
            else -> ""
        }
        binding.subtitleText.text = "${actionText}将消耗${_preflightInfo.dalnoNoConsumed}条AI互动"
        // Clamped so an overused quota never shows a negative number, for example a limit of 20
        // with 23 used gives 0 instead of -3.
        val remain = (_preflightInfo.dailyLimit - _preflightInfo.dailyUsage).coerceAtLeast(0)
        binding.titleText.text = "今日可用${remain}次"
    }

    fun submitAction(consumedToast: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Saved before the request, so the skip choice persists even if the action later
            // fails.
            AppPreferences.putPreferenceBoolean(_preferencesKey, binding.cyveNia.isSelected)
            AiApi
                .dialogAction(
                    viewModel.repository.ugcStory.uuid,
                    _dialogUuid,
                    _action,
                    false
                )
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    val exception = ApiErrorHandler.unwrapException(e)
                    // Only ApiResponseException carries a server code; HTTP and other errors are
                    // just logged before dismissal.
                    if (exception is ApiResponseException) {
                        when (exception.code) {
                            11001 -> {
                                // If rawData is missing or not a JSON object, price becomes null
                                // and the limited dialog still opens.
                                val price = runCatching {
                                    JSON.parseObject(exception.rawData).getIntValue("xyg_price")
                                }.getOrNull()
                                // Follow-up dialogs go to parentFragmentManager so they outlive
                                // this dialog, which dismisses right after.
                                DialogManager.show(
                                    AiMessageActionLimitedDialog.create(
                                        _action,
                                        _dialogUuid,
                                        price
                                    ),
                                    AiMessageActionLimitedDialog::class.java,
                                    parentFragmentManager,
                                    false
                                )
                            }

                            107 -> {
                                // The literal 3 and both repository uuids are passed through to
                                // the payment dialog unchanged.
                                DialogManager.show(
                                    AiChatCardPaymentDialog.newInstanceWithUuids(
                                        3,
                                        viewModel.repository.bundleUuid,
                                        viewModel.repository.ugcStory.uuid
                                    ),
                                    AiChatCardPaymentDialog::class.java,
                                    parentFragmentManager,
                                    false
                                )
                                Logger.debug(exception.message)
                            }

                            else -> {
                                Logger.debug(exception.message)
                            }
                        }
                    } else if (exception is HttpException) {
                        Logger.debug(ApiErrorHandler.getErrorMessage(exception))
                    } else {
                        Logger.debug(exception.message)
                    }
                    // Runs for every failure branch, so the dialog never stays open after an
                    // error.
                    dismissAllowingStateLoss()
                }.collect {
                    if (consumedToast) {
                        Logger.debug("已消耗${_preflightInfo.dalnoNoConsumed}条AI互动")
                    }
                    // A background worker refreshes the interaction counts after a successful
                    // action.
                    WorkerManager.execute(AiChatCountUpdateWorker())
                    // The transactions returned by the server are handed to the shared view model
                    // for the chat screen to consume.
                    viewModel.offerTransactions(it.transactions)
                    // Both supported actions call the same loading state; no other action can
                    // reach here because onViewCreated dismisses first.
                    when (_action) {
                        "regenerate_dialog" -> {
                            viewModel.showDialogLoading()
                        }

                        "continue_generate_dialog" -> {
                            viewModel.showDialogLoading()
                        }
                    }
                    dismissAllowingStateLoss()
                }
        }
    }
}
