package com.velvoto.crucio.ui.index.adapter

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import model.ItemModel
import unnamed.IndexEntrance

/**
 * One row of the index list (IndexBaseAdapter's items): a module's title, one item of a module
 * laid out row by row (vertical, waterfall, daily sad, topic), or a whole module in one row
 * (banner, entrance, horizontal and card modules).
 */
sealed class IndexAdapter {
    /** Module title row; link is the module's entrance button (title, action, loginRequired). */
    data class IndexHeaderItem(
        val title: String,
        val subtitle: String?,
        val link: IndexEntrance?,
    ) : IndexAdapter()

    data class IndexModuleAdapterItem(
        val composite: IndexModuleComposite,
        val model: ItemModel,
    ) : IndexAdapter()

    data class CompositeItem(val composite: IndexModuleComposite) : IndexAdapter()
}
