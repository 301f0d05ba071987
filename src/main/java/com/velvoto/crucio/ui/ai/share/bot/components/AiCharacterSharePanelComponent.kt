/*
 * Connects each button of the share panel to a ShareCallback supplied at construction. Eight share
 * targets send integer codes 1 to 8 through onShare. Report, save image, more and copy link each
 * have their own method. Listeners are attached only in bindView, so clicks reach the callback
 * only after binding.
 */
package com.velvoto.crucio.ui.ai.share.bot.components

import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeAiCharacterSharePanelBinding
import com.velvoto.crucio.ui.base.BaseContract

class AiCharacterSharePanelComponent(
    private val callback: ShareCallback
) : BaseContract.ComponentBinding<IncludeAiCharacterSharePanelBinding>() {
    /**
     * Calls the base bindView first, then attaches one listener per button. The codes are fixed
     * here; for example, weixinCircleView sends 2.
     */
    override fun bindView(binding: IncludeAiCharacterSharePanelBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.weixinView.setOnClickListener {
            callback.onShare(1)
        }
        binding.weixinCircleView.setOnClickListener {
            callback.onShare(2)
        }
        binding.awemeView.setOnClickListener {
            callback.onShare(8)
        }
        binding.smsView.setOnClickListener {
            callback.onShare(6)
        }
        binding.systemShareView.setOnClickListener {
            callback.onShare(7)
        }
        binding.qqView.setOnClickListener {
            callback.onShare(3)
        }
        binding.qqZoneView.setOnClickListener {
            callback.onShare(4)
        }
        binding.otherShareView.setOnClickListener {
            callback.onShare(5)
        }
        binding.reportView.setOnClickListener {
            callback.onReport()
        }
        binding.saveImageView.setOnClickListener {
            callback.onSaveImage()
        }
        binding.moreView.setOnClickListener {
            callback.onMore()
        }
        binding.copyLinkView.setOnClickListener {
            callback.onCopyLink()
        }
    }

    interface ShareCallback {
        /**
         * This panel passes 1 to 8, and the codes do not follow button order: awemeView sends 8
         * while smsView sends 6.
         */
        fun onShare(platform: Int)
        fun onMore()
        fun onReport()
        fun onCopyLink()
        fun onSaveImage()
    }
}
