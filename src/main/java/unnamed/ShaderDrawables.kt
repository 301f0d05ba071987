package unnamed

import android.graphics.drawable.PaintDrawable

/**
 * A vertical gradient drawable from colors and their stop positions; null gives null.
 */
fun createShaderDrawable(colors: Pair<IntArray, FloatArray>?): PaintDrawable? = DimenUtils.createShaderDrawable(colors)
