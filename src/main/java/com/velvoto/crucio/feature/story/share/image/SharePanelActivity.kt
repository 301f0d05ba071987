package com.velvoto.crucio.feature.story.share.image

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.children
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.share.AppShareActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AppFileDirs
import unnamed.BitmapSaver
import unnamed.ShareChannelMapper
import unnamed.ShareContentFactory
import unnamed.ShareInfoResponse
import unnamed.ToastUtils
import java.io.File
import java.io.FileInputStream

/**
 * Base of the share screens with a share panel (the story share screen): renders the share info
 * its ui state gives, and draws the share card ([ShareStoryView] in the content) into the image
 * that is saved to the gallery or handed to a platform. The layout defaults to the story share
 * screen's (activity_story_share), so `viewBinding` can bind the content view.
 */
abstract class SharePanelActivity<VB : ViewBinding, S : Any>(
    @LayoutRes contentLayoutId: Int = R.layout.activity_story_share,
) : BaseActivity(contentLayoutId) {

    abstract val binding: VB
    abstract val viewModel: ShareStoryViewModel
    abstract val uiStateFlow: StateFlow<S?>
    abstract val sharePanel: SharePanel

    /** The last share image built (long or short), before it is saved. */
    abstract val pendingBitmapState: MutableStateFlow<Bitmap?>

    /** The circle the share goes to; null for shares outside a circle. */
    abstract val circleInfo: CircleInfo?

    abstract fun toShareInfoUiState(uiState: S): ShareInfoUiState?

    abstract fun renderView(shareInfo: ShareInfoResponse)

    abstract suspend fun buildLongBitmap(captureView: View): Bitmap?

    abstract suspend fun buildShortBitmap(captureView: View, bottomView: View): Bitmap?

    private var renderedInfo: ShareInfoResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uiStateFlow.collectWithLifecycle(this, collector = FlowCollector { state ->
            val uiState = state?.let { toShareInfoUiState(it) } ?: return@FlowCollector
            val shareInfo = uiState.shareInfo
            // Each share info is rendered once, when it is finished.
            if (uiState.finished && shareInfo != null && shareInfo != renderedInfo) {
                renderedInfo = shareInfo
                renderView(shareInfo)
            }
        })
    }

    /** Saves the share image to the gallery; an image of the same link already there counts as saved. */
    suspend fun downloadImage(url: String) {
        val values = AppFileDirs.MediaContent.createImageValues("story_share_" + url.hashCode())
        val successText = App.getContext().getString(R.string.save_image_success_format, App.getContext().getString(R.string.app_name))
        if (AppFileDirs.MediaContent.deleteMedia(values)) {
            ToastUtils.showToast(successText)
            return
        }
        runCatching {
            val file = saveShareImage(quality = 100, shortImage = false)
            AppFileDirs.MediaContent.insertImage(values, FileInputStream(file))
            ToastUtils.showToast(successText)
        }.onFailure {
            ToastUtils.showToast("图片处理失败…")
        }
    }

    /** Hands the share image, title and link to the platform; platforms 6, 7 and 8 get the short image. */
    suspend fun shareToPlatform(shareInfo: ShareInfoResponse, platform: Int) {
        runCatching {
            val file = saveShareImage(quality = 90, shortImage = platform == 6 || platform == 7 || platform == 8)
            val channelName = ShareChannelMapper.getShareChannelName(platform)
            val shareContent = ShareContentFactory.createText(channelName, shareInfo.title, shareInfo.url, file.path, viewModel.shareParams(channelName))
            startActivity(AppShareActivity.createShareIntent(this, shareContent))
        }.onFailure {
            it.printStackTrace()
            ToastUtils.showToast("分享失败…")
        }
    }

    private suspend fun saveShareImage(quality: Int, shortImage: Boolean): File {
        val card = findShareCard(binding.root) ?: error("no share card in the content")
        val bitmap = if (shortImage) buildShortBitmap(card, card.bottomView) else buildLongBitmap(card)
        pendingBitmapState.value = bitmap
        return withContext(Dispatchers.IO) {
            BitmapSaver.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, quality, AppFileDirs.ExternalCache.ShareDir.getScreenshotFile().absolutePath)
        }
    }

    private fun findShareCard(view: View): ShareStoryView? = when (view) {
        is ShareStoryView -> view
        is ViewGroup -> view.children.firstNotNullOfOrNull { findShareCard(it) }
        else -> null
    }
}
