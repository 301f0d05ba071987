/*
 * Draws a bitmap cut to a shape with an optional stroked border. It falls back to the wrapped
 * BitmapDrawable's own drawing when no circle, round rect or border is set, or when the bitmap is
 * null. In shape mode it fills ShapedDrawable's shapePath with a paint. That paint's BitmapShader
 * is rebuilt only when the bitmap instance changes, and its local matrix comes from innerMatrix
 * whenever shaderDirty is set. Unless fullBleed is on, the fill is also clipped to sourceBounds
 * mapped through innerMatrix. Alpha and color filter changes go to both the parent and the bitmap
 * paint.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import java.lang.ref.WeakReference

class BorderedBitmapDrawable @JvmOverloads constructor(
    resources: Resources,
    private val bitmap: Bitmap?,
    paint: Paint? = null,
    private var fullBleed: Boolean = false
) : ShapedDrawable(BitmapDrawable(resources, bitmap)) {

    /**
     * Copies the given paint's settings, then replaces all of its flags with anti-aliasing alone,
     * so any other flags from the passed paint are dropped.
     */
    private val bitmapPaint: Paint = Paint().also {
        if (paint != null) {
            it.set(paint)
        }
        it.flags = Paint.ANTI_ALIAS_FLAG
    }

    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.STROKE
    }

    /**
     * Held weakly so this cache does not keep the bitmap alive. It is compared by identity to
     * decide whether the shader must be rebuilt.
     */
    private var cachedBitmapRef: WeakReference<Bitmap?>? = null
    private var clipBounds: RectF? = null

    override fun disableFullBleed() {
        fullBleed = false
    }

    override fun draw(canvas: Canvas) {
        mark()

        // 如果没有裁剪形状，直接调用父类绘制
        if (!useCircle && !useRoundRect && !(borderWidth > 0)) {
            super.draw(canvas)
            mark()
            return
        }

        // bitmap 为 null 时也直接调用父类绘制
        val bitmap = bitmap ?: run {
            super.draw(canvas)
            mark()
            return
        }

        // 更新裁剪边界和形状路径
        updateClipBounds()
        updateShapePath()

        val cachedRef = cachedBitmapRef
        val paint = bitmapPaint

        // 只有当 bitmap 变化时才重新创建 shader
        if (cachedRef?.get() !== bitmap) {
            cachedBitmapRef = WeakReference(bitmap)
            if (!bitmap.isRecycled) {
                val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                paint.shader = shader
                shaderDirty = true
            }
        }

        // 更新 shader 的本地矩阵变换
        if (shaderDirty) {
            val shader = paint.shader
            // With no shader on the paint, shaderDirty stays true and the matrix is applied on a
            // later draw.
            if (shader != null) {
                shader.setLocalMatrix(innerMatrix)
                shaderDirty = false
            }
        }

        paint.isFilterBitmap = false

        // outerMatrix and the optional clip are applied inside saves, so restoreToCount undoes
        // both before returning.
        val count = canvas.save()
        canvas.concat(outerMatrix)
        val shapePath = shapePath
        val clipBounds = clipBounds

        if (!fullBleed && clipBounds != null) {
            val clipCount = canvas.save()
            canvas.clipRect(clipBounds)
            canvas.drawPath(shapePath, paint)
            canvas.restoreToCount(clipCount)
        } else {
            canvas.drawPath(shapePath, paint)
        }

        if (borderWidth > 0) {
            val borderPaint = borderPaint
            borderPaint.strokeWidth = borderWidth
            // The border takes the bitmap paint's alpha, so fading the drawable through setAlpha
            // fades the border too.
            borderPaint.color = withAlpha(borderColor, paint.alpha)
            canvas.drawPath(borderPath, borderPaint)
        }

        canvas.restoreToCount(count)

        mark()
    }

    override fun updateClipBounds() {
        super.updateClipBounds()

        if (!fullBleed) {
            // The RectF is created once and reused. While fullBleed is on it is not refreshed, and
            // draw does not use it.
            val clipBounds = clipBounds ?: RectF().also { this.clipBounds = it }
            innerMatrix.mapRect(clipBounds, sourceBounds)
        }
    }

    override fun setAlpha(alpha: Int) {
        super.setAlpha(alpha)
        val bitmapPaint = bitmapPaint
        // Only a changed alpha updates the paint and triggers a redraw.
        if (alpha != bitmapPaint.alpha) {
            bitmapPaint.alpha = alpha
            // 同时传给父类
            super.setAlpha(alpha)
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        super.setColorFilter(colorFilter)
        bitmapPaint.colorFilter = colorFilter
    }
}
