/*
 * Full-screen error page for entering the quest. It shares the activity-scoped ZalreViaViewModel,
 * so retry calls fetchFullData on the same instance that publishes displayStateFlow. The message
 * text follows each ErrorState that flow emits. Close finishes the whole activity, not just this
 * fragment.
 */
package com.velvoto.crucio.ui.ai_quest.enter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiifEnterErrorBinding
import com.velvoto.crucio.ui.ai_quest.ZalreViaViewModel
import com.velvoto.crucio.ui.base.BaseFragment
import extensions.contentInsets
import app.util2.viewBinding
import li.etc.lifecycle.collectOnLifecycle
import li.etc.skycommons.view.ViewUtil2
import state.AiQuestState

class ZalreViaEnterErrorFragment : BaseFragment(R.layout.fragment_aiif_enter_error) {
    private val binding by viewBinding(FragmentAiifEnterErrorBinding::bind)
    private val viewModel by activityViewModels<ZalreViaViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Consume touches so they don't reach the views underneath
        view.setOnTouchListener { _, _ ->
            true
        }

        // Keeps the layout's left and right padding and replaces the top and bottom padding with
        // the content insets.
        ViewUtil2.setInsetsCallback(binding.root) { _, windowInsets ->
            val insets = windowInsets.contentInsets()
            binding.root.setPadding(binding.root.paddingLeft, insets.top, binding.root.paddingRight, insets.bottom)
        }

        binding.closeButton.setOnClickListener {
            requireActivity().finish()
        }
        binding.retryButton.setOnClickListener {
            viewModel.fetchFullData()
        }

        // Non-error states are ignored, so the last error message stays until a new ErrorState
        // arrives.
        viewModel.displayStateFlow.collectOnLifecycle(viewLifecycleOwner) {
            if (it is AiQuestState.ErrorState) {
                binding.messageView.text = it.message
            }
        }
    }
}
