package drawable

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import unnamed.CompoundDrawablesHelper

/** This drawable tinted with [tint], under the name its callers use; [CompoundDrawablesHelper.tintDrawable] does the work. */
fun Drawable?.tintWithList(tint: ColorStateList): Drawable? = CompoundDrawablesHelper.tintDrawable(this, tint)
