/*
 * Holds the voice row's playing-state animation and returns its status view to idle, and
 * AudioStatePlayingCallback calls resetToIdle when that animation ends.
 */
package com.velvoto.crucio.feature.ugc_aiif.character.component

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeAugcCharacterManagerVoiceBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.VoiceCallback

class AugcCharacterManagerVoiceComponent(val callback: VoiceCallback) : BaseContract.ComponentBinding<IncludeAugcCharacterManagerVoiceBinding>() {
    // 播放状态动画
    var drawable: AnimatedVectorDrawableCompat? = null

    /**
     * Removes callbacks and stops the animation before dropping it, so nothing keeps running after
     * the view is gone.
     */
    override fun onDestroyView() {
        drawable?.apply {
            clearAnimationCallbacks()
            stop()
        }
        drawable = null
    }

    /** Whether a view binding is held, so a late animation callback can tell it was released. */
    fun isBound(): Boolean = hasViewBinding()

    /**
     * Uses binding directly, so callers must check isBound first.
     */
    fun resetToIdle() {
        drawable?.apply {
            clearAnimationCallbacks()
            stop()
        }
        binding.statusView.isActivated = false
        binding.statusView.setImageResource(R.drawable.audio_state_idle_left_black_daynight)
    }
}
