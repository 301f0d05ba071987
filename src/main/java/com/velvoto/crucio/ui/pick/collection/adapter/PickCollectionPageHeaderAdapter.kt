/*
 * Holds the single header row for the top three, whose presence depends on one nullable
 * PageResult. setPageComposite compares the old and new values for null and picks an insert,
 * remove or change notification for position 0. refreshUsers reuses the stored value when any
 * entry reports a matching user, so that the change notification rebinds the header with the
 * updated profiles.
 */
package com.velvoto.crucio.ui.pick.collection.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import leaderboard.LeaderboardItem
import app.paging.common.PageResult
import app.user.UserProfile

/**
 * 选集界面：前三名显示的Adapter
 */
class PickCollectionPageHeaderAdapter(
    private val callback: HeaderClickCallback

) : RecyclerView.Adapter<PickCollectionPageHeaderViewHolder>() {

    /**
     * 当前显示的数据
     */
    private var pageComposite: PageResult<List<LeaderboardItem>>? = null

    /**
     * 刷新用户数据
     */
    fun refreshUsers(users: Map<String, UserProfile>) {
        // With no page stored, there is no header to refresh.
        val currentPageComposite = pageComposite ?: return
        // 每一条都要更新，不能在第一条命中后停止
        var needRefresh = false
        currentPageComposite.data.forEach {
            if (it.hasUser(users)) {
                needRefresh = true
            }
        }
        if (needRefresh) {
            // The same non-null value reaches the last branch of setPageComposite, which calls
            // notifyItemChanged(0) and rebinds the header.
            setPageComposite(currentPageComposite)
        }
    }

    override fun onBindViewHolder(holder: PickCollectionPageHeaderViewHolder, position: Int) {
        holder.bindHeader(pageComposite, callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickCollectionPageHeaderViewHolder {
        return PickCollectionPageHeaderViewHolder.create(parent)
    }

    /**
     * The header is one row when a page is present and zero rows otherwise, which matches the
     * notifications in setPageComposite.
     */
    override fun getItemCount(): Int {
        return if (pageComposite == null) {
            0
        } else {
            1
        }
    }

    /**
     * 设置数据，数据局刷新
     */
    fun setPageComposite(value: PageResult<List<LeaderboardItem>>?) {
        // There are four cases: null to null does nothing; null to a page inserts row 0; a page to
        // null removes row 0; a page to a page changes row 0, even when both are the same object.
        val oldValue = pageComposite

        if (oldValue == null && value == null) {
            return
        } else if (oldValue == null) {
            pageComposite = value
            notifyItemInserted(0)
        } else if (value == null) {
            pageComposite = value
            notifyItemRemoved(0)
        } else {
            pageComposite = value
            notifyItemChanged(0)
        }
    }

    abstract class HeaderClickCallback {
        abstract fun getClickListener(): (LeaderboardItem) -> Unit
    }
}
