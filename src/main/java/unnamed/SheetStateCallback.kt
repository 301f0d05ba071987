package unnamed

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment

/**
 * As the tab sheet slides up over the header, the toolbar fades from its expanded row to its
 * collapsed one (and back as it slides down).
 */
class SheetStateCallback(private val fragment: RoleDetail2Fragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {}

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val toolbar = fragment.toolbarBinder.binding ?: return
        // slideOffset runs from 0 (collapsed) to 1 (expanded); below 0 the sheet is hiding.
        val offset = slideOffset.coerceIn(0f, 1f)
        toolbar.collapseLayout.alpha = offset
        toolbar.expandLayout.alpha = 1f - offset
    }
}
