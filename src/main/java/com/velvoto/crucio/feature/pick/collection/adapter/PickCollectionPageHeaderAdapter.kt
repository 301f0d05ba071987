/*
 * Shows at most one header row, built from a page of top pick items. The row count is 1 while a
 * header page is held and 0 otherwise. updateHeader compares whether the old and new values are
 * present and issues an insert, remove or change notification at position 0 to match. Holders
 * receive the callback provider and read the click callback through it.
 */
package com.velvoto.crucio.feature.pick.collection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemPickCollectionPageHeaderBinding
import unnamed.PickCollectionPageLambda
import unnamed.PickItem
import unnamed.ValueHolder

class PickCollectionPageHeaderAdapter(
    private val callback: HeaderCallbackProvider
) : RecyclerView.Adapter<PickCollectionPageHeaderViewHolder>() {
    abstract class HeaderCallbackProvider {
        abstract fun provideLambda(): PickCollectionPageLambda

        /** The click callback under the name the header's click listener reads: [provideLambda]. */
        val callback: PickCollectionPageLambda
            get() = provideLambda()
    }

    /**
     * Null means the adapter reports zero rows.
     */
    private var header: ValueHolder<List<PickItem>>? = null

    /** The header page now shown (null while the header row is absent). */
    val currentData: ValueHolder<List<PickItem>>?
        get() = header

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickCollectionPageHeaderViewHolder {
        return PickCollectionPageHeaderViewHolder(ItemPickCollectionPageHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: PickCollectionPageHeaderViewHolder, position: Int) {
        // A holder is only bound while the count is 1, so this value is normally non-null here.
        holder.bind(header, callback)
    }

    fun updateHeader(header: ValueHolder<List<PickItem>>?) {
        // When both values are null the count stays 0 and nothing is notified.
        if (this.header == null && header == null) {
            return
        }
        if (this.header == null) {
            this.header = header
            // The field is assigned before notifying, so getItemCount already returns 1 when the
            // insert is handled.
            notifyItemInserted(0)
        } else if (header == null) {
            this.header = header
            // Going from a page to null drops the count from 1 to 0.
            notifyItemRemoved(0)
        } else {
            this.header = header
            notifyItemChanged(0)
        }
    }

    override fun getItemCount(): Int {
        return if (header == null) {
            0
        } else {
            1
        }
    }
}
