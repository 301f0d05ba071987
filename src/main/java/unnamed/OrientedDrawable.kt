/*
 * Wraps another drawable and draws it turned by a multiple of 90 degrees or mirrored according to
 * an EXIF orientation value. On each bounds change, onBoundsChange builds rotationMatrix around
 * the bounds centre. It then gives the inner drawable those bounds mapped through the inverse
 * matrix, so that draw, which concatenates the same matrix, lands the content back inside the
 * outer bounds. Intrinsic sizes swap for quarter turns and transposing flips. With no rotation and
 * no flip, drawing and bounds pass straight through.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import com.facebook.drawee.drawable.ForwardingDrawable

class OrientedDrawable(
    drawable: Drawable,
    rotationDegrees: Int,
    flipMode: Int = ExifInterface.ORIENTATION_UNDEFINED,
) : ForwardingDrawable(drawable) {
    private val rotationMatrix: Matrix = Matrix()
    /**
     * Rounds toward zero to a multiple of 90: 135 becomes 90, and 359 becomes 270.
     */
    private val rotation: Int = (rotationDegrees - (rotationDegrees % 90))
    private val inverseMatrix = Matrix()
    private val bounds = RectF()

    /**
     * 镜像翻转模式
     */
    private val flip: Int = if (flipMode < 0 || flipMode > 8) {
        ExifInterface.ORIENTATION_UNDEFINED
    } else {
        flipMode
    }

    override fun draw(canvas: Canvas) {
        // Same pass-through test as onBoundsChange, which skips building rotationMatrix in this
        // case.
        if (rotation <= 0 && (flip == ExifInterface.ORIENTATION_UNDEFINED || flip == ExifInterface.ORIENTATION_NORMAL)) {
            super.draw(canvas)
            return
        }
        val saved = canvas.save()
        canvas.concat(rotationMatrix)
        super.draw(canvas)
        canvas.restoreToCount(saved)
    }

    override fun getIntrinsicHeight(): Int {
        // Quarter turns and transposing flips swap axes, so a 100x200 source at 90 degrees reports
        // height 100.
        return if (flip == ExifInterface.ORIENTATION_TRANSPOSE || flip == ExifInterface.ORIENTATION_TRANSVERSE || rotation % 180 != 0) {
            super.getIntrinsicWidth()
        } else {
            super.getIntrinsicHeight()
        }
    }

    override fun getIntrinsicWidth(): Int {
        return if (flip == ExifInterface.ORIENTATION_TRANSPOSE || flip == ExifInterface.ORIENTATION_TRANSVERSE || rotation % 180 != 0) {
            super.getIntrinsicHeight()
        } else {
            super.getIntrinsicWidth()
        }
    }

    override fun getTransform(matrix: Matrix) {
        getParentTransform(matrix)
        if (!rotationMatrix.isIdentity) {
            matrix.preConcat(rotationMatrix)
        }
    }

    override fun onBoundsChange(rect: Rect) {
        val drawable = current ?: return
        if (rotation <= 0 && (flip == ExifInterface.ORIENTATION_UNDEFINED || flip == ExifInterface.ORIENTATION_NORMAL)) {
            drawable.setBounds(rect)
            return
        }
        when (flip) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                rotationMatrix.setScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                rotationMatrix.setScale(1f, -1f)
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                // Transpose is built as a 270-degree turn about the centre followed by a vertical
                // scale of -1.
                rotationMatrix.setRotate(270f, rect.centerX().toFloat(), rect.centerY().toFloat())
                rotationMatrix.postScale(1f, -1f)
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                rotationMatrix.setRotate(270f, rect.centerX().toFloat(), rect.centerY().toFloat())
                rotationMatrix.postScale(-1f, 1f)
            }
            else -> {
                // Remaining flip values, including undefined and normal, use only the rounded
                // rotation.
                rotationMatrix.setRotate(rotation.toFloat(), rect.centerX().toFloat(), rect.centerY().toFloat())
            }
        }
        //反转矩阵
        inverseMatrix.reset()
        rotationMatrix.invert(inverseMatrix)
        //获取映射后的矩形
        bounds.set(rect)
        // Example: bounds 0,0,100,200 at 90 degrees about (50,100) map back to -50,50,150,150,
        // which the matrix in draw turns into the original rectangle.
        inverseMatrix.mapRect(bounds)
        // Float edges are truncated to ints here.
        drawable.setBounds(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
    }

}
