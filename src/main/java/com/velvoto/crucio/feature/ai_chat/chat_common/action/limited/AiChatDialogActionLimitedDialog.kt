/*
 * Shows a dialog for an AI chat action that has hit its limit and offers up to three ways to
 * continue: a VIP purchase, a chat-card purchase, or paying xyg for the action. Its view model is
 * built from the arguments that newInstance writes. It supplies the hint texts, the flags that
 * decide which buttons appear, and the limit info shown on them. The two purchase buttons hand off
 * to the activity-scoped action view model and then close the dialog. The xyg button runs the
 * payment in the view model, and this dialog renders that view model's loading and error flows.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.action.limited

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAiChatDialogActionLimitedBinding
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatActionModel
import com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel.AiChatActionViewModel
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.theme.R as ThemeR
import kotlinx.serialization.encodeToString
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AiChatActionErrorResponse
import unnamed.ActionLimitedFunction
import unnamed.DefaultStringAction
import unnamed.JsonConfig
import unnamed.LoadingDialogHelper
import unnamed.TaggedFunction3
import unnamed.createViewBinding
import unnamed.createDialogBuilder

class AiChatDialogActionLimitedDialog : BaseDialogFragment(R.layout.dialog_ai_chat_dialog_action_limited) {
    val binding: DialogAiChatDialogActionLimitedBinding by createViewBinding(DialogAiChatDialogActionLimitedBinding::bind)
    /**
     * Scoped to the host activity, so purchase requests made here outlive this dialog once it is
     * dismissed.
     */
    val actionViewModel: AiChatActionViewModel by activityViewModels()
    // The view model is built from the arguments written in newInstance (the creation extras carry
    // them), so the dialog must be created through it; merged lambda ActionLimitedFunction case 0
    // is that factory, handing in the shared action view model.
    @Suppress("UNCHECKED_CAST")
    val viewModel: AiChatDialogActionLimitedViewModel by viewModels(
        factoryProducer = ActionLimitedFunction(this, 0) as () -> ViewModelProvider.Factory
    )
    private val loadingDialog by lazy { LoadingDialogHelper(this) }
    /** The AI story of the limited action (the purchase dialog's extra data). */
    val storyUuid: String get() = viewModel.actionModel.aiStoryUuid

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return createDialogBuilder()
    }

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog_night
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // dismissAllowingStateLoss lets the dialog close even after the host's state has been
        // saved, where plain dismiss would throw.
        binding.closeView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.limitHintView.text = viewModel.limitHint
        binding.limitDescriptionView.text = viewModel.limitDescription

        if (viewModel.hasSvip) {
            binding.svipSubmitView.isVisible = true
            // With upgradedDailyLimit 3 the label is the VIP text followed by a per-day count of
            // 3; at 0 or below only the base text shows.
            binding.svipSubmitView.text = buildString {
                append("开通VIP")
                if (viewModel.limitInfo.upgradedDailyLimit > 0) {
                    append("，每日${viewModel.limitInfo.upgradedDailyLimit}次")
                }
            }
            // Each purchase button asks the activity view model to show its purchase and then
            // closes this dialog.
            binding.svipSubmitView.setOnClickListener {
                actionViewModel.showSvipPurchase()
                dismissAllowingStateLoss()
            }
        } else {
            binding.svipSubmitView.isGone = true
        }

        if (viewModel.hasAiChatCard) {
            binding.aiChatCardSubmitView.isVisible = true
            // Same per-day suffix rule as the VIP button, using the same upgradedDailyLimit.
            binding.aiChatCardSubmitView.text = buildString {
                append("购买畅聊卡")
                if (viewModel.limitInfo.upgradedDailyLimit > 0) {
                    append("，每日${viewModel.limitInfo.upgradedDailyLimit}次")
                }
            }
            binding.aiChatCardSubmitView.setOnClickListener {
                actionViewModel.showAiChatCardPurchase()
                dismissAllowingStateLoss()
            }
        } else {
            binding.aiChatCardSubmitView.isGone = true
        }

        // Both conditions must hold: a user with the xyg right but a price of 0 still gets no xyg
        // button.
        if (viewModel.hasXygRight && viewModel.limitInfo.xygPrice > 0) {
            binding.xygSubmitView.isVisible = true
            // The label is the price per use, for example 20 followed by the xyg-per-use text.
            binding.xygSubmitView.text = "${viewModel.limitInfo.xygPrice}小鱼干/次"
            binding.xygSubmitView.setOnClickListener {
                viewModel.xygSubmitAction()
            }
        } else {
            binding.xygSubmitView.isGone = true
        }

        // Retry the xyg payment once the purchase dialog reports back
        childFragmentManager.setFragmentResultListener("BuyXygFragmentDialog.Key", this) { _, _ ->
            viewModel.xygSubmitAction()
        }

        // Both flows are tied to the view lifecycle so the loading dialog and toasts stop once the
        // view is destroyed. An error toasts; 105 (xyg short) also opens the xyg purchase
        // (TaggedFunction3 case 5).
        viewModel.loading.collectWithLifecycle(viewLifecycleOwner) { loading ->
            if (loading) loadingDialog.show() else loadingDialog.dismiss()
        }
        viewModel.errorFlow.collectWithLifecycle(viewLifecycleOwner) { error ->
            ApiErrorHandler.handleErrorWithCallback(error, DefaultStringAction(1), TaggedFunction3(this, 5))
        }
    }

    companion object {
        /**
         * Builds the only supported instance. The argument keys written here are read back when
         * the view model is created, so they must stay in step with it.
         */
        fun newInstance(
            actionModel: AiChatActionModel,
            data: AiChatActionErrorResponse
        ): AiChatDialogActionLimitedDialog {
            return AiChatDialogActionLimitedDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("bundle_type", actionModel)
                    // The error response goes into the Bundle as a JSON string, encoded with the
                    // shared JsonConfig.json instance.
                    putString("bundle_json", JsonConfig.json.encodeToString(data))
                    // This dialog always passes false for the open-ideal flag.
                    putBoolean("bundle_open_ideal", false)
                }
            }
        }
    }
}
