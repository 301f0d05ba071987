/*
 * Sets up a SmoothRefreshLayout for pull-down refresh only and wraps it in null-tolerant queries
 * and commands. Construction installs the header and settings, then ties the helper to the view
 * tree's lifecycle so the layout reference is dropped on destroy. After that, every query returns
 * false and every command does nothing. Callers assign refreshListener to react when a refresh
 * starts, and call finishRefresh to end it.
 */
package com.velvoto.crucio.view.refreshlayout

import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import me.dkzwm.widget.srl.extra.IRefreshView
import me.dkzwm.widget.srl.indicator.IIndicator
import com.velvoto.crucio.ui.refreshlayout.RefreshHeaderView
import me.dkzwm.widget.srl.SmoothRefreshLayout

class RefreshHelper(
    _refreshLayout: SmoothRefreshLayout?,
    val headerView: IRefreshView<IIndicator>? = null,
    private var refreshPositionChanged: ((Int) -> Unit)? = null
) {
    /**
     * A mutable copy of the constructor argument, so the destroy observer can clear it; every
     * method reads this field, not the argument.
     */
    private var refreshLayout: SmoothRefreshLayout? = _refreshLayout

    /**
     * Read at the moment onRefreshing fires, so it can be assigned after construction; while null,
     * refreshes start without notifying anyone.
     */
    var refreshListener: (() -> Unit)? = null

    init {
        _refreshLayout?.apply {
            // 初始化Layout
            setupRefreshLayout(this, headerView)

            // The observer is only registered if a lifecycle owner is found when the helper is
            // built; otherwise the reference is never cleared.
            this.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    this@RefreshHelper.refreshLayout = null
                }
            })
        }
    }

    /**
     * A supplied headerView is used as is. Without one, a new RefreshHeaderView is created and
     * given the helper's refreshPositionChanged as it stands at call time.
     */
    fun setupRefreshLayout(refreshLayout: SmoothRefreshLayout, headerView: IRefreshView<IIndicator>?) {
        refreshLayout.setHeaderView(headerView ?: RefreshHeaderView(refreshLayout.context).apply {
            refreshPositionChanged = this@RefreshHelper.refreshPositionChanged
        })

        // These three calls switch off every load-more path, leaving only the top refresh active.
        refreshLayout.setDisableLoadMore(true)

        refreshLayout.setDisablePerformLoadMore(true)

        refreshLayout.setEnableAutoLoadMore(false)

        refreshLayout.setEnableOverScroll(false)

        refreshLayout.setDisableWhenAnotherDirectionMove(true)

        refreshLayout.setEnableCompatSyncScroll(true)
        refreshLayout.setEnablePerformFreshWhenFling(false)

        // The header takes 800 ms to close after a refresh completes.
        refreshLayout.setDurationToCloseHeader(800)

        // Only onRefreshing forwards to refreshListener; onLoadingMore does nothing.
        refreshLayout.setOnRefreshListener(object : SmoothRefreshLayout.OnRefreshListener {
            override fun onLoadingMore() {
            }

            override fun onRefreshing() {
                refreshListener?.invoke()
            }
        })
    }

    /**
     * Returns false after destroy, while a refresh is running, or while the layout is disabled.
     */
    fun canRefresh(): Boolean {
        val layout = refreshLayout ?: return false
        return !layout.isRefreshing && layout.isEnabled
    }

    fun isRefreshing(): Boolean {
        val layout = refreshLayout ?: return false
        return layout.isRefreshing
    }

    /**
     * Jumps the content to its top, then triggers a refresh programmatically; does nothing after
     * destroy.
     */
    fun scrollToTop() {
        val layout = refreshLayout ?: return

        // Returns while a refresh runs, the same condition isRefreshing() reports.
        if (layout.isRefreshing) {
            return
        }

        // Only these three view types are scrolled to the top. autoRefresh() still runs for any other
        // target.
        when (val targetView = layout.getScrollTargetView()) {
            is RecyclerView -> {
                targetView.scrollToPosition(0)
            }
            is ScrollView -> {
                targetView.scrollTo(0, 0)
            }
            is NestedScrollView -> {
                targetView.scrollTo(0, 0)
            }
        }

        layout.autoRefresh()
    }

    /**
     * Ends the current refresh; does nothing once the layout reference has been cleared.
     */
    fun finishRefresh() {
        refreshLayout?.refreshComplete()
    }
}
