/*
 * Binds the single-chat detail toolbar and builds the colors for its fading gradient.
 * createGradientColors gives four stops of one color whose alpha falls to zero, all scaled by an
 * alpha factor. onBound runs a DispatchingCallback built for this binder on the binding.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.binder

import android.animation.ValueAnimator

import androidx.core.graphics.ColorUtils

import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder

import unnamed.DispatchingCallback
import unnamed.ToolbarCallback

class AiChatSingleDetailToolbarBinder(
    @JvmField val callback: ToolbarCallback
) : BaseBinder<IncludeAiChatSingleDetailToolbarBinding>() {
    var animator: ValueAnimator? = null
    var colorValue: Int? = null
    private var lastColor: Int? = null

    companion object {
        /**
         * Alphas are 229.5, 178.5, 127.5 and 0 times alpha, truncated: alpha 1 gives 229, 178,
         * 127, 0 and alpha 0.5 gives 114, 89, 63, 0. Alpha should stay within 0 to 1, since
         * ColorUtils rejects an alpha above 255.
         */
        fun createGradientColors(alpha: Float, color: Int) = intArrayOf(
            ColorUtils.setAlphaComponent(color, (229.5f * alpha).toInt()),
            ColorUtils.setAlphaComponent(color, (178.5f * alpha).toInt()),
            ColorUtils.setAlphaComponent(color, (127.5f * alpha).toInt()),
            ColorUtils.setAlphaComponent(color, (0.0f * alpha).toInt()), // Transparent
        )
    }

    override fun onBound() {
        val bindAction = DispatchingCallback(this, 10)
        binding?.let { bindAction.invoke(it) }
    }
}
