/*
 * Shows a non-cancelable, undimmed dialog for an AI chat action described by an AiChatActionModel,
 * which newInstance puts into the fragment arguments. onViewCreated attaches click listeners to
 * four buttons and collects five flows from a fragment-scoped AiChatDialogActionViewModel. A
 * second view model, AiChatActionViewModel, is shared at activity scope.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.action.common

import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAiChatDialogActionBinding
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatActionModel
import com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel.AiChatActionViewModel
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import kotlinx.coroutines.flow.filterNotNull
import app.lifecycle.collectWithLifecycle
import unnamed.AiChatActionDialogCollector
import unnamed.CaseDispatcher
import unnamed.DialogActionClickListener2 as DialogActionClickListener
import unnamed.DismissOnTrueCollector
import unnamed.EventCollector
import unnamed.PreflightLoadingCollector
import unnamed.SelectedStateCollector
import unnamed.createViewBinding
import com.velvoto.theme.R as ThemeR

class AiChatDialogActionDialog : BaseDialogFragment(R.layout.dialog_ai_chat_dialog_action) {
    /**
     * Binds to the view inflated from the layout passed to the BaseDialogFragment constructor.
     */
    val binding: DialogAiChatDialogActionBinding by createViewBinding(DialogAiChatDialogActionBinding::bind)
    /**
     * Activity-scoped, so the hosting activity and its other fragments get this same instance.
     */
    val actionViewModel by activityViewModels<AiChatActionViewModel>()
    /**
     * Fragment-scoped, so it outlives configuration changes but not the dialog itself.
     */
    val viewModel by viewModels<AiChatDialogActionViewModel>(factoryProducer = CaseDispatcher(this, 24) as () -> ViewModelProvider.Factory)

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().apply {
            // Zero dimming plus a transparent background keeps the screen behind fully visible.
            dimAmount = 0f
            transparentBackground = true
        }.build()
    }

    override fun getTheme(): Int {
        // Always uses the night dialog style, whatever the device theme.
        return ThemeR.style.theme_dialog_night
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps no longer dismiss, so only code can close the dialog.
        isCancelable = false

        // Each button gets the same listener type, told apart by the integer passed with this
        // fragment.
        binding.cancelButton.setOnClickListener(DialogActionClickListener(this, 0))
        binding.retryButton.setOnClickListener(DialogActionClickListener(this, 1))
        binding.confirmButton.setOnClickListener(DialogActionClickListener(this, 2))
        binding.submitButton.setOnClickListener(DialogActionClickListener(this, 3))

        // Collection is tied to viewLifecycleOwner rather than the fragment, so it follows the
        // view's lifetime.
        viewModel.submittedFlow.collectWithLifecycle(viewLifecycleOwner, DismissOnTrueCollector(this))
        viewModel.preflightLoadingFlow.collectWithLifecycle(viewLifecycleOwner, PreflightLoadingCollector(this))
        // Null results are filtered out, so this collector only receives non-null preflight
        // results.
        viewModel.preflightResultFlow.filterNotNull().collectWithLifecycle(viewLifecycleOwner, AiChatActionDialogCollector(this))
        viewModel.canManualSubmitFlow.collectWithLifecycle(viewLifecycleOwner, SelectedStateCollector(this))
        viewModel.eventFlow.collectWithLifecycle(viewLifecycleOwner, EventCollector(this))
    }

    companion object {
        fun newInstance(actionModel: AiChatActionModel): AiChatDialogActionDialog {
            return AiChatDialogActionDialog().apply {
                // Putting the model in arguments instead of a field lets it survive the framework
                // recreating the fragment.
                arguments = AiChatDialogActionViewModel.buildArguments(actionModel)
            }
        }
    }
}
