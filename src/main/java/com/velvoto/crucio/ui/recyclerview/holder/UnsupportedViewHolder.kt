/*
 * Provides a fallback holder that inflates the item_unsupported layout. create passes the parent
 * for layout params but leaves attaching the view to the RecyclerView.
 */
package com.velvoto.crucio.ui.recyclerview.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

class UnsupportedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup): UnsupportedViewHolder {
            return UnsupportedViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_unsupported, parent, false)
            )
        }
    }
}
