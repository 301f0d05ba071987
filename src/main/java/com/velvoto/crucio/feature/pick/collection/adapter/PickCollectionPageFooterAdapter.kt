/*
 * Shows a single footer row while showFooter is true and no rows otherwise.
 */
package com.velvoto.crucio.feature.pick.collection.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

class PickCollectionPageFooterAdapter : RecyclerView.Adapter<PickCollectionPageFooterViewHolder>() {
    /**
     * Setting this sends no adapter notification, so the caller must notify for the row count to
     * change.
     */
    var showFooter: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickCollectionPageFooterViewHolder {
        return PickCollectionPageFooterViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: PickCollectionPageFooterViewHolder, position: Int) {
        // The row is also hidden when bound while showFooter is false.
        holder.binding.root.isVisible = showFooter
    }

    override fun getItemCount(): Int {
        return if (showFooter) 1 else 0
    }
}
