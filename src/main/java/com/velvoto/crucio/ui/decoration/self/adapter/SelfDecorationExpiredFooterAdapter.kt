/*
 * Supplies an optional one-row footer about expired decorations. It starts hidden, and its button
 * reports clicks through clickListener.
 */
package com.velvoto.crucio.ui.decoration.self.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDecorationExpiredFooterBinding

class SelfDecorationExpiredFooterAdapter : RecyclerView.Adapter<SelfDecorationExpiredFooterAdapter.DecorationExpiredFooterViewHolder>() {
    var clickListener: (() -> Unit)? = null
    /**
     * Starts true, so the footer takes no row until setHidden(false) is called.
     */
    private var hidden = true

    override fun getItemCount(): Int {
        return if (hidden) 0 else 1
    }

    fun setHidden(hidden: Boolean) {
        // Returning on an unchanged value keeps the notifications in step with getItemCount. For
        // example, calling setHidden(false) twice must not announce two inserted rows when the
        // count only goes from 0 to 1.
        if (hidden == this.hidden) {
            return
        }
        this.hidden = hidden
        if (hidden) {
            notifyItemRemoved(0)
        } else {
            notifyItemInserted(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DecorationExpiredFooterViewHolder {
        return DecorationExpiredFooterViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: DecorationExpiredFooterViewHolder, position: Int) {
        // The lambda reads clickListener at click time, so a listener assigned after the row is
        // bound still takes effect. When it is null, the click does nothing.
        holder.binding.actionButton.setOnClickListener {
            clickListener?.invoke()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_decoration_expired_footer
    }

    class DecorationExpiredFooterViewHolder(val binding: ItemDecorationExpiredFooterBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): DecorationExpiredFooterViewHolder {
                return DecorationExpiredFooterViewHolder(ItemDecorationExpiredFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }
}
