/*
 * Fills one list row for an owned avatar-frame decoration: name, remaining time, the frame image
 * and a selection marker. create inflates the row without attaching it; bind fills all views, and
 * updateSelectionState toggles the marker alone, so a selection change needs no full rebind.
 */
package com.velvoto.crucio.live.ui.decoration.self.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cb.Decoration
import com.velvoto.crucio.databinding.ItemSelfLiveDecorationAvatarPageBinding
import xc.DurationFormatter
import xc.formatRemainingTime
import unnamed.dpToPx

class SelfLiveDecorationAvatarPageViewHolder(private val binding: ItemSelfLiveDecorationAvatarPageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Converted once per holder from 80 dp to pixels and reused on each bind.
     */
    private val avatarSize = dpToPx(80)
    fun bind(decoration: Decoration, selected: Boolean) {
        binding.descriptionText.text = decoration.name
        // A fixed prefix is joined to the formatted remaining time.
        binding.nameText.text = "\u5269\u4f59" + DurationFormatter.formatRemainingTime(decoration)
        // The pixel size is passed along with the image so the widget is drawn at the 80 dp size.
        binding.avatarView.bindWidget(decoration.image, avatarSize)
        updateSelectionState(selected)
    }
    fun updateSelectionState(selected: Boolean) {
        // GONE takes the marker out of layout when not selected.
        binding.stateView.visibility = if (selected) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(parent: ViewGroup): SelfLiveDecorationAvatarPageViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)
            val holder = SelfLiveDecorationAvatarPageViewHolder(
                ItemSelfLiveDecorationAvatarPageBinding.inflate(inflater, parent, false)
            )
            return holder
        }
    }
}
