/*
 * Holds one card row: a CardsItemBinder for the info layout, created together with the holder, and
 * the checkbox image. updateCheckbox shows the activated icon whenever the row is selected,
 * whether or not the card is available. Otherwise it shows the normal icon, tinted with the 60
 * fade colour when the card is available and the 30 fade colour when it is not.
 */
package com.velvoto.crucio.feature.story.story.block.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryBlockCardsBinding
import com.velvoto.theme.R
import unnamed.CardsItemBinder
import unnamed.DimenUtils.tintDrawable

class StoryBlockCardsViewHolder(
    val binding: ItemStoryBlockCardsBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): StoryBlockCardsViewHolder {
            return StoryBlockCardsViewHolder(
                ItemStoryBlockCardsBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }

    val cardsHolder = CardsItemBinder(binding.infoLayout)

    fun updateCheckbox(selected: Boolean, available: Boolean) {
        if (selected) {
            binding.checkView.setImageResource(R.drawable.ic_v5_checkbox_activated)
        } else {
            val context = binding.root.context
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_v5_checkbox_normal)
            binding.checkView.setImageDrawable(
                tintDrawable(
                    ContextCompat.getColor(context, if (available) R.color.fade_black_60_daynight else R.color.fade_black_30_daynight),
                    drawable
                )
            )
        }
    }
}
