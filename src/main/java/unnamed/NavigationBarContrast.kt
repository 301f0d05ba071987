package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/**
 * The fragment form of [WindowInsetsHelper.applyNavigationBarContrast]: the hosting activity's
 * navigation bar keeps its contrast scrim only when it is a button bar.
 */
fun Fragment.applyNavigationBarContrast(insets: WindowInsetsCompat) {
    val activity = activity as? AppCompatActivity ?: return
    WindowInsetsHelper.applyNavigationBarContrast(activity, insets)
}
