/*
 * Shows a full-screen error overlay for entering the AI game, driven by the activity-scoped
 * AiGameViewModel. It pads its root by the system bar insets and swallows touches. The user can
 * either close the whole activity or ask the shared view model to retry. While the view exists it
 * shows the message of each ErrorState on the state flow, and other states leave the text as it
 * was.
 */
package com.velvoto.crucio.ui.ai_game.enter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiifEnterErrorBinding
import com.velvoto.crucio.feature.ai_game.AiGameViewModel
import com.velvoto.crucio.ui.base.BaseFragment
import extensions.systemInsets
import app.util2.viewBinding
import gamestate.AiGameState
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skycommons.view.ViewUtil2

class AiGameEnterErrorFragment : BaseFragment(R.layout.fragment_aiif_enter_error) {
    private val binding by viewBinding { FragmentAiifEnterErrorBinding.bind(it) }

    /**
     * activityViewModels gives the same instance the host activity and its other fragments use, so
     * retry() acts on the state they observe too.
     */
    private val viewModel by activityViewModels<AiGameViewModel>()

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener { _, _ -> true }

        // Only top and bottom padding follow the system insets; left and right padding are left as
        // they are.
        ViewUtil2.setInsetsCallback(binding.root) { _, windowInsetsCompat ->
            val typeWindowInsets = windowInsetsCompat.systemInsets()
            binding.root.updatePadding(top = typeWindowInsets.top, bottom = typeWindowInsets.bottom)
        }

        binding.closeView.setOnClickListener {
            // Finishing the activity, rather than removing this fragment, leaves the game screen
            // entirely.
            requireActivity().finish()
        }
        binding.retryView.setOnClickListener {
            viewModel.retry()
        }

        // Collection is bound to viewLifecycleOwner, not the fragment, so updates are tied to this
        // view's lifetime.
        viewModel.stateFlow.collectWithLifecycle(viewLifecycleOwner) { gameState ->
            if (gameState is AiGameState.ErrorState) {
                // Non-error states are ignored, so the last error message stays visible until the
                // overlay goes away.
                binding.messageView.text = gameState.message()
            }
        }
    }
}
