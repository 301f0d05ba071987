/*
 * Shows a list of strings in a RecyclerView with one inflated row per string, leaving item diffing
 * to the SimpleDiffAdapter base class.
 */
package com.velvoto.crucio.ui.profile.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.velvoto.crucio.R
import li.etc.paging.common.SimpleDiffAdapter
import com.velvoto.crucio.feature.profile.editor.adapter.ProfileEarViewHolder

internal class ProfileEarAdapter : SimpleDiffAdapter<String, ProfileEarViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileEarViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_profile_editor_ear, parent, false)
        return ProfileEarViewHolder(itemView)
    }

    /**
     * The cast assumes the root view of item_profile_editor_ear is a TextView; any other root type
     * throws ClassCastException when a row is bound.
     */
    override fun onBindViewHolder(holder: ProfileEarViewHolder, position: Int) {
        (holder.itemView as TextView).text = getItem(position)
    }
}
