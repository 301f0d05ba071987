/*
 * Adapter that keeps its own list of game roles and updates the RecyclerView through DiffUtil.
 * submitList diffs the current items against the new list, swaps the contents, then dispatches the
 * changes. Each bound row shows an avatar thumbnail and a name. Clicks pass that row's role to the
 * optional listener.
 */
package com.velvoto.crucio.feature.ai_game.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemAiGameSimpleDetailRoleBinding
import unnamed.AiGameRoleBean
import unnamed.DispatchingCallback

class AiGameSimpleDetailRoleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = arrayListOf<AiGameRoleBean>()
    var listener: DispatchingCallback? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemAiGameSimpleDetailRoleBinding.inflate(inflater, parent)

        return AiGameSimpleDetailRoleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AiGameSimpleDetailRoleViewHolder
        val item = items[position]
        val binding = viewHolder.binding

        // The thumbnail is requested at the holder's 40dp icon size converted to pixels, keyed by
        // the role's avatar uuid.
        val avatarUrl = ApiUrl.Image.thumbnailUrl(viewHolder.iconSize, item.avatarImageUuid)
        binding.avatarView.setImageURI(avatarUrl)
        binding.nameView.text = item.name

        // The listener is looked up at click time, so one set after binding still receives the
        // click; while it is null, clicks do nothing.
        viewHolder.itemView.setOnClickListener {
            listener?.invoke(item)
        }
    }

    @Synchronized
    fun submitList(list: List<AiGameRoleBean>) {
        // The diff has to run before the clear, because oldList is the items list itself. For
        // example, old A,B and new B,C give one removal and one insertion, and B is kept.
        val result = calculateDiff(items, list)
        items.clear()
        items.addAll(list)
        // Dispatching after the swap means any rebind triggered here reads the new items.
        result.dispatchUpdatesTo(this)
    }

    private fun calculateDiff(oldList: List<AiGameRoleBean>, newList: List<AiGameRoleBean>): DiffUtil.DiffResult {
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldList.size

            override fun getNewListSize(): Int = newList.size

            // Identity is the avatar uuid, so two roles sharing one avatar count as the same item.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition].avatarImageUuid == newList[newItemPosition].avatarImageUuid
            }

            // Contents use the same uuid check, so a role whose name changes while its avatar
            // stays the same produces no change event.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition].avatarImageUuid == newList[newItemPosition].avatarImageUuid
            }
        })
    }
}
