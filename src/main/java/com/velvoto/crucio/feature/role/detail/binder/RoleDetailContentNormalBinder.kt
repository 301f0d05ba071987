/*
 * Runs the barrage auto-scroll for the normal role detail layout: onStart launches a coroutine
 * ticker in the lifecycle scope that moves rvBarrage 10 px per tick, and onStop cancels it;
 * barrageJob keeps at most one ticker alive.
 */
package com.velvoto.crucio.feature.role.detail.binder

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.databinding.IncludeRoleDetailNormalBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.role.detail.adapter.RoleBarrageAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.kotlinext.coroutines.flow.FlowTimer
import unnamed.DimenUtils

class RoleDetailContentNormalBinder : BaseBinder<IncludeRoleDetailNormalBinding>() {
    val barrageAdapter = RoleBarrageAdapter()
    val barrageHeight = DimenUtils.dp(160)
    private var barrageJob: Job? = null

    override fun onBound() {
        binding?.run {
        }
    }

    fun startBarrageAutoScroll() {
        // onBound adds no items here, so the ticker starts only once barrageAdapter has been
        // filled.
        if (barrageAdapter.items.isEmpty()) {
            return
        }
        // A null or completed job passes, so repeated onStart calls launch one ticker.
        if (barrageJob?.isActive != true) {
            barrageJob = lifecycleOwner?.lifecycleScope?.launch {
                // Nudge the barrage list a little on every tick
                FlowTimer.interval(30, 30)
                    .flowOn(Dispatchers.IO)
                    .catch { }
                    .collect {
                        binding?.rvBarrage?.smoothScrollBy(10, 0)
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
        // Clearing the job lets the next onStart start again.
        barrageJob?.apply {
            cancel()
            barrageJob = null
        }
    }
}
