package com.velvoto.crucio.feature.ai_quest.enter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiifEnterErrorBinding
import com.velvoto.crucio.feature.ai_quest.ZalreViaViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import app.lifecycle.collectWithLifecycle
import unnamed.ZalreViaEnterErrorCollector
import unnamed.ConsumeTouchListener
import unnamed.InsetsPaddingHandler
import unnamed.MiscHelpers.getFragmentCreationExtras
import unnamed.MiscHelpers.getFragmentViewModelFactory
import unnamed.MiscHelpers.getFragmentViewModelStore
import unnamed.setInsetsListener
import app.util2.viewBinding

class ZalreViaEnterErrorFragment : BaseFragment(R.layout.fragment_aiif_enter_error) {
    val binding by viewBinding(FragmentAiifEnterErrorBinding::bind)
    /**
     * Store, extras and factory come from helpers instead of this fragment's defaults, so those
     * helpers decide which ZalreViaViewModel instance is shared.
     */
    private val viewModel: ZalreViaViewModel by createViewModelLazy(
        ZalreViaViewModel::class,
        { getFragmentViewModelStore(this) },
        { getFragmentCreationExtras(this) },
        { getFragmentViewModelFactory(this) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setOnTouchListener(ConsumeTouchListener(7))
        binding.rootView.setInsetsListener(InsetsPaddingHandler(this, 0x0E))

        // Close finishes the activity, as on the AIIF error page; retry reloads through the view
        // model. This fragment keeps no state.
        binding.closeView.setOnClickListener {
            requireActivity().finish()
        }
        binding.reconnectButton.setOnClickListener {
            viewModel.fetchFullData()
        }

        // Collection is bound to the view's lifecycle owner.
        viewModel.uiState.collectWithLifecycle(viewLifecycleOwner, ZalreViaEnterErrorCollector(this))
    }
}
