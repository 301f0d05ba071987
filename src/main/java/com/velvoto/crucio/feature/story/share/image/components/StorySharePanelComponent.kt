/*
 * Connects the buttons of the share panel to a PanelCallback the host supplies. bindData sets
 * every click listener and shows the save button only when the share option allows saving.
 * bindSubtitle is called on its own and sets only whether the copy link button is visible.
 */
package com.velvoto.crucio.feature.story.share.image.components

import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeStorySharePanelBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.story.share.image.ShareStoryRepository

class StorySharePanelComponent(private val callback: PanelCallback) : BaseContract.ComponentBinding<IncludeStorySharePanelBinding>() {
    /**
     * Receives every panel action. A share channel is reported as a fixed integer id, not as a
     * view.
     */
    interface PanelCallback {
        fun onShareChannel(channel: Int)

        fun onSaveImage()

        fun onCopyLink()

        fun onShowMore()

        fun onClose()
    }

    fun bindData(repository: ShareStoryRepository) {
        // When saving is disabled the view is only hidden, and no listener is set on it here.
        if (repository.shareOption.saveEnabled) {
            requireBinding().saveView.isVisible = true
            requireBinding().saveView.setOnClickListener {
                callback.onSaveImage()
            }
        } else {
            requireBinding().saveView.isVisible = false
        }
        // Each channel view passes its own fixed id. The ids are not in view order (1, 2, 8, 6, 7,
        // 3, 4, 5), so the number names the channel, not its position.
        requireBinding().shareChannel1View.setOnClickListener {
            callback.onShareChannel(1)
        }
        requireBinding().shareChannel2View.setOnClickListener {
            callback.onShareChannel(2)
        }
        requireBinding().shareChannel8View.setOnClickListener {
            callback.onShareChannel(8)
        }
        requireBinding().shareChannel6View.setOnClickListener {
            callback.onShareChannel(6)
        }
        requireBinding().shareChannel7View.setOnClickListener {
            callback.onShareChannel(7)
        }
        requireBinding().shareChannel3View.setOnClickListener {
            callback.onShareChannel(3)
        }
        requireBinding().shareChannel4View.setOnClickListener {
            callback.onShareChannel(4)
        }
        requireBinding().shareChannel5View.setOnClickListener {
            callback.onShareChannel(5)
        }
        requireBinding().moreView.setOnClickListener {
            callback.onShowMore()
        }
        requireBinding().closeView.setOnClickListener {
            callback.onClose()
        }
        requireBinding().copyLinkView.setOnClickListener {
            callback.onCopyLink()
        }
    }

    /**
     * The copy link listener is set in bindData, while its visibility follows copyText here. For
     * example, null or "" hides the button.
     */
    fun bindSubtitle(repository: ShareStoryRepository) {
        requireBinding().copyLinkView.isVisible = !repository.copyText.isNullOrEmpty()
    }
}
