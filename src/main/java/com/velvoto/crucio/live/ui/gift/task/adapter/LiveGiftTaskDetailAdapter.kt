/*
 * Shows the list of gift tasks and binds each one through the detail view holder, sharing one
 * send-gift callback. When a gift arrives, it raises the matching task's received count in place
 * and redraws only that row.
 */
package com.velvoto.crucio.live.ui.gift.task.adapter

import android.view.ViewGroup
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import rb.GiftTask

class LiveGiftTaskDetailAdapter(
    val onSendGiftClickListener: (giftUuid: String) -> Unit,
) : BaseRecyclerAdapter<GiftTask, LiveGiftTaskDetailViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveGiftTaskDetailViewHolder {
        return LiveGiftTaskDetailViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LiveGiftTaskDetailViewHolder, position: Int) {
        holder.bind(items[position], onSendGiftClickListener)
    }

    @Synchronized
    fun increaseReceivedCount(giftUuid: String) {
        for (i in items.indices) {
            val giftTask = items[i]
            val gift = giftTask.gift
            // Only the first task whose gift uuid matches is updated, and an unknown uuid changes
            // nothing. The count is changed on the GiftTask held in items, so the next bind of
            // that row reads the new value.
            if (gift.uuid == giftUuid) {
                giftTask.receivedCount = giftTask.receivedCount + 1

                notifyItemChanged(i)
                break
            }
        }
    }
}
