/*
 * Sets up the loading screen for entering: its only work, in onViewCreated, is to put a touch
 * listener on the root view and an insets listener on the binding root, and it holds no other
 * state.
 */
package com.velvoto.crucio.feature.ai_if.enter

import android.os.Bundle
import android.view.View

import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiifEnterLoadingBinding
import com.velvoto.crucio.feature.base.BaseFragment

import unnamed.ConsumeTouchListener
import unnamed.ViewUtils2
import unnamed.WindowInsetsDispatcher
import unnamed.createViewBinding

class AIIFEnterLoadingFragment : BaseFragment(R.layout.fragment_aiif_enter_loading) {
    val binding: FragmentAiifEnterLoadingBinding by createViewBinding(FragmentAiifEnterLoadingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setOnTouchListener(ConsumeTouchListener(0))

        ViewUtils2.setInsetsListener(binding.root, WindowInsetsDispatcher(this, 3))
    }
}
