/*
 * A diff-based list of staff rows, each bound from getItem through VideoStoryStaffViewHolder.
 * updateUsers launches a job that finds the rows whose user data changed, running on the adapter's
 * dispatcher. It then passes those indexes, with a null payload, to differ.notifyItemsChanged.
 */
package com.velvoto.crucio.ui.videostory.detail.adapter

import android.view.ViewGroup
import com.velvoto.crucio.ui.videostory.detail.viewholder.VideoStoryStaffViewHolder
import composite.StaffComposite
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.UserBean

class VideoStoryStaffAdapter : SimpleDiffAdapter<StaffComposite, VideoStoryStaffViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoStoryStaffViewHolder {
        return VideoStoryStaffViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: VideoStoryStaffViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * 刷新数据
     */
    fun updateUsers(users: Map<String, UserBean>): Job = launch {
        differ.notifyItemsChanged(withContext(getDispatcher()) {
            val result = mutableSetOf<Int>()
            for ((index, item) in getItems().withIndex()) {
                if (item.checkUserUpdate(users)) {
                    result.add(index)
                }
            }
            result
        }, null)
    }
}
