/*
 * Shows a list of card composites through a paged diffing adapter, creating one holder per row and
 * handing each the shared click listener. Removal filters the current list by card uuid on the
 * adapter's dispatcher and then resubmits it.
 */
package com.velvoto.crucio.ui.cards.self.page.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.CardComposite

class SelfCardPageAdapter : PageRecyclerDiffAdapter3<CardComposite, SelfCardPageViewHolder>() {
    private val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    var itemClickListener: ((CardComposite) -> Unit)? = null
    var itemCountListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelfCardPageViewHolder {
        return SelfCardPageViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: SelfCardPageViewHolder, position: Int) {
        holder.bind(getItem(position), itemClickListener)
    }

    /**
     * Returns the launched job so callers can wait for or cancel the removal; every entry whose
     * card uuid matches is dropped, so duplicates all go.
     */
    fun removeCardItem(cardUuid: String): Job {
        return launch {
            // Filter on the adapter's dispatcher, then submit the resulting list
            val list = withContext(dispatcher) {
                val list = currentList
                val iterator = list.iterator()

                var shouldNotify = false
                while (iterator.hasNext()) {
                    if (iterator.next().card.uuid == cardUuid) {
                        iterator.remove()
                        shouldNotify = true
                    }
                }

                // The count listener fires only when at least one entry matched; a uuid with no
                // match leaves it silent, but the list is still resubmitted.
                if (shouldNotify) {
                    itemCountListener?.invoke(itemCount)
                }

                list
            }

            submitList(list)
        }
    }

    /**
     * Hands the shared default config to whatever builds the concatenated adapter.
     */
    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }
}
