/*
 * Fills the text with a shader whose local matrix is scaled to the view size, so a gradient laid
 * out over 0..1, as createGradient builds, stretches across the whole view. The shader goes onto
 * the text paint; setShader scales it at once when a measured size exists, and onSizeChanged
 * rescales it on every resize.
 */
package li.etc.skywidget.text

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet

/**
 * 可以自定义填充 [Shader] 的 [androidx.appcompat.widget.AppCompatTextView]
 */
@SuppressLint("AppCompatCustomView")
class ShaderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {
    companion object {
        /**
         * 创建一个默认配置的水平 [LinearGradient]
         */

        fun createGradient(colors: IntArray): LinearGradient {
            // From x 0 to 1, so scaling by width 300 makes it span 0..300 px; scaling y leaves a
            // horizontal gradient unchanged.
            return LinearGradient(
                0f, 0f,
                1f, 0f,
                colors,
                null,
                Shader.TileMode.CLAMP
            )
        }
    }

    /**
     * Kept so onSizeChanged can rescale it; while null, onSizeChanged does nothing.
     */
    private var shader: Shader? = null

    /**
     * 复用的 [Matrix]，用于缩放 [shader]
     */
    val shaderMatrix = Matrix()

    init {
        setTextColor(Color.WHITE)

        if (isInEditMode) {
            // 编辑模式下使用预览渐变
            setShader(
                LinearGradient(
                    0f, 0f,
                    1f, 0f,
                    intArrayOf(Color.GREEN, Color.YELLOW),
                    null,
                    Shader.TileMode.CLAMP
                )
            )
        }
    }

    /**
     * 调整 [shader] 矩阵，使其在长宽变化后仍然覆盖整个视图
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val shader: Shader = shader ?: return

        //  获取 [shader] 的 [Shader.localMatrix] 到 [shaderMatrix]
        //  操作 [shaderMatrix] 的大小
        //  更新 [shader] 矩阵并使其生效
        @SuppressLint("DrawAllocation")
        run {
            // setScale replaces the whole matrix, so the scale from a previous size is replaced
            // rather than compounded.
            shader.getLocalMatrix(shaderMatrix)
            shaderMatrix.setScale(w.toFloat(), h.toFloat())
            shader.setLocalMatrix(shaderMatrix)
        }
        // Redraws so the text uses the new scale.
        invalidate()
    }

    fun setShader(shader: Shader) {
        this.shader = shader
        paint.shader = shader

        // 更新 shader 的矩阵变换
        @SuppressLint("DrawAllocation") val width = measuredWidth
        @SuppressLint("DrawAllocation") val height = measuredHeight
        // Before the first layout both sizes are 0 and scaling waits for onSizeChanged.
        if (width > 0 || height > 0) {
            val shader = this.shader ?: return
            // 获取 [shader] 的 [Shader.localMatrix] 到 [shaderMatrix]
            // 操作 [shaderMatrix] 的大小
            // 更新 [shader] 矩阵并使其生效
            shader.getLocalMatrix(shaderMatrix)
            shaderMatrix.setScale(width.toFloat(), height.toFloat())
            shader.setLocalMatrix(shaderMatrix)

            invalidate()
        }
    }
}
