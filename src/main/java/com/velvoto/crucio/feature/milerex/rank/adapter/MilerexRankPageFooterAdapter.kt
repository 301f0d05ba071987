/*
 * Supplies at most one footer row: the item count follows showFooter, and the bound view is hidden
 * when the flag is false.
 */
package com.velvoto.crucio.feature.milerex.rank.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMilerexRankPageFooterBinding

class MilerexRankPageFooterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Setting this sends no notification, so the count and visibility change only when
     * RecyclerView next queries or rebinds.
     */
    var showFooter: Boolean = false

    override fun getItemCount(): Int {
        return if (showFooter) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemMilerexRankPageFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MilerexRankPageFooterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MilerexRankPageFooterViewHolder
        val showFooter1 = showFooter
        viewHolder.binding.root.visibility = if (showFooter1) View.VISIBLE else View.GONE
    }
}
