/*
 * Holds a grid cell binding and its image height, and gives the cell's content layout a
 * rectangular gradient background. GradientShaderFactory builds one vertical LinearGradient from a
 * fully transparent copy of the color to the color itself. It then rescales that gradient to each
 * new drawable height.
 */
package com.velvoto.crucio.feature.ai.skin.page.adapter

import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSkinGridBinding
import unnamed.DimenUtils

class AiSkinRecommendViewHolder(val binding: ItemAiSkinGridBinding) : RecyclerView.ViewHolder(binding.root) {
    val itemHeight = DimenUtils.dpToPx(220)

    init {
        binding.contentLayout.apply {
            val drawable = PaintDrawable()
            drawable.shape = RectShape()
            drawable.shaderFactory = GradientShaderFactory(0xFF1C1D1D.toInt())
            background = drawable
        }
    }

    /** Vertical gradient from transparent to [color], stretched to the drawable's height. */
    class GradientShaderFactory(color: Int) : ShapeDrawable.ShaderFactory() {
        /**
         * Defined over a unit height from y=0 to y=1, so resize only has to stretch it vertically.
         */
        private val gradient: LinearGradient = LinearGradient(
            0.0f,
            0.0f,
            0.0f,
            1.0f,
            ColorUtils.setAlphaComponent(color, 0),
            color,
            Shader.TileMode.CLAMP
        )
        private val matrix: Matrix = Matrix()

        override fun resize(width: Int, height: Int): Shader {
            val shader = gradient
            val m = matrix
            shader.getLocalMatrix(m)
            // Scaling y by the height maps the unit gradient onto the whole drawable; for example,
            // a 300 px height puts the opaque end at y=300. The same shader instance is returned
            // on every call.
            m.setScale(1.0f, height.toFloat())
            shader.setLocalMatrix(m)
            return shader
        }
    }

    companion object {
        fun create(parent: ViewGroup): AiSkinRecommendViewHolder {
            return AiSkinRecommendViewHolder(ItemAiSkinGridBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }
}
