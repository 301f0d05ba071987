package unnamed

import android.content.Context
import androidx.annotation.DimenRes

/** Size in whole pixels of a dimension resource, as callers read it from a Context. */
fun Context.getDimensionPixelSize(@DimenRes resId: Int): Int = resources.getDimensionPixelSize(resId)
