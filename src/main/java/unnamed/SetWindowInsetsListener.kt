package unnamed

import android.view.View
import androidx.core.view.WindowInsetsCompat

/** [setInsetsListener] under the name some pages call it by. */
fun View.setWindowInsetsListener(listener: (View, WindowInsetsCompat) -> Any?) = setInsetsListener(listener)

fun View.setWindowInsetsListener(listener: (WindowInsetsCompat) -> Unit) = setInsetsListener(listener)
