/*
 * Feeds a paged list of AiCharacter items into RecyclerView rows and reports taps through an
 * optional callback. Each bound row gets a click listener that captures its own character, and the
 * adapter hands the default ConcatAdapter configuration to its base class.
 */
package com.velvoto.crucio.ui.moment.publish.ai.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3
import unnamed.AiCharacter

class MomentEditorAiCharacterAdapter : PageRecyclerAdapter3<AiCharacter, MomentEditorAiCharacterPageViewHolder>() {
    private val concatConfig = ConcatAdapter.Config.DEFAULT
    var onItemClickListener: ((aiCharacter: AiCharacter) -> Unit)? = null

    private fun notifyItemClick(aiCharacter: AiCharacter, view: View) {
        onItemClickListener?.invoke(aiCharacter)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MomentEditorAiCharacterPageViewHolder = MomentEditorAiCharacterPageViewHolder.create(parent)

    /**
     * The click listener is replaced on every bind, so a recycled row reports the character it now
     * shows rather than the one it held before.
     */
    override fun onBindViewHolder(holder: MomentEditorAiCharacterPageViewHolder, position: Int) {
        val aiCharacter = items[position]
        holder.bind(aiCharacter)
        holder.itemView.setOnClickListener {
            notifyItemClick(aiCharacter, it)
        }
    }

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig
}
