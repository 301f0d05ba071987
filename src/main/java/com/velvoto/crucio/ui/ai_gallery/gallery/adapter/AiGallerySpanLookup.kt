/*
 * Sets grid row widths by view type: the two footer layouts fill all spanCount columns, and every
 * other row takes one column.
 */
package com.velvoto.crucio.ui.ai_gallery.gallery.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.velvoto.crucio.R

class AiGallerySpanLookup(
    private val spanCount: Int,
    private val itemViewType: (Int) -> Int?
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // A null view type falls through to else, so that position takes one column.
        return when (itemViewType(position)) {
            R.layout.item_ai_gallery_loading_footer, R.layout.item_ai_gallery_load_more_footer -> spanCount
            else -> 1
        }
    }
}
