/*
 * Gives the bound share header's root view a white, filled background with rounded 10dp corners
 * each time the binder is bound.
 */
package com.velvoto.crucio.feature.ai_chat.share.chat

import android.graphics.Color
import android.graphics.Paint

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.IncludeAiChatShareHeaderBinding
import com.velvoto.crucio.feature.base.BaseBinder

import unnamed.DimenUtils

class AiChatShareHeaderCardBinder(val type: String) : BaseBinder<IncludeAiChatShareHeaderBinding>() {
    /**
     * Computed once when the binder is constructed, as 50dp converted to pixels.
     */
    val headerSize = DimenUtils.dpToPx(50)

    override fun onBound() {
        // Nothing is styled while binding is null.
        binding?.let { binding ->
            // White card background with rounded corners
            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(DimenUtils.dpToPxFloat(10f))
                .build()
            MaterialShapeDrawable(shapeAppearanceModel).apply {
                setTint(Color.WHITE)
                paintStyle = Paint.Style.FILL
            }.let {
                // Replaces any existing root background, so binding again installs a fresh,
                // identical drawable.
                binding.root.background = it
            }
        }
    }
}
