package com.velvoto.crucio.ui.ai.detail.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.model.ChatModeOption
import app.util2.viewBinding
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiMessageSettingBinding
import com.velvoto.crucio.ui.ai.detail.AiMessageViewModel
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment

/**
 * Chat settings sheet of the AI message screen: the character's available chat modes (up to four
 * option rows, the current one selected); confirm saves a changed mode through the view model's
 * submitChatMode, whose result the activity receives on chatModeUpdates.
 */
class AiMessageSettingFragment : BaseBottomSheetDialogFragment(R.layout.fragment_ai_message_setting) {
    private val binding by viewBinding(FragmentAiMessageSettingBinding::bind)
    private val viewModel by activityViewModels<AiMessageViewModel>()

    private var options: List<ChatModeOption> = emptyList()
    private var selectedIndex = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val repository = viewModel.repository
        options = repository.setting?.availableChatModes.orEmpty().take(OPTION_COUNT)
        val current = repository.findSettingItem()
        selectedIndex = options.indexOfFirst { it.value == current?.value }

        val optionViews = optionViews()
        optionViews.forEachIndexed { index, textView ->
            val option = options.getOrNull(index)
            textView.isVisible = option != null
            textView.text = option?.name
            textView.setOnClickListener {
                selectedIndex = index
                updateSelection()
            }
        }
        // The description of the selected mode shows in the detail title.
        updateSelection()

        binding.confirmButton.setOnClickListener {
            val selected = options.getOrNull(selectedIndex)
            if (selected != null && selected.value != current?.value) {
                viewModel.submitChatMode(selected)
            }
            dismissAllowingStateLoss()
        }
    }

    private fun optionViews(): List<TextView> = listOf(
        binding.firstOptionText,
        binding.secondOptionText,
        binding.thirdOptionText,
        binding.fourthOptionText
    )

    private fun updateSelection() {
        optionViews().forEachIndexed { index, textView -> textView.isSelected = index == selectedIndex }
        val selected = options.getOrNull(selectedIndex)
        binding.detailTitleText.text = selected?.desc
    }

    companion object {
        private const val OPTION_COUNT = 4

        fun newInstance(): AiMessageSettingFragment = AiMessageSettingFragment()
    }
}
