/*
 * Gives each grid cell its span by asking the binder's adapter for the item's view type, which is
 * compared against a layout resource id.
 */
package com.velvoto.crucio.feature.story3.detail.about.binder

import androidx.recyclerview.widget.GridLayoutManager
import com.velvoto.crucio.R

// App theme items take two spans, all other items one
class Story3DetailAboutHorizontalListSpanSizeLookup(private val binder: Story3DetailAboutHorizontalListBinder) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (binder.adapter.getItemViewType(position)) {
            R.layout.item_story3_detail_decoration_app_theme -> 2
            else -> 1
        }
    }
}
