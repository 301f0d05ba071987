/*
 * Binds contribute composites into a recycler list that uses one view-holder type. Each row's
 * story card is filled by the header component from the item's contribution and collection. Taps
 * on a row are passed to an optional listener.
 */
package com.velvoto.crucio.feature.contribute.page.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.ConcatAdapter

import com.velvoto.crucio.feature.contribute.component.ContributeDetailStoryHeaderComponent
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3

import unnamed.UgcContributeComposite

class ContributePageAdapter: PageRecyclerDiffAdapter3<UgcContributeComposite, ContributePageViewHolder>() {
    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT
    /**
     * Null means taps are ignored. The listener is read at click time, so it can be set after rows
     * are bound.
     */
    var itemClickListener: ((UgcContributeComposite) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContributePageViewHolder {
        return ContributePageViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ContributePageViewHolder, position: Int) {
        val item = getItem(position)
        val contribute = item.ugcContribute
        val collection = item.ugcCollection

        ContributeDetailStoryHeaderComponent.bind(holder.binding, contribute, collection)

        // The click lambda captures this binding's item. Rebinding replaces the lambda, so a
        // recycled row never reports the item it showed before.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(item)
        }
    }
}
