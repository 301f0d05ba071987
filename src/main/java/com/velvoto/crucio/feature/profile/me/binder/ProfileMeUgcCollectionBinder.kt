package com.velvoto.crucio.feature.profile.me.binder

import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeUgcCollectionAdapter
import unnamed.ListItem2
import unnamed.UgcCollectionCallback

class ProfileMeUgcCollectionBinder(val ugcCollectionCallback: UgcCollectionCallback) : ProfileMeBaseHorizontalListBinder<ListItem2>() {
    /**
     * The first lambda handles taps on a collection, the second taps on a story inside it.
     */
    val ugcCollectionAdapter = ProfileMeUgcCollectionAdapter(
        { ugcCollectionCallback.onUgcCollectionClick(it) },
        { ugcCollectionCallback.onUgcCollectionStoryClick(it) }
    )
    override fun getListAdapter() = ugcCollectionAdapter
    /**
     * Compares uuids in order, so reordering counts as a change and scrolls back to the start.
     */
    override fun isContentChanged(oldList: MutableList<*>, newList: MutableList<*>): Boolean {
        val oldIds = oldList.joinToString { (it as ListItem2).uuid }
        val newIds = newList.joinToString { (it as ListItem2).uuid }
        return oldIds != newIds
    }

    override fun onBound() {
        super.onBound()
        binding?.root?.setOnClickListener { ugcCollectionCallback.onClickMore() }
    }
}
