/*
 * Shows barrage strings as a fixed run of 200 rows that repeat in cycles. Each cycle is the
 * strings in order followed by three empty spacer rows. getItemViewType and onBindViewHolder must
 * use the same cycle length, the string count plus three, so that every row typed as a barrage
 * maps to a valid index. onCreateViewHolder picks the holder class from that type.
 */
package com.velvoto.crucio.feature.role.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemRoleBarrageBinding
import com.velvoto.crucio.databinding.ItemRoleBarrageEmptyBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter

class RoleBarrageAdapter : BaseRecyclerAdapter<String, RecyclerView.ViewHolder>() {

    @Synchronized
    override fun replaceItems(collection: Collection<String>?) {
        // A null collection counts as empty, so passing null to an empty adapter, or passing equal
        // content, skips the refresh.
        val items = collection ?: emptyList()
        if (this.items == items) return
        super.replaceItems(collection)
    }


    override fun getItemCount(): Int {
        // Any non-empty list gives 200 rows, so the strings repeat; an empty list shows nothing.
        return if (items.isNotEmpty()) 200 else 0
    }

    override fun getItemViewType(position: Int): Int {
        val itemTypeCount = 3 + items.size
        if (position < 0 || position >= items.size) {
            val subtract = position % itemTypeCount
            // This is true only when the remainder falls in the last three slots of a cycle. With
            // two strings the cycle is 5, so position 7 gives remainder 2 and 5 - 2 = 3, an empty
            // row, while position 6 gives 5 - 1 = 4, a barrage row.
            if (itemTypeCount - subtract in 0..3) {
                return R.layout.item_role_barrage_empty
            }
        }
        return R.layout.item_role_barrage
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        if (viewType == R.layout.item_role_barrage) {
            val itemTypeCount = 3 + items.size
            // Only barrage rows reach this line, so the remainder is below the string count. With
            // two strings, position 6 gives 6 % 5 = 1.
            val index = position % itemTypeCount
            val roleHolder = holder as RoleBarrageViewHolder
            val barrage = items[index]
            roleHolder.binding.rootView.text = barrage
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_role_barrage_empty -> {
                val binding = ItemRoleBarrageEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RoleBarrageEmptyViewHolder(binding)
            }

            R.layout.item_role_barrage -> {
                val binding = ItemRoleBarrageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RoleBarrageViewHolder(binding)
            }

            else -> {
                val binding = ItemRoleBarrageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RoleBarrageViewHolder(binding)
            }
        }
    }

    companion object
}
