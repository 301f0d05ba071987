/*
 * Shows a list of strings in a RecyclerView, one TextView row per string.
 */
package com.velvoto.crucio.feature.profile.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import li.etc.paging.common.SimpleDiffAdapter

internal class ProfileEarAdapter : SimpleDiffAdapter<String, RecyclerView.ViewHolder>() {
    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProfileEarViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_profile_ear, parent, false)
        )
    }

    /**
     * The row layout's root must be a TextView, or this cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = differ[position]
    }
}
