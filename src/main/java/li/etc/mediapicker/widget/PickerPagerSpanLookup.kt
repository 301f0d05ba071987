/*
 * Makes the loading item fill a whole grid row and every other item take one column. Both lambdas
 * are read on each query, so current values are used.
 */
package li.etc.mediapicker.widget

import androidx.recyclerview.widget.GridLayoutManager
import li.etc.mediapicker.R

class PickerPagerSpanLookup(
    private val spanCount: () -> Int,
    private val itemViewType: (position: Int) -> Int?,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (itemViewType(position) == R.layout.mp_item_loading_view) {
            spanCount()
        } else {
            1
        }
    }
}
