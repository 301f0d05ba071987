/*
 * Binds the toolbar include by handing its views to SwitchFunction case 24 when bound.
 * createAlphaGradient builds the four colour stops of a fade.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group.binder

import android.animation.ValueAnimator
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import unnamed.SwitchFunction
import unnamed.ToolbarHost

class AiChatGroupDetailToolbarBinder(val callback: ToolbarHost) : BaseBinder<IncludeAiChatGroupDetailToolbarBinding>() {

    companion object {
        /**
         * Returns baseColor at 90%, 70%, 50% and 0% of full alpha, each scaled by opacity and
         * truncated. For example, opacity 0.5 gives alphas 114, 89, 63 and 0.
         */
        fun createAlphaGradient(opacity: Float, @ColorInt baseColor: Int): IntArray {
            val alpha90 = (229.5f * opacity).toInt()
            val alpha70 = (178.5f * opacity).toInt()
            val alpha50 = (127.5f * opacity).toInt()
            val alpha0f = (0f * opacity).toInt()

            return intArrayOf(
                ColorUtils.setAlphaComponent(baseColor, alpha90),
                ColorUtils.setAlphaComponent(baseColor, alpha70),
                ColorUtils.setAlphaComponent(baseColor, alpha50),
                ColorUtils.setAlphaComponent(baseColor, alpha0f)
            )
        }
    }

    var animator: ValueAnimator? = null
    var colorValue: Int? = null
    val topPadding = DimenUtils.dp(40)

    override fun onBound() {
        // The initializer is built before the binding check but runs only when a binding exists.
        val initializer = SwitchFunction(this, 24.toByte())
        val binder = binding ?: return
        initializer.invoke(binder)
    }
}
