package unnamed

import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable

/**
 * The light-mode background of the self decoration page: the decoration store's vertical
 * three-stop gradient (middle colour at 40%), stretched to the drawable's height on each resize.
 */
class SelfDecorationShaderFactory : ShapeDrawable.ShaderFactory() {
    private val gradient = LinearGradient(
        0f, 0f, 0f, 1f,
        intArrayOf(0xFFFDE8E6.toInt(), 0xFFFBF3DF.toInt(), 0xFFF3EEFC.toInt()),
        floatArrayOf(0f, 0.4f, 1f),
        Shader.TileMode.CLAMP,
    )
    private val matrix = Matrix()

    override fun resize(width: Int, height: Int): Shader {
        gradient.getLocalMatrix(matrix)
        matrix.setScale(1f, height.toFloat())
        gradient.setLocalMatrix(matrix)
        return gradient
    }
}
