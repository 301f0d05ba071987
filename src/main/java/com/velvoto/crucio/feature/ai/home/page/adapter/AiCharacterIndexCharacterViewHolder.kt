package com.velvoto.crucio.feature.ai.home.page.adapter

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiCharacterIndexCharacterBinding
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.DispatchHelper

class AiCharacterIndexCharacterViewHolder(val binding: ItemAiCharacterIndexCharacterBinding) : RecyclerView.ViewHolder(binding.root), DispatchHelper {
    val sizeSmall: Int = DimenUtils.dpToPx(80)
    val sizeLarge: Int = DimenUtils.dpToPx(220)

    init {
        val isDarkMode = DimenUtils.isDarkMode(binding.root.resources)
        // The final gradient stop uses this colour unchanged, so it sets the solid colour below
        // the fade.
        val gradientEndColor = if (isDarkMode) -0xe3e2e3 else -0x1

        CommonUtils2.setPointF(0.5f, 0f, binding.coverView.getHierarchy())
        CommonUtils2.setPointF(0.5f, 0f, binding.animatedImageView.getHierarchy())
        binding.contentLayout.background = PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = GradientShaderFactory(gradientEndColor)
        }
    }

    class GradientShaderFactory(gradientEndColor: Int) : ShapeDrawable.ShaderFactory() {
        /**
         * Fixed 30dp vertical fade from the top: alpha 0x00, 0x3f, 0xa5, 0xe5 and full at 0, 7.5,
         * 15, 22.5 and 30dp.
         */
        private val gradient = LinearGradient(
            0f,
            0f,
            0f,
            DimenUtils.dpToPxFloat(30f),
            intArrayOf(
                ColorUtils.setAlphaComponent(gradientEndColor, 0x00),
                ColorUtils.setAlphaComponent(gradientEndColor, 0x3f),
                ColorUtils.setAlphaComponent(gradientEndColor, 0xa5),
                ColorUtils.setAlphaComponent(gradientEndColor, 0xe5),
                gradientEndColor
            ),
            floatArrayOf(0f, 0.25f, 0.5f, 0.75f, 1f),
            Shader.TileMode.CLAMP
        )

        /**
         * Size is ignored and the same shader is always returned; CLAMP fills everything below
         * 30dp with the solid end colour.
         */
        override fun resize(width: Int, height: Int): Shader {
            return gradient
        }
    }

    companion object
}
