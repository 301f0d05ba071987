/*
 * Draws a bitmap clipped to a circle by filling a circle with a bitmap shader. The shader's matrix
 * scales and centers the image so that it covers the circle. The caller's paint and matrix are
 * changed in place.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object CircleBitmapDrawer {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun drawBitmapCircle(canvas: Canvas, bitmap: Bitmap, avatarX: Float, avatarY: Float, radius: Float, paint: Paint, matrix: Matrix) {
        val bitmapShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        matrix.reset()

        val bitmapWidth = bitmap.width.toFloat()
        val bitmapHeight = bitmap.height.toFloat()
        // Scales the shorter side to the diameter, as in a center crop: radius 50 and a 200x100
        // bitmap give scale 100/100 = 1.
        val scale = radius * 2 / bitmapWidth.coerceAtMost(bitmapHeight)
        matrix.setScale(scale, scale)

        // Moves the scaled bitmap so that its center lies on the avatar center: with a 200-wide
        // scaled image, dx = avatarX - 100.
        val dx = avatarX - bitmapWidth * scale / 2
        val dy = avatarY - bitmapHeight * scale / 2
        matrix.postTranslate(dx, dy)
        bitmapShader.setLocalMatrix(matrix)

        paint.shader = bitmapShader
        canvas.drawCircle(avatarX, avatarY, radius, paint)
        // Clears the shader so that later draws with this shared paint do not still paint the
        // bitmap.
        paint.shader = null
    }
}
