/*
 * Builds vertical gradient backgrounds from the theme background color. createTransition
 * cross-fades from a solid background to a three-stop gradient from TriColorShaderFactory, which
 * tints that color toward a main color. createFadeBackground uses FadeShaderFactory to fade from
 * transparent to the background over a fixed 20 dp.
 */
package app.ui.background

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.TransitionDrawable
import android.graphics.drawable.shapes.RectShape

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import density.DensityUtils

/**
 * 色彩渐变背景工具
 *
 * 提供统一的渐变背景创建方法，包括：
 * - 三色渐变过渡背景
 * - 透明到背景色的渐变背景
 */
object ColorBackgrounds {

    /**
     * 三色渐变着色器，第二个色标位于 12% 处，渐变随绘制高度纵向缩放
     */
    class TriColorShaderFactory(startColor: Int, midColor: Int, endColor: Int) : ShapeDrawable.ShaderFactory() {
        /**
         * Stops sit at 0, 12% and 100% of the unit height. resize scales y by the height, so at
         * 500 px the middle color lands at 60 px.
         */
        private val gradient = LinearGradient(0f, 0f, 0f, 1f, 
            intArrayOf(startColor, midColor, endColor),
            floatArrayOf(0f, 0.12f, 1f),
            Shader.TileMode.CLAMP)
        private val matrix = Matrix()
        override fun resize(width: Int, height: Int): Shader {
            gradient.getLocalMatrix(matrix)
            matrix.setScale(1f, height.toFloat())
            gradient.setLocalMatrix(matrix)
            return gradient
        }
    }

    /**
     * 固定高度的双色渐变着色器
     */
    class FadeShaderFactory(
        colorStart: Int,
        colorEnd: Int
    ) : ShapeDrawable.ShaderFactory() {
        /**
         * The gradient ends 20 dp from the top, and CLAMP fills the rest with colorEnd. resize
         * ignores the size, so the drawable's height does not change the gradient.
         */
        private val gradient = LinearGradient(
            0f, 0f, 0f, DensityUtils.dpToPx(20f),
            intArrayOf(colorStart, colorEnd),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )

        override fun resize(width: Int, height: Int): Shader {
            return gradient
        }
    }

    /**
     * 创建背景渐变过渡 Drawable
     * 从背景色纯色过渡到与主色叠加的三色渐变
     *
     * @param context 上下文
     * @param mainColor 主色色彩值
     */
    fun createTransition(context: Context, mainColor: Int): TransitionDrawable {
        val white = ContextCompat.getColor(context, R.color.theme_color_background)
        val startDrawable = ColorDrawable(white)

        val endDrawable: ShapeDrawable = PaintDrawable()
        // 三色渐变：背景色以不同透明度叠加在主色上，最后为背景色
        val startColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(white, 179), mainColor)
        val midColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(white, 230), mainColor)
        val endColor = white
        endDrawable.shape = RectShape()
        endDrawable.setShaderFactory(TriColorShaderFactory(startColor,
            midColor,
            endColor,))

        val transition = TransitionDrawable(arrayOf<Drawable>(startDrawable, endDrawable))
        // Starts the 200 ms cross-fade from the solid layer to the gradient layer at once.
        transition.startTransition(200)
        return transition
    }

    /**
     * 创建渐变背景
     * 从透明渐变到背景色
     *
     * @param context 上下文
     * @return 带渐变绘制的 Drawable
     */
    fun createFadeBackground(context: Context): Drawable {
        val whiteColor = ContextCompat.getColor(context, R.color.theme_color_background)
        // Keeping the background's RGB with zero alpha stops the fade from passing through another
        // hue, such as black.
        val transparentColor = ColorUtils.setAlphaComponent(whiteColor, 0)

        val drawable: ShapeDrawable = PaintDrawable()
        drawable.shape = RectShape()
        drawable.setShaderFactory(FadeShaderFactory(transparentColor, whiteColor))

        return drawable
    }
}
