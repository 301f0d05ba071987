/*
 * Holds the view binding of one milerex profile card so the adapter can reach its child views;
 * create inflates the layout against parent without attaching it, which leaves attachment to
 * RecyclerView.
 */
package com.velvoto.crucio.feature.milerex.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemProfileMilerexPageBinding

class ProfileMilerexPageViewHolder(val binding: ItemProfileMilerexPageBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): ProfileMilerexPageViewHolder {
            return ProfileMilerexPageViewHolder(
                ItemProfileMilerexPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
