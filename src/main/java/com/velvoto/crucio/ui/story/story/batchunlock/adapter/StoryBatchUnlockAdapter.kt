/*
 * Paged diff adapter that shows BatchUnlockBean rows and passes one shared click callback to each
 * bound view holder.
 */
package com.velvoto.crucio.ui.story.story.batchunlock.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.BatchUnlockBean

class StoryBatchUnlockAdapter : PageRecyclerDiffAdapter3<BatchUnlockBean, StoryBatchUnlockViewHolder>() {
    private var unlockListener: ((BatchUnlockBean) -> Unit)? = null

    /**
     * Each holder captures the listener at bind time. A listener set or replaced later reaches
     * only rows bound after the change.
     */
    fun setUnlockListener(unlockListener: ((BatchUnlockBean) -> Unit)?) {
        this.unlockListener = unlockListener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): StoryBatchUnlockViewHolder {
        return StoryBatchUnlockViewHolder.create(viewGroup)
    }

    override fun onBindViewHolder(holder: StoryBatchUnlockViewHolder, position: Int) {
        val item = getItem(position)
        // A null listener is passed through as is, and tapping the row then does nothing.
        holder.bind(item, unlockListener)
    }

    override fun createConcatConfig(): ConcatAdapter.Config {
        return ConcatAdapter.Config.DEFAULT
    }
}
