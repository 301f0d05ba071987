/*
 * Shows the loading page for entering the AI game. It only installs a touch listener on its view
 * and an insets listener on its binding root. It has no click handlers or view-model observation,
 * so this class never removes itself.
 */
package com.velvoto.crucio.feature.ai_game.enter

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiifEnterLoadingBinding
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.ConsumeTouchListener
import unnamed.FragmentViewBindingKt
import unnamed.InsetsPaddingHandler
import unnamed.ViewUtils2

class AiGameEnterLoadingFragment : BaseFragment(R.layout.fragment_aiif_enter_loading) {

    val binding by FragmentViewBindingKt.createViewBinding(this, FragmentAiifEnterLoadingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setOnTouchListener(ConsumeTouchListener(5))
        ViewUtils2.setInsetsListener(binding.root, InsetsPaddingHandler(this, 7))
    }
}
