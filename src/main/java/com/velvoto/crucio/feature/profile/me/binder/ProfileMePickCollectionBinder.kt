/*
 * Shows the collections the user picked as a horizontal row with its own title, filled through
 * updateHorizontalList. An item tap passes the picked model to onPickCollectionClick, and a tap on
 * the row's root calls onClickMore.
 */
package com.velvoto.crucio.feature.profile.me.binder

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMePickCollectionAdapter
import unnamed.PickCollectionCallback2
import unnamed.PickUserCollectionModel

class ProfileMePickCollectionBinder(val pickCollectionCallback: PickCollectionCallback2) : ProfileMeBaseHorizontalListBinder<PickUserCollectionModel>() {
    val pickCollectionAdapter = ProfileMePickCollectionAdapter { pickCollectionCallback.onPickCollectionClick(it) }
    override fun getListAdapter() = pickCollectionAdapter
    /**
     * Every item is cast to PickUserCollectionModel and keyed by its collection uuid. A change in
     * that ordered list sends the row back to its first item.
     */
    override fun isContentChanged(oldList: MutableList<*>, newList: MutableList<*>): Boolean {
        val oldIds = oldList.joinToString { (it as PickUserCollectionModel).storyComposite.collection.uuid }
        val newIds = newList.joinToString { (it as PickUserCollectionModel).storyComposite.collection.uuid }
        return oldIds != newIds
    }

    override fun onBound() {
        super.onBound()
        binding?.root?.setOnClickListener { pickCollectionCallback.onClickMore() }
    }

    /** The row of the collections the user picked; null or empty hides it. */
    fun bindData(list: List<PickUserCollectionModel>?) {
        updateHorizontalList(this, App.getContext().getString(R.string.pick_user_self_title), list?.toMutableList())
    }
}
