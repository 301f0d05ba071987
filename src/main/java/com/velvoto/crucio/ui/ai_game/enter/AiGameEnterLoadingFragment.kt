/*
 * Shows a full-screen loading overlay that swallows touches and pads its root by the top and
 * bottom system insets. The loading image's frame animation starts in onViewCreated and stops in
 * onDestroyView, so it runs only while the view exists. Both calls use a safe cast, so nothing
 * happens if the drawable is not an AnimationDrawable.
 */
package com.velvoto.crucio.ui.ai_game.enter

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiifEnterLoadingBinding
import com.velvoto.crucio.ui.base.BaseFragment
import extensions.systemInsets
import app.util2.viewBinding
import li.etc.skycommons.view.ViewUtil2

class AiGameEnterLoadingFragment : BaseFragment(R.layout.fragment_aiif_enter_loading) {
    private val binding by viewBinding { FragmentAiifEnterLoadingBinding.bind(it) }

    override fun onDestroyView() {
        (binding.loadingView.drawable as? AnimationDrawable)?.stop()
        // The animation is stopped before super.onDestroyView, so it does not keep running after
        // the view is torn down.
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener { _, _ -> true }

        // Same inset handling as the error overlay: top and bottom padding track the system bars,
        // and side padding is unchanged.
        ViewUtil2.setInsetsCallback(binding.root) { _, windowInsetsCompat ->
            val typeWindowInsets = windowInsetsCompat.systemInsets()
            binding.root.updatePadding(top = typeWindowInsets.top, bottom = typeWindowInsets.bottom)
        }

        (binding.loadingView.drawable as? AnimationDrawable)?.start()
    }
}
