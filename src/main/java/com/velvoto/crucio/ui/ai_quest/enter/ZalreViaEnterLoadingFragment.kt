/*
 * Full-screen loading page. It blocks touches, pads itself for window insets and plays the loading
 * image's frame animation while its view exists. The animation starts in onViewCreated and stops
 * in onDestroyView, so the two methods form a pair.
 */
package com.velvoto.crucio.ui.ai_quest.enter

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiifEnterLoadingBinding
import com.velvoto.crucio.ui.base.BaseFragment
import extensions.contentInsets
import app.util2.viewBinding
import li.etc.skycommons.view.ViewUtil2

class ZalreViaEnterLoadingFragment : BaseFragment(R.layout.fragment_aiif_enter_loading) {
    private val binding by viewBinding(FragmentAiifEnterLoadingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Consume touches so they don't reach the views underneath
        view.setOnTouchListener { _, _ ->
            true
        }

        ViewUtil2.setInsetsCallback(binding.root) { _, windowInsets ->
            val insets = windowInsets.contentInsets()
            binding.root.setPadding(binding.root.paddingLeft, insets.top, binding.root.paddingRight, insets.bottom)
        }

        // Only an AnimationDrawable can be started. Any other drawable is shown as is.
        val drawable = binding.loadingView.drawable
        if (drawable is AnimationDrawable) {
            drawable.start()
        }
    }

    override fun onDestroyView() {
        // Stops the animation started in onViewCreated so it doesn't keep running once the view is
        // torn down. It runs before super.onDestroyView.
        val drawable = binding.loadingView.drawable
        if (drawable is AnimationDrawable) {
            drawable.stop()
        }

        super.onDestroyView()
    }
}
