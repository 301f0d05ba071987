package com.velvoto.crucio.ui.refreshlayout

import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import me.dkzwm.widget.srl.SmoothRefreshLayout
import me.dkzwm.widget.srl.extra.IRefreshView
import me.dkzwm.widget.srl.indicator.IIndicator
import unnamed.RefreshHelperListener

/**
 * Applies the shared refresh setup to a SmoothRefreshLayout. Every method does nothing once
 * refreshLayout is null.
 */
class RefreshHelper(
    var refreshLayout: SmoothRefreshLayout?,
    header: IRefreshView<IIndicator>? = null,
    private val refreshPositionChanged: ((Int) -> Unit)? = null
) {
    var onFinish: (() -> Unit)? = null

    // Other names callers use for onFinish, the listener a pull-to-refresh runs.
    var onRefreshListener: (() -> Unit)?
        get() = onFinish
        set(value) { onFinish = value }
    var refreshListener: (() -> Unit)?
        get() = onFinish
        set(value) { onFinish = value }
    var loadMoreCallback: (() -> Unit)?
        get() = onFinish
        set(value) { onFinish = value }

    @JvmName("setOnRefreshListenerAlias")
    fun setOnRefreshListener(listener: (() -> Unit)?) { onFinish = listener }

    @JvmName("setRefreshListenerAlias")
    fun setRefreshListener(listener: (() -> Unit)?) { onFinish = listener }

    init {
        refreshLayout?.also { layout ->
            val headerView = header ?: RefreshHeaderView(layout.context).apply {
                // Only the default header gets this callback. A supplied header is used as is.
                refreshPositionChanged = this@RefreshHelper.refreshPositionChanged
            }

            layout.apply {
                setHeaderView(headerView)
                setDisableLoadMore(true)
                setDisablePerformLoadMore(true)
                setEnableAutoLoadMore(false)
                setEnableOverScroll(false)
                setDisableWhenAnotherDirectionMove(true)
                setEnableCompatSyncScroll(true)
                setEnablePerformFreshWhenFling(false)
                // Milliseconds the header takes to close.
                setDurationToCloseHeader(800)

                setOnRefreshListener(RefreshHelperListener(this@RefreshHelper))
            }

            // Dropping the reference on destroy stops this helper from holding the layout past its
            // lifecycle. If no owner is found at construction, no observer is added and the
            // reference is kept.
            layout.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    refreshLayout = null
                }
            })
        }
    }

    fun isRefreshing(): Boolean {
        return refreshLayout?.isRefreshing ?: false
    }

    fun autoRefresh() {
        refreshLayout?.also { layout ->
            if (layout.isRefreshing) {
                return@also
            }

            // Scroll the content back to the top first
            val targetView = layout.scrollTargetView
            if (targetView != null) {
                if (targetView is RecyclerView) {
                    targetView.scrollToPosition(0)
                } else if (targetView is ScrollView) {
                    targetView.scrollTo(0, 0)
                } else if (targetView is NestedScrollView) {
                    targetView.scrollTo(0, 0)
                }
            }
            // Only RecyclerView, ScrollView and NestedScrollView targets are scrolled above. Other
            // types stay where they are.
            // The library starts the refresh only from its idle state; the header's icon is shown
            // first. A custom header of another type is left as is.
            if (!layout.isLoadingMore && !layout.isAutoRefresh) {
                layout.headerView?.also { (it as? RefreshHeaderView)?.imageView?.visibility = View.VISIBLE }
                layout.autoRefresh(true)
            }
        }
    }

    // Other names callers use for autoRefresh and finishRefresh.
    fun startRefresh() = autoRefresh()
    fun refresh() = autoRefresh()
    fun refreshComplete() = finishRefresh()
    fun stopRefreshing() = finishRefresh()
    fun finish() = finishRefresh()

    fun finishRefresh() {
        refreshLayout?.also { layout ->
            // Marks the refresh as successful and lets the header close; nothing happens unless a
            // refresh or load is running.
            if (layout.isRefreshing || layout.isLoadingMore) {
                layout.refreshComplete(true)
            }
        }
    }
}
