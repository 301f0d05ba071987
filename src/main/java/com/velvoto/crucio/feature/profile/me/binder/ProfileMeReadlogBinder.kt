/*
 * Shows the reading log as a horizontal row of stories with its own title, filled through
 * updateHorizontalList. A story tap passes it to onReadlogClick, and a tap on the row's root calls
 * onClickMore.
 */
package com.velvoto.crucio.feature.profile.me.binder

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeStoryReadlogAdapter
import unnamed.ReadlogCallback
import unnamed.StoryComposite

class ProfileMeReadlogBinder(val readlogCallback: ReadlogCallback) : ProfileMeBaseHorizontalListBinder<StoryComposite>() {
    val readlogAdapter = ProfileMeStoryReadlogAdapter { readlogCallback.onReadlogClick(it) }
    override fun getListAdapter() = readlogAdapter
    /**
     * Compared by ordered story uuids, so a story moved to the front also scrolls the row back to
     * the start.
     */
    override fun isContentChanged(oldList: MutableList<*>, newList: MutableList<*>): Boolean {
        val oldIds = oldList.joinToString { (it as StoryComposite).story.uuid }
        val newIds = newList.joinToString { (it as StoryComposite).story.uuid }
        return oldIds != newIds
    }

    override fun onBound() {
        super.onBound()
        binding?.root?.setOnClickListener { readlogCallback.onClickMore() }
    }

    /** The row of the reading log; null or empty hides it. */
    fun bindData(list: List<StoryComposite>?) {
        updateHorizontalList(this, App.getContext().getString(R.string.self_read_log), list?.toMutableList())
    }
}
