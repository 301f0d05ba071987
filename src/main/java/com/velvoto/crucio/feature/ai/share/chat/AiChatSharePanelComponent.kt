/*
 * Wires the share panel's eleven click targets to a ShareCallback. Eight platform views each
 * report a fixed number from 1 to 8, and the close, copy-image and save-image views each map to
 * their own callback method. The panel keeps no state: every handler ignores its View argument and
 * just forwards the click, so the callback implementer decides what each platform number means.
 * Listeners exist only after bindView runs.
 */
package com.velvoto.crucio.feature.ai.share.chat

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeAiChatSharePanelBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

/**
 * AI 聊天分享面板组件
 * 点击各分享选项时通过回调通知外部
 */
class AiChatSharePanelComponent(
    private val callback: ShareCallback
) : ComponentBinding<IncludeAiChatSharePanelBinding>() {

    override fun bindView(binding: IncludeAiChatSharePanelBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // The listeners are registered in a different order from the numbering, but each view's
        // number comes from its own handler, for example eighthPlatformView reports 8 regardless
        // of its position in this list.
        binding.firstPlatformView.setOnClickListener { onFirstPlatformClick(it) }
        binding.secondPlatformView.setOnClickListener { onSecondPlatformClick(it) }
        binding.eighthPlatformView.setOnClickListener { onEighthPlatformClick(it) }
        binding.sixthPlatformView.setOnClickListener { onSixthPlatformClick(it) }
        binding.seventhPlatformView.setOnClickListener { onSeventhPlatformClick(it) }
        binding.thirdPlatformView.setOnClickListener { onThirdPlatformClick(it) }
        binding.fourthPlatformView.setOnClickListener { onFourthPlatformClick(it) }
        binding.fifthPlatformView.setOnClickListener { onFifthPlatformClick(it) }
        binding.closeView.setOnClickListener { onDismissClick(it) }
        binding.copyImageView.setOnClickListener { onCopyImageClick(it) }
        binding.saveImageView.setOnClickListener { onSaveImageClick(it) }
    }

    /**
     * 复制图片
     */
    private fun onCopyImageClick(view: View) {
        // The callback receives no image and no platform number, so the implementer must supply
        // whatever is copied or saved.
        callback.onCopyImage()
    }

    /**
     * 保存图片
     */
    private fun onSaveImageClick(view: View) {
        callback.onSaveImage()
    }

    private fun onFirstPlatformClick(view: View) {
        // Each number matches the ordinal in its view's name, and the callback relies on these
        // values, so changing one changes which platform the implementer receives.
        callback.onPlatformSelected(1)
    }

    private fun onSecondPlatformClick(view: View) {
        callback.onPlatformSelected(2)
    }

    private fun onThirdPlatformClick(view: View) {
        callback.onPlatformSelected(3)
    }

    private fun onFourthPlatformClick(view: View) {
        callback.onPlatformSelected(4)
    }

    private fun onFifthPlatformClick(view: View) {
        callback.onPlatformSelected(5)
    }

    private fun onSixthPlatformClick(view: View) {
        callback.onPlatformSelected(6)
    }

    private fun onSeventhPlatformClick(view: View) {
        callback.onPlatformSelected(7)
    }

    private fun onEighthPlatformClick(view: View) {
        callback.onPlatformSelected(8)
    }

    /**
     * 关闭
     */
    private fun onDismissClick(view: View) {
        // The panel only notifies the callback and does not hide itself, so closing is left to the
        // implementer.
        callback.onDismiss()
    }

    /**
     * 面板点击回调接口
     */
    interface ShareCallback {
        /**
         * 平台选中回调
         * @param platform 平台类型编号
         */
        fun onPlatformSelected(platform: Int)

        /**
         * 复制图片
         */
        fun onCopyImage()

        /**
         * 保存图片
         */
        fun onSaveImage()

        /**
         * 关闭面板
         */
        fun onDismiss()
    }
}
