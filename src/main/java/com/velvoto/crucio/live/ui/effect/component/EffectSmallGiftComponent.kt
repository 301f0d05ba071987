/*
 * Shows incoming gift messages in at most two LiveGiftView rows created inside an attached
 * container, and queues the rest by priority. enqueueGift files a gift and calls queueConsume,
 * which takes one gift and either adds it to a row already showing the same sender, receiver and
 * gift, or passes it to addGiftView. Each row created here re-runs queueConsume through its
 * addGiftListener. attach must come first, and onDestroy drops the container and the queue.
 */
package com.velvoto.crucio.live.ui.effect.component

import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.live.view.LiveGiftView
import density.DensityUtils as DimenUtils
import livemessage.LiveMessage

class EffectSmallGiftComponent : DefaultLifecycleObserver {
    private var container: ViewGroup? = null
    /**
     * Keys are gift priorities, and SparseArray keeps keys sorted ascending, so the highest
     * priority sits at the last index.
     */
    private val pendingGifts = SparseArray<MutableCollection<LiveMessage.Gift>>()
    /**
     * Gets the sender's uuid, and its answer goes to showGift; a null predicate counts as false.
     */
    var uuidPredicate: ((String) -> Boolean)? = null
    private val giftWidth = DimenUtils.dp(266)
    private val giftHeight = DimenUtils.dp(45)

    private fun queueConsume() {
        if (pendingGifts.size() == 0) {
            return
        }
        var block: LiveMessage.Gift? = null
        // Take the first pending gift, starting from the highest key.
        for (i in (pendingGifts.size() - 1) downTo 0) {
            val item = pendingGifts.valueAt(i)
            if (item == null || item.isEmpty()) {
                continue
            }
            block = item.first()
            break
        }
        if (block == null) {
            return
        }

        val liveGiftViewTmp = findMatchingGiftView(block)
        if (liveGiftViewTmp != null) {
            // 连送
            liveGiftViewTmp.updateGiftCount(block)
            // Only the merged gift leaves the queue, and the rest wait for the next queueConsume.
            pendingGifts[block.priority].remove(block)
        } else {
            // 新增一个
            addGiftView(block)
        }
    }

    fun addGiftView(data: LiveMessage.Gift) {
        val container = container ?: return

        val itemCount = container.childCount
        val ownUuid = uuidPredicate?.invoke(data.user.uuid) ?: false

        // Up to two rows are created; after that a gift only goes to an idle row (no bean, status
        // 0), or else it stays pending.
        if (itemCount < 2) {
            val liveGiftView = LiveGiftView(container.context).apply {
                addGiftListener = { queueConsume() }
                onGiftClickListener = {}
            }
            container.addView(liveGiftView, giftWidth, giftHeight)
            liveGiftView.showGift(data, ownUuid)
            pendingGifts[data.priority].remove(data)
        } else {
            val list = pendingGifts[data.priority]
            val count = container.childCount
            for (i in 0 until count) {
                // Every child is cast, so the container must hold only LiveGiftView children.
                val liveGiftView = container[i] as LiveGiftView
                // Because of list.contains, a gift removed on one idle row is not shown again on a
                // later one.
                if (list.contains(data) && liveGiftView.liveGiftBean == null && liveGiftView.animationStatus == 0) {
                    liveGiftView.showGift(data, ownUuid)
                    list.remove(data)
                }
            }
        }
    }

    fun findMatchingGiftView(item: LiveMessage.Gift): LiveGiftView? {
        val container = container ?: return null
        if (container.childCount < 1) {
            return null
        }

        val count = container.childCount
        for (i in 0 until count) {
            val liveGiftView = container[i] as LiveGiftView
            val liveGiftBean = liveGiftView.liveGiftBean
            // Only rows that hold a bean and have status 1 or 2 can take a repeated gift.
            if (liveGiftBean != null && (liveGiftView.animationStatus == 1 || liveGiftView.animationStatus == 2)) {
                // 相同用户，相同礼物
                if (item.giftInfo.uuid == liveGiftBean.giftInfo.uuid
                    && item.receiver.uuid == liveGiftBean.receiver.uuid
                    && item.user.uuid == liveGiftBean.user.uuid
                ) {
                    return liveGiftView
                }
            }
        }
        return null
    }

    fun enqueueGift(data: LiveMessage.Gift) {
        val pendingList = pendingGifts[data.priority]
        if (pendingList != null && pendingList.isNotEmpty()) {
            pendingGifts[data.priority].add(data)
        } else {
            pendingGifts.put(data.priority, mutableListOf(data))
        }
        queueConsume()
    }

    fun attach(view: ViewGroup, lifecycleOwner: LifecycleOwner) {
        // Fragments must pass their view lifecycle owner, as the message says.
        if (lifecycleOwner is Fragment) {
            throw IllegalStateException("错了！Fragment 要用 getViewLifecycleOwner")
        }

        this.container = view
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Without a container, addGiftView and findMatchingGiftView do nothing, so a later
        // enqueueGift only queues the gift.
        container = null
        pendingGifts.clear()
    }

    companion object
}
