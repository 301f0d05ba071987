/*
 * Shows the error page for entering the AI game and offers two ways out. Close pops this page plus
 * the entry beneath it from the parent back stack. Reconnect pops only this page. Any emission of
 * the shared view model's enterState also closes the page the same way.
 */
package com.velvoto.crucio.feature.ai_game.enter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiifEnterErrorBinding
import com.velvoto.crucio.feature.ai_game.AiGameViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import li.etc.lifecycle.LifecycleFlows
import unnamed.ConsumeTouchListener
import unnamed.FragmentViewBindingKt
import unnamed.InsetsPaddingHandler
import unnamed.ViewUtils2

class AiGameEnterErrorFragment : BaseFragment(R.layout.fragment_aiif_enter_error) {

    /**
     * Scoped to the activity, so this is the same AiGameViewModel instance that other fragments in
     * the activity get.
     */
    private val viewModel: AiGameViewModel by activityViewModels()
    val binding by FragmentViewBindingKt.createViewBinding(this, FragmentAiifEnterErrorBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setOnTouchListener(ConsumeTouchListener(4))
        ViewUtils2.setInsetsListener(binding.root, InsetsPaddingHandler(this, 6))

        binding.closeView.setOnClickListener {
            closePage()
        }
        binding.reconnectButton.setOnClickListener {
            // Asynchronous single pop, returning to the entry directly beneath this page.
            parentFragmentManager.popBackStack()
        }

        // The lambda ignores the emitted value, so every emission closes the page.
        LifecycleFlows.observe(viewModel.enterState, viewLifecycleOwner) {
            closePage()
        }
    }

    private fun closePage() {
        // Immediate pops run synchronously, so the second call removes whatever the first one
        // exposed.
        parentFragmentManager.popBackStackImmediate()
        parentFragmentManager.popBackStackImmediate()
    }
}
