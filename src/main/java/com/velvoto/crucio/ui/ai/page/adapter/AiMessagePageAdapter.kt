/*
 * An adapter that binds each CharacterComposite to an AiMessagePageViewHolder and sends a row tap
 * back to the callback as that row's character. Each holder is created without regard to viewType,
 * and the base class is given the default ConcatAdapter config.
 */
package com.velvoto.crucio.ui.ai.page.adapter

import unnamed.AiCharacter
import aicomposite.CharacterComposite
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3

class AiMessagePageAdapter(
    private val callback: OnCharacterClickListener
) : PageRecyclerDiffAdapter3<CharacterComposite, AiMessagePageViewHolder>() {
    /**
     * The owner implements this to receive the character of the row the user tapped.
     */
    interface OnCharacterClickListener {
        fun onCharacterClick(character: AiCharacter)
    }

    private val concatConfig = ConcatAdapter.Config.DEFAULT

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiMessagePageViewHolder {
        return AiMessagePageViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiMessagePageViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener is set again on every bind and captures this bind's item, so a recycled
        // view reports the character it currently shows.
        holder.itemView.setOnClickListener {
            callback.onCharacterClick(item.character)
        }
    }
}
