/*
 * Sets up the screen shown when entering fails: the close button finishes the host activity, the
 * reconnect button asks the shared view model to fetch full data again, and each EnterError state
 * from the view model's display flow sets the message text.
 */
package com.velvoto.crucio.feature.ai_if.enter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels

import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiifEnterErrorBinding
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel
import com.velvoto.crucio.feature.base.BaseFragment

import app.lifecycle.collectWithLifecycle

import unnamed.TouchConsumer
import unnamed.ViewState
import unnamed.ViewUtils2
import unnamed.WindowInsetsDispatcher
import unnamed.createViewBinding

class AIIFEnterErrorFragment : BaseFragment(R.layout.fragment_aiif_enter_error) {
    val binding: FragmentAiifEnterErrorBinding by createViewBinding(FragmentAiifEnterErrorBinding::bind)
    /**
     * The view model belongs to the activity, so the reconnect button's fetchFullData() reaches the instance the other
     * screens use.
     */
    val viewModel: AIIFViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setOnTouchListener(TouchConsumer())

        ViewUtils2.setInsetsListener(binding.root, WindowInsetsDispatcher(this, 2))

        binding.closeView.setOnClickListener { requireActivity().finish() }

        binding.reconnectButton.setOnClickListener {
            viewModel.fetchFullData()
        }

        // Only EnterError states change the text, so any other state leaves the last message in
        // place.
        viewModel.displayStateFlow.collectWithLifecycle(viewLifecycleOwner) { state ->
            if (state is ViewState.EnterError) {
                // A null or empty message falls back to the generic error string; for example, a
                // message of "" shows err_generic instead of a blank line.
                binding.errorText.text = if (!state.message.isNullOrEmpty()) state.message else getString(R.string.err_generic)
            }
        }
    }
}
