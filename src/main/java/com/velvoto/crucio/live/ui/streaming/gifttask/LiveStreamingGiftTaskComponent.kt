/*
 * Shows a horizontally auto-scrolling strip of gift-task records and sends taps to
 * GiftTaskCallback. bindView has to run first, because it installs the adapter and layout manager
 * that setGiftTasks relies on. An empty list hides the strip and stops auto-scroll. Any other list
 * shows the strip, replaces the items, jumps back to position 0 and restarts scrolling.
 */
package com.velvoto.crucio.live.ui.streaming.gifttask

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.IncludeLiveStreamingGiftTaskBinding
import com.velvoto.crucio.live.ui.streaming.gifttask.adapter.LiveStreamGiftTaskAdapter
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import rb.GiftTaskRecord
import androidx.recyclerview.widget.SimpleItemAnimator
import kotlin.LazyThreadSafetyMode
import com.velvoto.crucio.ui.recyclerview.layoutmanager.SpeedScrollLinearLayoutManager
import unnamed.User

class LiveStreamingGiftTaskComponent(private val callback: GiftTaskCallback) : ComponentBinding<IncludeLiveStreamingGiftTaskBinding>() {
    /**
     * The adapter is built on first access with no locking, so it must only be touched from one
     * thread, here the UI thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveStreamGiftTaskAdapter().apply {
            setClickListener {
                // When the adapter reports fewer than two items, a tap opens that user. Otherwise
                // every tap goes to the "more" action, whichever item was tapped.
                if (itemCount < 2) {
                    callback.onUserClick(it)
                } else {
                    callback.onMoreClick()
                }
            }
        }
    }

    fun setGiftTasks(giftTasks: List<GiftTaskRecord>) {
        if (giftTasks.isEmpty()) {
            binding.root.isGone = true
            binding.giftRecycler.setAutoScrollEnabled(false)
        } else {
            binding.root.isVisible = true

            adapter.setItems(giftTasks)

            binding.giftRecycler.run {
                setCurrentPosition(0)
                setAutoScrollEnabled(true)
            }
        }
    }

    override fun bindView(binding: IncludeLiveStreamingGiftTaskBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        // Change animations are turned off, so rebinding an item during auto-scroll replaces it
        // without a cross-fade.
        binding.giftRecycler.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            adapter = this@LiveStreamingGiftTaskComponent.adapter
            layoutManager = SpeedScrollLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
    }

    interface GiftTaskCallback {
        fun onUserClick(user: User)

        fun onMoreClick()
    }
}
