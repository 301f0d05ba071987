/*
 * Three kinds of index row: a title with optional description and entrance, one feed item tied to
 * its module, or a whole module.
 */
package com.velvoto.crucio.ui.index.adapter

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import feed2.FeedItem.Entrance
import feed2.FeedItem

sealed class IndexItem {
    data class TitleItem(
        val name: String,
        val desc: String?,
        val entrance: Entrance?
    ) : IndexItem()

    data class SingleItem(
        val indexModuleComposite: IndexModuleComposite,
        val itemModel: FeedItem
    ) : IndexItem()

    data class MultipleItem(
        val indexModuleComposite: IndexModuleComposite
    ) : IndexItem()
}
