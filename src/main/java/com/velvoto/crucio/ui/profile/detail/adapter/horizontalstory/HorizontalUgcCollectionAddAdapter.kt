/*
 * Single-item adapter for the add button of the UGC collection row. Its width mode follows whether
 * the collection list is empty.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.horizontalstory

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.ui.profile.detail.adapter.ugc.UgcHorizontalAddViewHolder

class HorizontalUgcCollectionAddAdapter(
    private val ugcCollectionAddClickListener: () -> Unit,
) : RecyclerView.Adapter<UgcHorizontalAddViewHolder>() {
    /**
     * Starts as true, so the first bind uses the empty-state width until setEmpty(false) is
     * called.
     */
    private var empty: Boolean = true

    override fun onBindViewHolder(holder: UgcHorizontalAddViewHolder, position: Int) {
        holder.updateLayoutWidth(empty)
        holder.itemView.setOnClickListener {
            ugcCollectionAddClickListener.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UgcHorizontalAddViewHolder {
        return UgcHorizontalAddViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return 1
    }

    fun setEmpty(empty: Boolean) {
        // Notifies only on a change, so calling setEmpty(false) twice redraws item 0 once, the
        // only position since getItemCount is 1.
        if (this.empty != empty) {
            this.empty = empty
            notifyItemChanged(0)
        }
    }
}
