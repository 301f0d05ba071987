/*
 * Adds at most one trailing "more" row to the suggestion list, driven by a three-state flag: null
 * hides the row, false shows it ready, and true shows it loading. setLoadingState turns each
 * change into the matching insert, change or remove notification, which keeps RecyclerView
 * consistent with getItemCount.
 */
package com.velvoto.crucio.feature.ai.detail.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class AiMessageIdealMoreAdapter : RecyclerView.Adapter<AiMessageIdealMoreHolder>() {
    // null means the single item is not shown
    private var loading: Boolean? = null
    private var moreClickListener: (() -> Unit)? = null

    override fun getItemCount(): Int {
        return if (loading == null) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiMessageIdealMoreHolder {
        return AiMessageIdealMoreHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiMessageIdealMoreHolder, position: Int) {
        holder.bind(loading ?: false, moreClickListener)
    }

    fun setLoadingState(loading: Boolean?) {
        if (loading == this.loading) {
            return
        }
        // Example: going from null to true inserts row 0, then true to false only rebinds row 0,
        // and false to null removes it.
        if (loading != null) {
            if (this.loading == null) {
                this.loading = loading
                notifyItemInserted(0)
            } else {
                this.loading = loading
                notifyItemChanged(0)
            }
        } else {
            if (this.loading != null) {
                this.loading = loading
                notifyItemRemoved(0)
            } else {
                this.loading = loading
                notifyItemChanged(0)
            }
        }
    }

    fun setOnMoreClickListener(listener: (() -> Unit)?) {
        moreClickListener = listener
    }
}
