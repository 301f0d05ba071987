package com.velvoto.crucio.view.refreshlayout

import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import refreshheader.RefreshHeader
import refreshindicator.RefreshIndicator
import me.dkzwm.widget.srl.SmoothRefreshLayout

class RefreshHelper(
    _refreshLayout: SmoothRefreshLayout?,
    val headerView: RefreshHeader<RefreshIndicator>? = null,
    private var refreshPositionChanged: ((Int) -> Unit)? = null
) {
    private var refreshLayout: SmoothRefreshLayout? = _refreshLayout

    var refreshListener: (() -> Unit)? = null

    init {
        _refreshLayout?.apply {
            // 初始化Layout
            setupRefreshLayout(this, headerView)

            // Registers only if a lifecycle owner is already attached to the view. Otherwise the
            // layout reference is kept for the helper's whole life.
            this.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // After this, every method returns false or does nothing.
                    this@RefreshHelper.refreshLayout = null
                }
            })
        }
    }

    fun setupRefreshLayout(refreshLayout: SmoothRefreshLayout, headerView: RefreshHeader<RefreshIndicator>?) {
        // Only the default header is wired to refreshPositionChanged. A supplied headerView never
        // receives it.
        refreshLayout.setHeaderView(headerView ?: RefreshHeaderView(refreshLayout.context).apply {
            refreshPositionChanged = this@RefreshHelper.refreshPositionChanged
        })

        refreshLayout.setDisableLoadMore(true)

        refreshLayout.setDisablePerformLoadMore(true)

        refreshLayout.setEnableAutoLoadMore(false)

        refreshLayout.setEnableOverScroll(false)

        refreshLayout.setDisableWhenAnotherDirectionMove(true)

        refreshLayout.setEnableCompatSyncScroll(true)
        refreshLayout.setEnablePerformFreshWhenFling(false)

        refreshLayout.setDurationToCloseHeader(800)

        // Only b() forwards to refreshListener; a() does nothing.
        refreshLayout.setOnRefreshListener(object : SmoothRefreshLayout.m_2 {
            override fun a() {
            }

            override fun b() {
                refreshListener?.invoke()
            }
        })
    }

    fun canRefresh(): Boolean {
        val layout = refreshLayout ?: return false
        return !layout.Y() && layout.isEnabled
    }

    fun isRefreshing(): Boolean {
        val layout = refreshLayout ?: return false
        return layout.Y()
    }

    fun scrollToTop() {
        val layout = refreshLayout ?: return

        // Returns while Y() is true, the same condition isRefreshing() reports.
        if (layout.Y()) {
            return
        }

        // Only these three view types are scrolled to the top. f() still runs for any other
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

        layout.f()
    }

    fun finishRefresh() {
        refreshLayout?.u0()
    }
}
