/*
 * Feeds a looping barrage of strings: whenever there is at least one item it reports 200 rows, and
 * positions wrap in cycles of all items followed by three blank slots. getItemViewType uses layout
 * ids as view types to choose text or blank for each position. onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder fills text using the same cycle arithmetic.
 */
package com.velvoto.crucio.ui.role.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemRoleBarrageBinding
import com.velvoto.crucio.databinding.ItemRoleBarrageEmptyBinding
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.feature.role.detail.adapter.RoleBarrageEmptyViewHolder
import com.velvoto.crucio.feature.role.detail.adapter.RoleBarrageViewHolder

class RoleBarrageAdapter : BaseRecyclerAdapter<String, RecyclerView.ViewHolder>() {
    /**
     * The count is fixed at 200 however many items there are, so short lists repeat and long lists
     * are cut off.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) {
            0
        } else {
            200
        }
    }

    /**
     * Example with 2 items: total is 5. Positions 0 and 1 are text, positions 2 to 4 give other
     * values of 3, 2 and 1 and are blank, and positions 5 and 6 give 5 and 4 and are text. Because
     * other is always between 1 and total, only the last three slots of each cycle are blank.
     */
    override fun getItemViewType(position: Int): Int {
        // 每轮数据之后插入 3 个空白项
        val total = items.size + 3

        return if (position >= 0 && position < items.size) {
            R.layout.item_role_barrage
        } else {
            val other = total - (position % total)

            if (other in 0..3) {
                R.layout.item_role_barrage_empty
            } else {
                R.layout.item_role_barrage
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == R.layout.item_role_barrage) {
            // For text positions the remainder is below items.size, so the index is valid. For
            // example, position 6 with 2 items gives 6 % 5 = 1, which is items[1].
            val itemPosition = position % (items.size + 3)
            (holder as RoleBarrageViewHolder).binding.rootView.text = items[itemPosition]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_role_barrage_empty -> RoleBarrageEmptyViewHolder(ItemRoleBarrageEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> RoleBarrageViewHolder(ItemRoleBarrageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
