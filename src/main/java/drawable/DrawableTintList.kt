package drawable

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** This drawable (mutated, so other users of it keep their colour) tinted with [tint]; null stays null. */
fun Drawable?.tintWithList(tint: ColorStateList): Drawable? {
    if (this == null) return null
    return DrawableCompat.wrap(mutate()).also { DrawableCompat.setTintList(it, tint) }
}
