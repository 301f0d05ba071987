/*
 * Shows barrage strings as 200 looping rows with an empty spacer row at the first and last
 * positions. replaceItems stores the strings behind a leading placeholder entry, so stored index 1
 * holds the first string. onBindViewHolder's index arithmetic relies on that offset, and the
 * placeholder itself is never displayed. A changed list can also start a new tracking session
 * before the rows are refreshed.
 */
package com.velvoto.crucio.feature.role.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemRoleDetailCardBarrageBinding
import com.velvoto.crucio.databinding.ItemRoleDetailCardBarrageEmptyBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.EmptyTrackData

class RoleDetailCardBarrageAdapter : BaseRecyclerAdapter<String, RecyclerView.ViewHolder>() {

    @Synchronized
    override fun replaceItems(collection: Collection<String>?) {
        val newItems = collection ?: emptyList()
        // The first stored item is the leading placeholder, so compare only the rest
        val oldList: List<String> = if (items.isEmpty()) {
            emptyList()
        } else {
            items.subList(1, items.size)
        }
        // Unchanged content, including null against an already empty list, returns before any
        // session is started or any notification is sent.
        if (oldList == newItems.toList()) return
        // A new session uuid is attached only when the tracking info is not EmptyTrackData and
        // autoSession is on.
        val isFreshData = trackInfo !is EmptyTrackData && autoSession
        if (isFreshData) {
            trackInfo.putSessionUuid(sessionProvider.value.newSession())
        }
        items.clear()
        if (!newItems.isEmpty()) {
            items.addAll(newItems)
            // The placeholder is inserted at index 0 after the strings are added, which shifts
            // every real string up by one. An empty input leaves the list empty, and getItemCount
            // then returns zero.
            items.add(0, "placeholder")
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Any non-empty list gives 200 rows, so even a single string repeats across all 198 middle
        // rows.
        return if (items.isNotEmpty()) 200 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The two spacer rows stay fixed at the ends of the 200 rows, whatever the number of
        // strings.
        return when (position) {
            0 -> R.layout.item_role_detail_card_barrage_empty
            199 -> R.layout.item_role_detail_card_barrage_empty
            else -> R.layout.item_role_detail_card_barrage
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        if (viewType == R.layout.item_role_detail_card_barrage) {
            // Divides by the real barrage count, which is items.size minus the placeholder, and
            // adds 1 to step past the placeholder. With three barrages, position 4 gives
            // (4 - 1) % 3 + 1 = 1.
            val index = (position - 1) % (items.size - 1) + 1
            val trueIndex = if (index == 0) index + 1 else index
            val roleHolder = holder as RoleDetailCardBarrageViewHolder
            val barrage = items[trueIndex]
            roleHolder.binding.rootView.text = barrage
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_role_detail_card_barrage_empty -> {
                val binding = ItemRoleDetailCardBarrageEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RoleDetailCardBarrageEmptyViewHolder(binding)
            }

            R.layout.item_role_detail_card_barrage -> {
                val binding = ItemRoleDetailCardBarrageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RoleDetailCardBarrageViewHolder(binding)
            }

            else -> {
                val binding = ItemRoleDetailCardBarrageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RoleDetailCardBarrageViewHolder(binding)
            }
        }
    }

    companion object
}
