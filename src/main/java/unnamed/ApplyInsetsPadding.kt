package unnamed

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Hands [block] the view's system-bar insets (status and navigation bars) with the view as receiver,
 * so the block can pad it; the insets the block returns are passed on to the children.
 */
fun View.applyInsetsPadding(block: View.(view: View, insets: Insets) -> WindowInsetsCompat) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        view.block(view, windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()))
    }
}
