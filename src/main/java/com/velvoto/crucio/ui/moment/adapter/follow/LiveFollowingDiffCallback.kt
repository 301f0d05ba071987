/*
 * Tells DiffUtil how two LiveComposite lists differ: rows match by live uuid, and contents are
 * unchanged when both live and moment uuids match.
 */
package com.velvoto.crucio.ui.moment.adapter.follow

import androidx.recyclerview.widget.DiffUtil
import live.LiveComposite

/**
 * 直播关注列表的 DiffUtil 回调
 */
class LiveFollowingDiffCallback(
    private val oldList: List<LiveComposite>,
    private val newList: List<LiveComposite>
) : DiffUtil.Callback() {

    /**
     * Only the uuids are compared, so a new title or other field on the same live and moment is
     * not reported as a content change.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].live.uuid == newList[newItemPosition].live.uuid &&
                oldList[oldItemPosition].moment.uuid == newList[newItemPosition].moment.uuid
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].live.uuid == newList[newItemPosition].live.uuid
    }
}
