package unnamed

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Pads this view's start and end (left and right) by the system bars and display cutout, so a list
 * page stays clear of side bars and cutouts in landscape; top and bottom are left as they are.
 */
fun View.applyStartEndInsets(insets: WindowInsetsCompat) {
    val sides = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
    updatePadding(left = sides.left, right = sides.right)
}
