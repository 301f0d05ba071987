package util

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/** This drawable (mutated, so other users of it keep their colour) tinted [color]; null stays null. */
fun Drawable?.tint(@ColorInt color: Int): Drawable? {
    if (this == null) return null
    val wrapped = DrawableCompat.wrap(mutate())
    DrawableCompat.setTint(wrapped, color)
    return wrapped
}
