/*
 * Feeds a looping card barrage. replaceItems puts a "placeholder" entry at index 0 ahead of the
 * real texts. Whenever there are items the adapter reports 200 rows: rows 0 and 199 are blank, and
 * every row between cycles through the real entries. Layout ids double as view types for both
 * creating and binding.
 */
package com.velvoto.crucio.ui.role.detail.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemRoleDetailCardBarrageBinding
import com.velvoto.crucio.databinding.ItemRoleDetailCardBarrageEmptyBinding
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.feature.role.detail.adapter.RoleDetailCardBarrageEmptyViewHolder
import com.velvoto.crucio.feature.role.detail.adapter.RoleDetailCardBarrageViewHolder

class RoleDetailCardBarrageAdapter : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return if (items.isEmpty()) {
            0
        } else {
            200
        }
    }

    /**
     * Any replacement redraws the whole list, and the lint warning about full refreshes is
     * silenced here.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun replaceItems(collection: Collection<Any>?) {
        // If the base adapter has a tracking session, a fresh session from its provider is stored
        // before the data changes.
        if (hasTrackSession()) {
            getTrackData().putSession(getSessionProvider().newSession())
        }

        // A null or empty collection leaves items empty, so getItemCount returns 0 and nothing is
        // shown.
        items.clear()

        if (collection != null && collection.isNotEmpty()) {
            items.addAll(collection)
            // 在 index 0 插入占位项，真实数据从 index 1 开始
            items.add(0, "placeholder")
        }

        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // 首尾位置为空白项
        return if (position == 0 || position == 199) {
            R.layout.item_role_detail_card_barrage_empty
        } else {
            R.layout.item_role_detail_card_barrage
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Entries are cast to CharSequence, so replaceItems must be given text values. With a
        // single real entry, items.size - 1 is 1 and every text row shows items[1].
        if (holder.itemViewType == R.layout.item_role_detail_card_barrage) {
            // Real items number items.size - 1, and the shift by 1 steps past the placeholder so
            // it never binds. With 3 items, position 3 gives items[1] and position 4 gives
            // items[2].
            val itemPosition = (position - 1) % (items.size - 1) + 1
            (holder as RoleDetailCardBarrageViewHolder).binding.rootView.text = items[if (itemPosition == 0) itemPosition + 1 else itemPosition] as CharSequence
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_role_detail_card_barrage_empty -> RoleDetailCardBarrageEmptyViewHolder(ItemRoleDetailCardBarrageEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> RoleDetailCardBarrageViewHolder(ItemRoleDetailCardBarrageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
