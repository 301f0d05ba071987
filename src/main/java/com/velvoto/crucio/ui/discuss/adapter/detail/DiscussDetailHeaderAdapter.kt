/*
 * Shows at most one header row for a discussion, backed by one nullable DiscussComposite. Each
 * public setter goes through updateComposite, which compares the old and new values and issues an
 * insert, remove or change notification for row 0. The setters differ only in the payload they
 * pass, and onBindViewHolder uses that payload to choose between a full bind and a partial rebind
 * of the like state or the discussion body.
 */
package com.velvoto.crucio.ui.discuss.adapter.detail

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.ui.discuss.adapter.viewholder.DiscussDetailViewHolder
import navigation.TagNavigationActions
import unnamed.DiscussComposite

class DiscussDetailHeaderAdapter(private val callback: TagNavigationActions) : RecyclerView.Adapter<DiscussDetailViewHolder>() {
    /**
     * Non-null means exactly one row, since getItemCount derives the count from this field alone.
     */
    private var discussComposite: DiscussComposite? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscussDetailViewHolder {
        return DiscussDetailViewHolder.factory.create(parent)
    }

    @Synchronized
    fun setComposite(compositeBean: DiscussComposite?) {
        // A null payload reaches onBindViewHolder as an empty payload list, so this always forces
        // a full bind.
        updateComposite(compositeBean, null)
    }

    @Synchronized
    fun updateDiscuss(compositeBean: DiscussComposite?) {
        updateComposite(compositeBean, PAYLOAD_DISCUSS)
    }

    @Synchronized
    fun updateStatus(compositeBean: DiscussComposite?) {
        updateComposite(compositeBean, PAYLOAD_STATUS)
    }

    @Synchronized
    fun refreshAll(compositeBean: DiscussComposite?) {
        updateComposite(compositeBean, PAYLOAD_REFRESH_ALL)
    }

    override fun getItemCount(): Int {
        return if (discussComposite == null) 0 else 1
    }

    override fun onBindViewHolder(holder: DiscussDetailViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: DiscussDetailViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = discussComposite

        if (item == null) {
            holder.itemView.visibility = View.INVISIBLE
            return
        }
        holder.itemView.visibility = View.VISIBLE

        if (payloads.isEmpty()) {
            holder.bind(item, callback)
        } else {
            // Only reached with a non-empty list, and only the first payload decides, e.g.
            // updateStatus sends 1, so only bindLike runs.
            when (payloads.firstOrNull() as Int) {
                PAYLOAD_STATUS -> holder.bindLike(item.discuss, true, callback.onTagToggle)
                PAYLOAD_REFRESH_ALL -> holder.bind(item, callback)
                PAYLOAD_DISCUSS -> holder.bindDiscuss(item.discuss)
            }
        }
    }

    private fun updateComposite(compositeBean: DiscussComposite?, payload: Any?) {
        val value = discussComposite

        // When both old and new values are null, no branch matches and nothing is notified; the
        // field is assigned before each notify call so the item count already agrees with it.
        when {
            value != null && compositeBean != null -> {
                // 更新
                discussComposite = compositeBean
                notifyItemChanged(0, payload)
            }
            compositeBean == null && value != null -> {
                // 移除
                discussComposite = compositeBean
                notifyItemRemoved(0)
            }
            value == null && compositeBean != null -> {
                // 插入
                discussComposite = compositeBean
                notifyItemInserted(0)
            }
        }
    }

    companion object {
        private const val PAYLOAD_STATUS: Int = 1
        private const val PAYLOAD_DISCUSS: Int = 2
        private const val PAYLOAD_REFRESH_ALL: Int = 3
    }
}
