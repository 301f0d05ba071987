/*
 * Share panel that does no sharing itself and passes every button click to the
 * SharePlatformCallback given at construction. bindView sets click listeners on eight platform
 * views, and each one passes its own fixed integer to onPlatformClick. It also wires the
 * download-image, more, copy-link, download-video and dismiss views to their own callback methods.
 * setDownloadVideoVisible only controls whether the download-video option is shown.
 */
package com.velvoto.crucio.feature.ai.share.bot.components

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeAiCharacterSharePanelBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

class AiCharacterSharePanelComponent(
    private val callback: SharePlatformCallback
) : ComponentBinding<IncludeAiCharacterSharePanelBinding>() {

    /**
     * GONE rather than INVISIBLE, so the hidden option takes no space in the layout.
     */
    fun setDownloadVideoVisible(show: Boolean) {
        getBinding().downloadVideoView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun bindView(binding: IncludeAiCharacterSharePanelBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // The eight platform views use the codes 1 to 8, each exactly once. The callback tells
        // platforms apart only by this integer, so any change here must match what the
        // implementation expects.
        binding.wechatView.setOnClickListener {
            callback.onPlatformClick(1)
        }
        binding.momentsView.setOnClickListener {
            callback.onPlatformClick(2)
        }
        binding.xhsView.setOnClickListener {
            callback.onPlatformClick(8)
        }
        binding.douyinView.setOnClickListener {
            callback.onPlatformClick(6)
        }
        binding.kuaishouView.setOnClickListener {
            callback.onPlatformClick(7)
        }
        binding.weiboView.setOnClickListener {
            callback.onPlatformClick(3)
        }
        binding.qqView.setOnClickListener {
            callback.onPlatformClick(4)
        }
        binding.qzoneView.setOnClickListener {
            callback.onPlatformClick(5)
        }
        binding.downloadImageView.setOnClickListener {
            callback.onDownloadImageClick()
        }
        binding.moreView.setOnClickListener {
            callback.onMoreClick()
        }
        binding.copyLinkView.setOnClickListener {
            callback.onCopyLinkClick()
        }
        binding.downloadVideoView.setOnClickListener {
            callback.onDownloadVideoClick()
        }
        binding.dismissView.setOnClickListener {
            callback.onDismissClick()
        }
    }

    /**
     * Implemented by the host screen. onPlatformClick receives one of the codes set in bindView,
     * and each other method matches exactly one non-platform button.
     */
    interface SharePlatformCallback {
        fun onPlatformClick(platform: Int)
        fun onDismissClick()
        fun onDownloadImageClick()
        fun onMoreClick()
        fun onCopyLinkClick()
        fun onDownloadVideoClick()
    }
}
