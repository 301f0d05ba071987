/*
 * Holds one self-card story row: CardsInfoHolder fills the shared info layout, and the done button
 * passes the bound composite to the adapter's callback.
 */
package com.velvoto.crucio.ui.cards.self.story

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSelfCardStoryBinding
import com.velvoto.crucio.ui.cards.common.CardsInfoHolder
import unnamed.StoryComposite

class SelfCardStoryViewHolder(private val binding: ItemSelfCardStoryBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): SelfCardStoryViewHolder {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            val binding = ItemSelfCardStoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SelfCardStoryViewHolder(binding)
        }
    }

    private val infoHolder = CardsInfoHolder(binding.infoLayout)

    fun bind(composite: StoryComposite, function: ((StoryComposite) -> Unit)?) {
        infoHolder.bind(composite)

        // The listener is replaced on every bind, so a recycled row reports the composite it shows
        // now; with a null callback the click does nothing.
        binding.doneView.setOnClickListener {
            function?.invoke(composite)
        }
    }
}
