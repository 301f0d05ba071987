/*
 * Shows or hides the share panel's optional entries based on the repository's share config and
 * token, and turns every tap into a call on SharePanelCallback. bindRecordAndDubbing decides
 * whether the record and dubbing-video entries are visible. bindActions sets download visibility
 * and attaches the remaining click listeners. The dubbing-video entry gets its visibility in the
 * first method and its listener in the second, so both methods must run before that entry is fully
 * wired.
 */
package com.velvoto.crucio.ui.story.share.image.components

import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeStorySharePanelBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.ui.story.share.image.ShareStoryRepository
import unnamed.isRecordRestricted

class StorySharePanelComponent(
    private val callback: SharePanelCallback
) : ComponentBinding<IncludeStorySharePanelBinding>() {

    fun bindRecordAndDubbing(repository: ShareStoryRepository) {
        // A null or empty share token hides the dubbing-video entry. Its click listener is still
        // attached in bindActions either way.
        if (repository.shareToken.isNullOrEmpty()) {
            binding.shareDubbingVideoView.isVisible = false
        } else {
            binding.shareDubbingVideoView.isVisible = true
        }
        // Recording is offered only when screen cast is enabled in the config and the story is not
        // record-restricted. When either check fails, the view is hidden and no listener is set
        // here.
        if (repository.shareConfig.enableScreenCast && !repository.storyComposite.isRecordRestricted()) {
            binding.shareRecordView.isVisible = true
            binding.shareRecordView.setOnClickListener {
                callback.onRecord()
            }
        } else {
            binding.shareRecordView.isVisible = false
        }
    }

    fun bindActions(repository: ShareStoryRepository) {
        // The download entry follows enableSaveLocal alone, and its listener is attached only when
        // it is shown.
        if (repository.shareConfig.enableSaveLocal) {
            binding.downloadView.isVisible = true
            binding.downloadView.setOnClickListener {
                callback.onDownload()
            }
        } else {
            binding.downloadView.isVisible = false
        }

        // Each platform view passes a fixed integer code to onPlatformSelected, and the callback
        // decides what the code means. The codes do not follow the order of the views: WeChat
        // sends 1, Kwai sends 8 and Douyin sends 3.
        binding.shareWechatView.setOnClickListener {
            callback.onPlatformSelected(1)
        }
        binding.shareTimelineView.setOnClickListener {
            callback.onPlatformSelected(2)
        }
        binding.shareKwaiView.setOnClickListener {
            callback.onPlatformSelected(8)
        }
        binding.shareWeiboView.setOnClickListener {
            callback.onPlatformSelected(6)
        }
        binding.shareQqView.setOnClickListener {
            callback.onPlatformSelected(7)
        }
        binding.shareDouyinView.setOnClickListener {
            callback.onPlatformSelected(3)
        }
        binding.shareRedView.setOnClickListener {
            callback.onPlatformSelected(4)
        }
        binding.shareVideoView.setOnClickListener {
            callback.onPlatformSelected(5)
        }
        binding.shareDubbingView.setOnClickListener {
            callback.onDubbing()
        }
        binding.sharePosterView.setOnClickListener {
            callback.onPoster()
        }
        binding.shareDubbingVideoView.setOnClickListener {
            callback.onDubbingVideo()
        }
    }

    /**
     * Implemented by the panel's host, with one method per tappable entry. onPlatformSelected
     * receives the integer code hard-wired to each platform view in bindActions.
     */
    interface SharePanelCallback {
        fun onPlatformSelected(platform: Int)
        fun onDownload()
        fun onRecord()
        fun onDubbing()
        fun onPoster()
        fun onDubbingVideo()
    }
}
