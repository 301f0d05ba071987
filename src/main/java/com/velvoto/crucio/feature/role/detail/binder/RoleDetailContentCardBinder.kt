/*
 * Binds the role card pager and the barrage strip of the role detail screen. onBound fills the
 * card adapter from the callback, snaps pages with a PagerSnapHelper, scrolls to the current role
 * and attaches CardPageScrollListener, which reads cardAdapter and callback back from this binder.
 * A coroutine ticker then nudges the barrage list. onStart restarts it, onStop cancels it, and
 * barrageJob is the shared handle that keeps at most one ticker running.
 */
package com.velvoto.crucio.feature.role.detail.binder

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeRoleDetailCardBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.role.detail.adapter.RoleDetailCardAdapter
import com.velvoto.crucio.feature.role.detail.adapter.RoleDetailCardBarrageAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.kotlinext.coroutines.flow.FlowTimer
import unnamed.InsetsPaddingApplier
import unnamed.RoleDetailFragmentCallback

class RoleDetailContentCardBinder(val callback: RoleDetailFragmentCallback) : BaseBinder<IncludeRoleDetailCardBinding>() {
    val cardAdapter = RoleDetailCardAdapter().apply {
        listener = InsetsPaddingApplier(this@RoleDetailContentCardBinder, 23)
    }
    val barrageAdapter = RoleDetailCardBarrageAdapter()
    private var barrageJob: Job? = null
    val snapHelper = PagerSnapHelper()

    override fun onBound() {
        binding?.run {
            val roles = callback.getBackgroundRoles()
            cardAdapter.replaceItems(roles)

            cardRecyclerView.adapter = cardAdapter
            cardRecyclerView.layoutManager = LinearLayoutManager(App.getContext(), RecyclerView.HORIZONTAL, false)
            cardRecyclerView.clipToPadding = false
            cardRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            snapHelper.attachToRecyclerView(cardRecyclerView)

            val currentRoleUuid = callback.getCurrentRoleUuid()
            // If no role matches, the list starts at position 100; with roles a, b, c and current
            // uuid b, it starts at 1.
            val roleIndex = roles.indexOfFirst { it.uuid == currentRoleUuid }
            val position = if (roleIndex >= 0) roleIndex else 100

            cardRecyclerView.scrollToPosition(position)
            cardRecyclerView.addOnScrollListener(CardPageScrollListener(this@RoleDetailContentCardBinder, this))

            // The listener writes the name only from onPageSelected, so the first name is set
            // here.
            tvRoleName.text = callback.getCurrentRole().name

            rvBarrage.layoutManager = object : LinearLayoutManager(App.getContext(), RecyclerView.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean = false
            }
            rvBarrage.adapter = barrageAdapter
            val lastRoles = callback.getLatestRoles()
            // The ticker starts only when there are recent roles to show.
            if (lastRoles.isNotEmpty()) {
                barrageAdapter.replaceItems(lastRoles)
                startBarrageAutoScroll()
            }
        }
    }

    fun startBarrageAutoScroll() {
        if (barrageAdapter.items.isEmpty()) {
            return
        }
        // A null or finished job passes this check, so calls from both onBound and onStart launch
        // one ticker, not two.
        if (barrageJob?.isActive != true) {
            // Without a lifecycle owner, barrageJob stays null and nothing scrolls.
            barrageJob = lifecycleOwner?.lifecycleScope?.launch {
                // Nudge the barrage list a little on every tick
                FlowTimer.interval(30, 30)
                    .flowOn(Dispatchers.IO)
                    .catch { }
                    .collect {
                        // Each tick shifts the barrage by 15 px horizontally; once the binding is
                        // gone, the null check skips the call.
                        binding?.rvBarrage?.smoothScrollBy(15, 0)
                    }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        startBarrageAutoScroll()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Nulling the job after cancel lets the next onStart launch a fresh ticker.
        barrageJob?.apply {
            cancel()
            barrageJob = null
        }
    }
}
