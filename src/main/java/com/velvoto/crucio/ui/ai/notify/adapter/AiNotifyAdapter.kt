/*
 * Shows AI characters in a diffing page list and binds each row through AiNotifyViewHolder. Taps
 * and long presses go to optional listeners set from outside. remove filters the current list off
 * the caller's thread and then submits the result.
 */
package com.velvoto.crucio.ui.ai.notify.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.AiCharacter

class AiNotifyAdapter : PageRecyclerDiffAdapter3<AiCharacter, AiNotifyViewHolder>() {
    private var onItemClickListener: ((AiCharacter) -> Unit)? = null
    private var onItemLongClickListener: ((AiCharacter) -> Unit)? = null

    override fun createConcatConfig(): ConcatAdapter.Config {
        return ConcatAdapter.Config.DEFAULT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiNotifyViewHolder {
        return AiNotifyViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiNotifyViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item)

        // The listeners are set again on every bind and capture the item bound at that moment.
        // While a listener is null, the gesture does nothing.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(item)
        }

        holder.itemView.setOnLongClickListener {
            onItemLongClickListener?.invoke(item)
            // Returning true marks the long press as consumed, so a click is not also delivered
            // for the same gesture.
            true
        }
    }

    /**
     * Every entry whose uuid matches is removed on dispatcher. If none match, the unchanged list
     * is submitted.
     */
    fun remove(aiCharacterUuid: String): Job = launch {
        val list = withContext(dispatcher) {
            currentList.apply { removeAll { it.uuid == aiCharacterUuid } }
        }
        submitList(list)
    }

    fun setOnItemClickListener(listener: ((AiCharacter) -> Unit)?) {
        onItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: ((AiCharacter) -> Unit)?) {
        onItemLongClickListener = listener
    }
}
