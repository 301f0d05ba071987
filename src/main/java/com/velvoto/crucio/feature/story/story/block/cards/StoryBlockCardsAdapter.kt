/*
 * Lists cards together with their availability and keeps one selection as a card uuid. A full bind
 * sets the enabled states, the checkbox and a click listener for each row. selectedChange finds
 * the rows of the old and the new selection and notifies them with payload 11, which rebinds only
 * their checkboxes.
 */
package com.velvoto.crucio.feature.story.story.block.cards

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.withContext
import unnamed.CardAvailableComposite

class StoryBlockCardsAdapter : PageRecyclerDiffAdapter3<CardAvailableComposite, StoryBlockCardsViewHolder>() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val concatConfig = ConcatAdapter.Config.DEFAULT
    /**
     * Null means nothing is selected. A row counts as selected when its card uuid equals this
     * value.
     */
    var selectedCardUuid: String? = null

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryBlockCardsViewHolder {
        return StoryBlockCardsViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: StoryBlockCardsViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val item = getItem(position)
        val card = item.cardComposite.card
        val available = item.isAvailable
        val selected = selectedCardUuid == card.uuid

        // An empty payload list means a full bind. When there are payloads, only a first payload
        // of 11 is handled, and any other payload leaves the row as it is.
        if (payloads.isEmpty()) {
            holder.cardsHolder.bindCardItem(item.cardComposite)
            holder.cardsHolder.binding.apply {
                titleView.isEnabled = available
                subtitleView.isEnabled = available
                timeView.isEnabled = available
            }
            holder.binding.root.isEnabled = available
            holder.updateCheckbox(selected, available)
            holder.itemView.setOnClickListener(CardSelectListener(this, card.uuid))
        } else {
            if (payloads.firstOrNull() == 11) {
                holder.updateCheckbox(selected, available)
            }
        }
    }

    override fun onBindViewHolder(holder: StoryBlockCardsViewHolder, position: Int) {
        // Items are bound in the payload-aware overload.
    }

    /**
     * A null or empty uuid returns without changing the selection. A uuid that is not in the
     * current list clears the selection and refreshes only the row that was selected before. For
     * example, an old selection at index 2 and a new one at index 5 refresh {2, 5}, and selecting
     * the same card again refreshes its one row once.
     */
    suspend fun selectedChange(cardUuid: String?) {
        if (!cardUuid.isNullOrEmpty()) {
            val updateIndexSet = mutableSetOf<Int>()

            var newSelectedCardUuid: String? = null

            withContext(getWorkerDispatcher()) {
                currentList.forEachIndexed { index, item ->
                    val oldCard = selectedCardUuid
                    val card = item.cardComposite
                    if (oldCard == card.card.uuid) {
                        updateIndexSet.add(index)
                    }
                    if (cardUuid == card.card.uuid) {
                        newSelectedCardUuid = card.card.uuid
                        updateIndexSet.add(index)
                    }
                }
            }

            selectedCardUuid = newSelectedCardUuid

            if (updateIndexSet.isNotEmpty()) {
                notifyItemsChanged(updateIndexSet, 11)
            }
        }
    }
}
