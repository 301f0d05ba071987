/*
 * Holds the story card binding and a 90dp cover size in pixels, computed once per holder for the
 * cover URL.
 */
package com.velvoto.crucio.feature.profile.me.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemProfileHorizontalStoryBinding
import unnamed.DimenUtils

class ProfileMeStoryViewHolder(
    val binding: ItemProfileHorizontalStoryBinding,
) : RecyclerView.ViewHolder(binding.root) {
    val coverSize = DimenUtils.dpToPx(90)

    companion object
}
