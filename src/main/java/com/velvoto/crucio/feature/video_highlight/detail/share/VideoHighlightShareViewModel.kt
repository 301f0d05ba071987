/*
 * Turns the detail view model's current shareUrl into something shareable: either a content Uri
 * for the downloaded video, or a ShareEntity for a third-party channel picked by index. Both paths
 * download on Dispatchers.IO and turn any failure into null through runCatching. Built entities go
 * into a buffered Channel exposed as shareEventFlow, so each entity reaches a single collector
 * once, while failures surface as toasts instead.
 */
package com.velvoto.crucio.feature.video_highlight.detail.share

import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.App
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext
import unnamed.ShareChannelMapper
import unnamed.ShareContentFactory
import unnamed.ShareEntity
import unnamed.ShareParams
import unnamed.ToastUtils

/**
 * 视频高光分享 ViewModel：获取分享用视频 Uri、第三方分享，
 * 分享事件通过 Channel 发出。
 */
class VideoHighlightShareViewModel(
    private val detailViewModel: VideoHighlightDetailViewModel
) : ViewModel() {

    companion object {}

    /**
     * BUFFERED lets trySend enqueue entities even before a collector is active, up to the default
     * capacity.
     */
    private val shareEvents = Channel<ShareEntity>(Channel.BUFFERED)
    val shareEventFlow: Flow<ShareEntity> = shareEvents.receiveAsFlow()

    /** 获取分享用视频 Uri，失败时返回 Uri.EMPTY */
    suspend fun getShareVideoUri(): Uri {
        // A missing video info, a null shareUrl and an empty URL all return Uri.EMPTY without
        // starting a download.
        val url = detailViewModel.videoInfoState.value?.shareUrl ?: return Uri.EMPTY
        if (url.isEmpty()) return Uri.EMPTY
        return withContext(Dispatchers.IO) {
            // A download exception, a null file or a getUriForFile failure all become null here,
            // which then falls back to Uri.EMPTY.
            runCatching {
                val file = requireNotNull(detailViewModel.downloadVideo(url))
                FileProvider.getUriForFile(
                    App.getContext(),
                    "com.velvoto.crucio.fileprovider",
                    file
                )
            }.getOrNull()
        } ?: Uri.EMPTY
    }

    /** 第三方分享 */
    fun shareThirdPartyVideo(index: Int) {
        // Checked on the caller's thread before launching, so a missing URL shows a toast at once
        // and no coroutine starts.
        val url = detailViewModel.videoInfoState.value?.shareUrl
        if (url.isNullOrEmpty()) {
            ToastUtils.showToast("视频信息获取失败")
            return
        }
        viewModelScope.launch {
            // Set before the IO work and reset after it on both outcomes, because runCatching
            // keeps exceptions from skipping the reset.
            detailViewModel.setDeleting(true)
            val shareEntity = withContext(Dispatchers.IO) {
                runCatching {
                    val file = requireNotNull(detailViewModel.downloadVideo(url))
                    // The same channel name goes into both the share content and the ShareParams
                    // JSON.
                    val shareChannel = ShareChannelMapper.getShareChannelName(index)
                    ShareContentFactory.createWithList(
                        shareChannel,
                        file.absolutePath,
                        null,
                        ShareParams.toJson(
                            "story_highlight",
                            detailViewModel.uuid,
                            "story_highlight_detail",
                            shareChannel
                        )
                    )
                }.getOrNull()
            }
            detailViewModel.setDeleting(false)
            if (shareEntity != null) {
                // trySend does not suspend, so the coroutine finishes right after handing the
                // entity to shareEventFlow.
                shareEvents.trySend(shareEntity)
            } else {
                ToastUtils.showToast("视频获取失败")
            }
        }
    }
}
