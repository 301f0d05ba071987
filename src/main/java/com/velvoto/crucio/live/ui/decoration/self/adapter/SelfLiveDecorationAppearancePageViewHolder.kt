/*
 * Fills one list row for an owned entrance-style decoration: its name, the remaining time, a
 * preview built from the signed-in user's name and avatar plus the decoration image, and a
 * selection marker. create inflates the row; bind fills every view, and updateSelectionState can
 * be called alone to toggle only the marker without rebinding.
 */
package com.velvoto.crucio.live.ui.decoration.self.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cb.Decoration
import com.velvoto.crucio.databinding.ItemSelfLiveDecorationAppearancePageBinding
import com.velvoto.crucio.base.instances.AuthStore
import xc.DurationFormatter
import xc.formatRemainingTime

class SelfLiveDecorationAppearancePageViewHolder(private val binding: ItemSelfLiveDecorationAppearancePageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(decoration: Decoration, selected: Boolean) {
        binding.descriptionText.text = decoration.name
        // A fixed prefix is joined to the formatted remaining time of this decoration.
        binding.titleText.text = "\u5269\u4f59" + DurationFormatter.formatRemainingTime(decoration)
        // With no current user, null name and avatar are passed to the preview.
        val self = AuthStore.getInstance().currentUser
        binding.entranceView.bindView(self?.name, self?.avatarUuid, decoration.image)
        updateSelectionState(selected)
    }

    fun updateSelectionState(selected: Boolean) {
        // GONE removes the marker from layout instead of just hiding it.
        binding.stateView.visibility = if (selected) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(parent: ViewGroup): SelfLiveDecorationAppearancePageViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)
            val holder = SelfLiveDecorationAppearancePageViewHolder(
                ItemSelfLiveDecorationAppearancePageBinding.inflate(inflater, parent, false)
            )
            return holder
        }
    }
}
