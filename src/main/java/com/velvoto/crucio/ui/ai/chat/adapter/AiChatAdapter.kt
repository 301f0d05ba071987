/*
 * Shows AI chat messages as rows bound by AiChatViewHolder. A tap reports the row's character and
 * a long press reports the message itself. removeByCharacter filters the list on the work
 * dispatcher and then passes it to updateItems.
 */
package com.velvoto.crucio.ui.ai.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.AiCharacter
import kotlinx.coroutines.withContext
import chat.AiChatMessage

class AiChatAdapter : PageRecyclerDiffAdapter3<AiChatMessage, AiChatViewHolder>() {
    private var itemClickListener: ((AiCharacter) -> Unit)? = null
    private var itemLongClickListener: ((AiChatMessage) -> Unit)? = null
    private val concatConfig = ConcatAdapter.Config.DEFAULT

    override fun getConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    /**
     * Drops every message whose character uuid equals the given one, removing through the iterator
     * while walking the list, and hands the filtered list to updateItems.
     */
    fun removeByCharacter(aiCharacterUuid: String) = launchJob {
        val newList = withContext(workDispatcher) {
            val list = currentList

            val iterator = list.iterator()

            while (iterator.hasNext()) {
                val aiChatMessage = iterator.next()
                if (aiChatMessage.character.uuid == aiCharacterUuid) {
                    iterator.remove()
                }
            }
            list
        }
        updateItems(newList)
    }

    fun setItemClickListener(listener: ((AiCharacter) -> Unit)?) {
        itemClickListener = listener
    }

    fun setItemLongClickListener(listener: ((AiChatMessage) -> Unit)?) {
        itemLongClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiChatViewHolder {
        return AiChatViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiChatViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener fields are read at click time, not bind time, so a listener set after
        // binding still reaches rows already shown.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(item.character)
        }
        holder.itemView.setOnLongClickListener {
            itemLongClickListener?.invoke(item)
            // Returning true consumes the long press so it is not also handled as a click.
            true
        }
    }
}
