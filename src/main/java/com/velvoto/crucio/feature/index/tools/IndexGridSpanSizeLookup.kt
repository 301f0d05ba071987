/*
 * Decides how many grid columns each index item spans. The three child card types take one column
 * each; every other type, including a null view type, spans the full count. Both providers are
 * called on every lookup, so changes to the span count or the adapter's types take effect without
 * rebuilding the lookup.
 */
package com.velvoto.crucio.feature.index.tools

import androidx.recyclerview.widget.GridLayoutManager
import com.velvoto.crucio.R

class IndexGridSpanSizeLookup(
    private val spanCountProvider: () -> Int,
    private val itemViewTypeProvider: (Int) -> Int?
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return when (itemViewTypeProvider(position)) {
            R.layout.item_index_module_story_normal_child -> 1
            R.layout.item_index_module_story_subscription_child -> 1
            R.layout.item_index_module_story_subscription_child_ad_gm -> 1
            else -> spanCountProvider()
        }
    }
}
