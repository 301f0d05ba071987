/*
 * Drives the voice header: bind switches between the empty state and the selected voice's name and
 * play button, while updateIcon refreshes only the play icon. Both read repository.selectedVoice
 * and share one animated drawable created in bindView, so bindView must run before either. Close
 * and play taps are forwarded to Callback.
 */
package com.velvoto.crucio.feature.ugc_aiif.voice

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.velvoto.crucio.databinding.IncludeAugcVoiceHeaderBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.theme.R

class AugcVoiceHeaderComponent(
    private val callback: Callback
) : BaseContract.ComponentBinding<IncludeAugcVoiceHeaderBinding>() {
    /**
     * Created in bindView; create can return null, so every use is null-safe.
     */
    private var animatedIcon: AnimatedVectorDrawableCompat? = null

    override fun bindView(
        binding: IncludeAugcVoiceHeaderBinding,
        lifecycleOwner: LifecycleOwner
    ) {
        super.bindView(binding, lifecycleOwner)
        animatedIcon = AnimatedVectorDrawableCompat.create(binding.root.context, com.velvoto.crucio.R.drawable.ic_live_animated_20)

        binding.closeView.setOnClickListener {
            callback.onClose()
        }
    }

    fun updateIcon(repository: AugcVoiceRepository) {
        // Does nothing when no voice is selected; the empty state is left to bind.
        val selected = repository.selectedVoice ?: return

        if (!selected.isPlaying) {
            ImageViewCompat.setImageTintList(binding.playView, ContextCompat.getColorStateList(binding.root.context, R.color.theme_text_100))
            animatedIcon?.stop()
            binding.playView.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_v5_play_fill_24))
        } else {
            ImageViewCompat.setImageTintList(binding.playView, ContextCompat.getColorStateList(binding.root.context, R.color.accent1_daynight))
            // Stopping before start restarts the animation from its first frame each time the icon
            // is reapplied.
            animatedIcon?.stop()
            binding.playView.setImageDrawable(animatedIcon)
            animatedIcon?.start()
        }
    }

    fun bind(repository: AugcVoiceRepository) {
        val selected = repository.selectedVoice

        if (selected == null) {
            // Stopped so the animation does not keep running behind the hidden voice layout.
            animatedIcon?.stop()

            binding.emptyView.visibility = View.VISIBLE
            binding.voiceLayout.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.voiceLayout.visibility = View.VISIBLE

            binding.nameView.text = selected.voice.name

            // The listener captures this selected item, so taps pass the voice as it was at bind
            // time until bind runs again.
            binding.playView.setOnClickListener {
                callback.onPlay(selected)
            }

            // Same icon logic as updateIcon: playing uses the accent tint and the animation,
            // otherwise the static play icon with the text tint.
            if (selected.isPlaying) {
                ImageViewCompat.setImageTintList(binding.playView, ContextCompat.getColorStateList(binding.root.context, R.color.accent1_daynight))
                animatedIcon?.stop()
                binding.playView.setImageDrawable(animatedIcon)
                animatedIcon?.start()
            } else {
                ImageViewCompat.setImageTintList(binding.playView, ContextCompat.getColorStateList(binding.root.context, R.color.theme_text_100))
                animatedIcon?.stop()
                binding.playView.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_v5_play_fill_24))
            }
        }
    }

    interface Callback {
        /**
         * 关闭
         */
        fun onClose()

        /**
         * 播放
         */
        fun onPlay(item: AugcVoiceItem)
    }
}
