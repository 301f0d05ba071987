/*
 * Shows the reader's entry-error screen, choosing its message and which controls appear from the
 * shared reader view model's state. The view model is scoped to the activity, so this fragment
 * sees the same state as the rest of the reader. The retry button asks that model to fetch again,
 * and the close button goes through the activity's back dispatcher.
 */
package com.velvoto.crucio.feature.ugc_aiif.reader.enter

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiifEnterErrorBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderViewModel
import com.velvoto.crucio.feature.ugc_aiif.reader.ReaderDisplayState
import app.lifecycle.collectWithLifecycle as collectIn
import unnamed.createViewBinding
import unnamed.setInsetsListener as setupWindowInsetsListener

class AugcReaderEnterErrorFragment : BaseFragment(R.layout.fragment_aiif_enter_error) {
    val binding by createViewBinding(FragmentAiifEnterErrorBinding::bind)
    private val viewModel: AugcReaderViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Consume touches so they don't reach the views underneath
        view.setOnTouchListener { _, _ -> true }
        // Only top and bottom padding follow the system bars, so content stays clear of the status
        // and navigation bars while side padding is left as set.
        binding.root.setupWindowInsetsListener { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        binding.closeView.setOnClickListener {
            // Routing through the dispatcher lets any registered back callbacks handle the close
            // before the default back behaviour runs.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.reconnectButton.setOnClickListener {
            viewModel.fetchFullData()
        }

        // Collection is bound to the view's lifecycle, not the fragment's, so updates stop
        // touching the binding once the view is gone.
        viewModel.state.collectIn(viewLifecycleOwner) { state ->
            when ((state as? ReaderDisplayState.EnterError)?.message) {
                "NO_CHAPTERS" -> {
                    // This is the only case that shows the hint text.
                    binding.statusTextView.setText(R.string.aiif_enter_error_coming_soon)
                    binding.hintTextView.isVisible = true
                    binding.reconnectButton.isVisible = false
                }
                "not_signed_in" -> {
                    binding.statusTextView.setText(R.string.aiif_enter_error_not_signed_in)
                    binding.hintTextView.isVisible = false
                    binding.reconnectButton.isVisible = false
                }
                "agent_required" -> {
                    binding.statusTextView.setText(R.string.aiif_enter_error_agent_required)
                    binding.hintTextView.isVisible = false
                    binding.reconnectButton.isVisible = false
                }
                else -> {
                    // Any other message lands here, as do a null message and any non-EnterError
                    // state, because the safe cast yields null; all of them show the network error
                    // with retry visible.
                    binding.statusTextView.setText(R.string.aiif_enter_error_network)
                    binding.hintTextView.isVisible = false
                    binding.reconnectButton.isVisible = true
                }
            }
        }
    }
}
