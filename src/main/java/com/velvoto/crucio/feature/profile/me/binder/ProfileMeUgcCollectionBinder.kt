/*
 * Shows the user's written collections as a horizontal row that starts with an add tile. bindData
 * wraps each collection, puts the tile in front and hands the list to updateHorizontalList.
 * bindLatestStory reuses bindData and then swaps the title. The adapter reports two kinds of taps,
 * one without an item and one with it, to separate callbacks, and a tap on the row's root calls
 * onClickMore.
 */
package com.velvoto.crucio.feature.profile.me.binder

import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeUgcCollectionAdapter
import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeUgcListItem
import unnamed.UgcCompositeItem
import unnamed.UserBean
import unnamed.UgcCollectionCallback

class ProfileMeUgcCollectionBinder(val ugcCollectionCallback: UgcCollectionCallback) : ProfileMeBaseHorizontalListBinder<ProfileMeUgcListItem>() {
    val ugcCollectionAdapter = ProfileMeUgcCollectionAdapter(
        { ugcCollectionCallback.onUgcCollectionClick() },
        { ugcCollectionCallback.onUgcCollectionStoryClick(it) }
    )
    override fun getListAdapter() = ugcCollectionAdapter
    override fun isContentChanged(oldList: MutableList<*>, newList: MutableList<*>): Boolean {
        // Compared by item keys in order, with the add tile's key included.
        val oldIds = oldList.joinToString { (it as ProfileMeUgcListItem).key }
        val newIds = newList.joinToString { (it as ProfileMeUgcListItem).key }
        return oldIds != newIds
    }

    override fun onBound() {
        super.onBound()
        binding?.root?.setOnClickListener { ugcCollectionCallback.onClickMore() }
    }

    /** Collections are written by an account, so the row shows only while logged in. */
    fun bindInfo(user: UserBean?) {
        // A logged-in user leaves visibility alone; bindData decides it.
        if (user == null) {
            binding?.root?.visibility = View.GONE
        }
    }

    /** The add tile first, then the user's collections; null (not loaded) hides the row. */
    fun bindData(list: List<UgcCompositeItem>?) {
        // A non-null list, even an empty one, yields at least the add tile, so the row shows with
        // just that tile. Null stays null and hides the row.
        val items = list?.let { collections ->
            buildList<ProfileMeUgcListItem> {
                add(ProfileMeUgcListItem.AddItem)
                collections.mapTo(this) { ProfileMeUgcListItem.UgcItem(it) }
            }
        }
        updateHorizontalList(this, App.getContext().getString(R.string.ugc_collection_title), items?.toMutableList())
    }

    /** The same row titled "my stories" (R.string.self_my_story), as the merged ProfileStoryCollector titles it. */
    fun bindLatestStory(list: List<UgcCompositeItem>?) {
        bindData(list)
        // bindData has just set the collection title, and a non-null list always shows the row
        // because the add tile keeps it non-empty, so the title is replaced here.
        if (list != null) {
            binding?.titleView?.text = App.getContext().getString(R.string.self_my_story)
        }
    }
}
