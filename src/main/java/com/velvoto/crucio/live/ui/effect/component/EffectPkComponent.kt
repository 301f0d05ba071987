/*
 * Plays two fixed PK animations, fight and enter, from app assets on one bound PAG view. The view
 * is shown for each play and hidden again when the animation ends. bindView installs the end
 * callback, and onDestroyView stops playback and releases PAG's cache.
 */
package com.velvoto.crucio.live.ui.effect.component

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeLiveEffectPkBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.ui.widget.pag.SkyPagView

class EffectPkComponent : ComponentBinding<IncludeLiveEffectPkBinding>() {

    private class BindingPagCallback(private val binding: IncludeLiveEffectPkBinding) : SkyPagView.PagCallback {
        override fun onPlayBegin() {}

        override fun onPlayEnd() {
            binding.livePkPagView.isGone = true
            binding.livePkPagView.flush() // 强制pag刷新帧，设置不可见
        }
    }

    override fun bindView(binding: IncludeLiveEffectPkBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.livePkPagView.pagCallback = BindingPagCallback(binding)
    }

    /**
     * Stops playback and frees the cache through the binding before delegating to super.
     */
    override fun onDestroyView() {
        binding.livePkPagView.stop()
        // 主动销毁 PAG 内置的 native lib 的文件 cache
        binding.livePkPagView.freeCache()
        super.onDestroyView()
    }

    // 对战效果
    fun playFightEffect() {
        // Stopping first lets a call made mid-animation restart it; the path is replaced only when
        // a different asset was set last.
        binding.livePkPagView.stop()
        binding.livePkPagView.isVisible = true
        if (binding.livePkPagView.path != "assets://live/live_pk_fight_effect.pag") {
            binding.livePkPagView.setPath("assets://live/live_pk_fight_effect.pag")
        }
        binding.livePkPagView.playInternal()
    }

    // 进入对战效果
    fun playEnterEffect() {
        // Same sequence as playFightEffect, using the enter asset.
        binding.livePkPagView.stop()
        binding.livePkPagView.isVisible = true
        if (binding.livePkPagView.path != "assets://live/live_pk_enter_effect.pag") {
            binding.livePkPagView.setPath("assets://live/live_pk_enter_effect.pag")
        }
        binding.livePkPagView.playInternal()
    }

    companion object
}
