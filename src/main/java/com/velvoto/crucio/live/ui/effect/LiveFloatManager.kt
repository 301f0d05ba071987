/*
 * Plays queued floating texts one at a time on the view passed to attach. enqueue shows an item at
 * once only when the queue is empty and the view accepts it; otherwise the item waits in a bounded
 * FIFO. Each play-finish callback and each resume of the attached lifecycle pulls the next waiting
 * item. Finished items at the head are dropped before any show. The view and lifecycle are
 * released when that lifecycle is destroyed.
 */
package com.velvoto.crucio.live.ui.effect

import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.live.view.LiveFloatView
import lf.LiveFloatEvents
import mg.LiveFloatItem
import mg.LiveFloatPlayer
import java.util.NoSuchElementException
import java.util.concurrent.LinkedBlockingQueue

object LiveFloatManager {

    private const val MAX_FLOAT_TEXT_COUNT = 200

    private val queue = LinkedBlockingQueue<LiveFloatItem>(MAX_FLOAT_TEXT_COUNT)

    private var lifecycle: Lifecycle? = null

    private var floatView: LiveFloatPlayer? = null

    /**
     * onDestroy unregisters from whichever owner fires it, but clears state only for the currently
     * attached lifecycle. An older lifecycle destroyed after a re-attach therefore does not detach
     * the new view.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            showNextFloat()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            if (owner.lifecycle == lifecycle) {
                floatView?.setOnPlayFinishListener(null)
                floatView = null
                lifecycle = null
            }
            owner.lifecycle.removeObserver(this)
        }
    }

    /**
     * Only leading items are removed, stopping at the first unfinished one. A finished item behind
     * an unfinished one stays, and an empty queue ends the loop through the exception from
     * element().
     */
    @Synchronized
    fun removeFinished() {
        var toResume = true
        while (toResume) {
            try {
                val item = queue.element()
                toResume = if (item?.isFinished() == true) {
                    // 移除因为前面死亡的悬浮
                    queue.remove()
                    true
                } else {
                    false
                }
            } catch (e: NoSuchElementException) {
                // ignore
                break
            }

        }
    }

    private fun showNextFloat() {
        removeFinished()
        val first = try {
            queue.element() ?: return
        } catch (e: NoSuchElementException) {
            return
        }
        val view = floatView ?: return
        // A refused item stays at the head and is retried on the next play-finish or resume.
        if (view.show(first)) {
            queue.remove(first)
        }
    }

    @MainThread
    fun enqueue(liveFloatText: LiveFloatEvents.LiveFloatText) {
        removeFinished()
        // The oldest items are evicted until there is room, so the offer below fits within the
        // capacity of 200.
        while (queue.size >= MAX_FLOAT_TEXT_COUNT) {
            queue.remove()
        }
        val floatItem = LiveFloatItem(text = liveFloatText.text, extra = liveFloatText.extra)
        // Skipping the queue only when nothing is waiting keeps display order first-in, first-out.
        if (queue.isEmpty()) {
            if (floatView?.show(floatItem) == true) {
                return
            }
        }
        queue.offer(floatItem)
    }

    fun attach(lifecycle: Lifecycle, liveFloatView: LiveFloatView) {
        // The same lifecycle and view pair returns early without re-registering anything.
        if (this.lifecycle == lifecycle && this.floatView == liveFloatView) {
            return
        }
        this.lifecycle = lifecycle
        this.floatView = liveFloatView
        lifecycle.addObserver(lifecycleObserver)
        liveFloatView.setOnPlayFinishListener {
            showNextFloat()
        }
    }
}
