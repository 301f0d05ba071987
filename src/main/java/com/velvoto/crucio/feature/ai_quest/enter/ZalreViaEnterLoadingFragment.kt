/*
 * Shows the enter-loading layout with no data or view model. Once the view exists, it only
 * attaches a touch listener to the root view and an insets listener to binding.rootView.
 */
package com.velvoto.crucio.feature.ai_quest.enter

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiifEnterLoadingBinding
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.ConsumeTouchListener
import unnamed.InsetsPaddingHandler
import unnamed.setInsetsListener
import app.util2.viewBinding

class ZalreViaEnterLoadingFragment : BaseFragment(R.layout.fragment_aiif_enter_loading) {
    val binding by viewBinding(FragmentAiifEnterLoadingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These argument values differ from the error fragment's 7 and 0x0E.
        view.setOnTouchListener(ConsumeTouchListener(8))
        binding.rootView.setInsetsListener(InsetsPaddingHandler(this, 0x0F))
    }
}
