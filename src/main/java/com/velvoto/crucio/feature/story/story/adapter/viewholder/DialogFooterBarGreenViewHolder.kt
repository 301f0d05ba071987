/*
 * Holds one TextView, found by id once in the constructor; it has no bind method, so callers set
 * its text directly.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

class DialogFooterBarGreenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(R.id.text_view)

    companion object
}
