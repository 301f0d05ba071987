package unnamed

import android.view.View
import androidx.core.view.WindowInsetsCompat
import li.etc.skycommons.view.setInsetsCallback

/** Calls [callback] with each window insets this view gets (left unconsumed for the children). */
fun View.doOnApplyWindowInsets(callback: (View, WindowInsetsCompat) -> Unit) = setInsetsCallback(callback)
