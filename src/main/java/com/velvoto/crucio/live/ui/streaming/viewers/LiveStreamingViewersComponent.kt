/*
 * Shows the viewer list of a live stream in a RecyclerView and asks the callback for more viewers.
 * bindView must run first, because it wires the list's layout, adapter, spacing and scroll
 * listener and routes footer taps to onLoadMore. bindViewers then pushes each new list into the
 * adapter, updates the header and turns on fading edges and drag-to-load once seven or more
 * viewers are shown. The inner listener turns a downward scroll that settles with the last row
 * fully visible into another onLoadMore.
 */
package com.velvoto.crucio.live.ui.streaming.viewers

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.live.ui.streaming.viewers.LiveStreamingViewersComponent.ViewersCallback
import decoration.SpacingItemDecoration
import livemodel.LiveUser
import kotlin.LazyThreadSafetyMode
import density.DpUtils
import scroll.ScrollUtils
import databinding.ViewersComponentBinding
import adapter.ViewersAdapter
import formatter.NumberTextFormatter

class LiveStreamingViewersComponent(private val callback: ViewersCallback) : ComponentBinding<ViewersComponentBinding>() {
    /**
     * Created on first use, so it already exists when bindView attaches it to the list, and each
     * row tap goes straight to the callback.
     */
    private val adapter: ViewersAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ViewersAdapter {
            callback.onViewerClick(it)
        }
    }

    private val scrollListener: LoadMoreScrollListener by lazy(LazyThreadSafetyMode.NONE) {
        LoadMoreScrollListener()
    }

    override fun bindView(viewBinding: ViewersComponentBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)

        with(viewBinding.recyclerView) {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            adapter = this@LiveStreamingViewersComponent.adapter
            addItemDecoration(SpacingItemDecoration(DpUtils.getPixel(6), edgeType = 2))
            addOnScrollListener(scrollListener)
        }

        viewBinding.footer.setOnClickListener {
            callback.onLoadMore()
        }
    }

    /**
     * The RecyclerView holds this same scrollListener instance, so the threshold set here applies
     * from the next scroll. For example, 6 users leaves fading edges and drag-to-load off, and 7
     * turns both on.
     */
    fun bindViewers(users: List<LiveUser>, totalCount: Int) {
        adapter.submitList(users)
        binding.headerButton.text = NumberTextFormatter.format(users.size)
        binding.recyclerView.isVerticalFadingEdgeEnabled = users.size >= 7

        binding.headerButton.text = NumberTextFormatter.format(totalCount)
        scrollListener.setEnableDragMore(users.size >= 7)
    }

    inner class LoadMoreScrollListener(private var enableDragMore: Boolean = false) : RecyclerView.OnScrollListener() {
        /**
         * True only when the latest onScrolled delta was downward, and cleared on every idle state
         * so one gesture requests at most one load.
         */
        private var pendingLoadMore = false

        fun setEnableDragMore(enableDragMore: Boolean) {
            this.enableDragMore = enableDragMore
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // enableDragMore is checked here, so this request fires only for lists of seven
                // or more viewers.
                if (pendingLoadMore && enableDragMore) {
                    if (ScrollUtils.isLastRowFullyVisible(recyclerView)) {
                        callback.onLoadMore()
                    }
                }

                pendingLoadMore = false
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Each scroll event overwrites the flag, so a scroll whose last delta is upward (dy <
            // 0) cancels the pending request.
            pendingLoadMore = dy > 0
        }
    }

    interface ViewersCallback {
        fun onLoadMore()
        fun onViewerClick(model: LiveUser)
    }
}
