package com.velvoto.crucio.ui.refreshlayout

import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import me.dkzwm.widget.srl.SmoothRefreshLayout
import unnamed.CustomHeightItem
import unnamed.RefreshHelperListener

/**
 * Applies the shared refresh setup to a SmoothRefreshLayout. Every method does nothing once
 * refreshLayout is null.
 */
class RefreshHelper(
    private var refreshLayout: SmoothRefreshLayout?,
    header: CustomHeightItem? = null,
    private val refreshPositionChanged: ((Int) -> Unit)? = null
) {
    var onFinish: (() -> Unit)? = null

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
        return refreshLayout?.E() ?: false
    }

    fun autoRefresh() {
        refreshLayout?.also { layout ->
            if (layout.E()) {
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
            if (layout.r == 1 && !layout.o()) {
                layout.r = 2
                // The cast throws unless d is null or a RefreshHeaderView, so a custom header of
                // another type fails here.
                layout.d?.also { (it as RefreshHeaderView).imageView.visibility = View.VISIBLE }
                layout.g.l = 2
                layout.s = 0x16
                layout.i = true
                if (layout.f.g <= 0) {
                    layout.j = false
                } else {
                    layout.V(true)
                }
            }
        }
    }

    fun finishRefresh() {
        refreshLayout?.also { layout ->
            layout.f0 = true
            if (layout.E() || layout.w()) {
                val mFlag: Int = layout.R_2
                // Clears bit 0x800000 when it is set. Otherwise it clears bits 0x40400, because f0
                // was set to true just above.
                if (mFlag and 0x800000 > 0) {
                    layout.R_2 = mFlag and 0x800000.inv()
                } else if (layout.f0) {
                    layout.R_2 = mFlag and 0x40400.inv()
                }
                layout.r = 5
                // The first argument is also true when bit 0x40000 of R_2 is clear.
                layout.O(!layout.y() || layout.R_2 and 0x40000 <= 0, true)
            }
        }
    }
}
