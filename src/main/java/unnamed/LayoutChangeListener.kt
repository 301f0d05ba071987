package unnamed

import android.view.View
import com.velvoto.crucio.ui.gallery.StackGalleryLayout

/**
 * Waits for a stack gallery's next layout, then stops listening and places its cards: before
 * layout the cards have no size to pivot and move by.
 */
class LayoutChangeListener(private val layout: StackGalleryLayout) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        layout.refreshCards()
    }
}
