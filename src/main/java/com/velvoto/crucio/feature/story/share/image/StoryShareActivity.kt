/*
 * Shares a story through a share panel by filling in the hooks of SharePanelActivity, with state
 * coming from ShareStoryViewModel's flow. toShareInfoUiState wraps the story in a
 * ShareInfoResponse, and renderView draws the story card and play count and attaches the panel
 * callback. Each panel action runs in lifecycleScope: it shows a loading dialog, asks the view
 * model for a share url, acts on the result, and dismisses the dialog in finally. The two bitmap
 * builders draw views into ARGB_8888 bitmaps on the main thread and return null on zero size or
 * any throwable. newIntent builds the launch intent.
 */
package com.velvoto.crucio.feature.story.share.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.withTranslation
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityStoryShareBinding
import com.velvoto.crucio.feature.story.share.image.model.StoryShareConfig
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.etc.kotlinext.coroutines.flow.BitmapUtils
import li.etc.skycommons.os.viewBinding
import unnamed.ShareInfoResponse
import unnamed.ToastUtils
import unnamed.UiHelper

/**
 * 作品分享
 */
class StoryShareActivity : SharePanelActivity<ActivityStoryShareBinding, StoryShareUiState>() {

    override val binding by viewBinding(ActivityStoryShareBinding::bind)
    override val viewModel: ShareStoryViewModel by viewModels()
    /**
     * Reading storyShareLiveData is deferred until first access of this property.
     */
    override val uiStateFlow: StateFlow<StoryShareUiState?> by lazy { viewModel.storyShareLiveData }

    override val sharePanel: SharePanel  by lazy { binding.sharePanel }
    /**
     * Starts as null, meaning no bitmap is pending.
     */
    override val pendingBitmapState = MutableStateFlow<Bitmap?>(null)

    // 分享圈子的信息为 null
    override val circleInfo: CircleInfo? = null

    // 当前进行中的分享任务，结束后置空
    private var shareJob: Job? = null

    /**
     * A single instance is created here and attached to the panel each time renderView runs.
     */
    private val clickListener = SharePanelCallback()

    inner class SharePanelCallback : SharePanel.Callback {
        override fun copyLink() {
            // The finally block clears shareJob and dismisses the dialog whether the fetch
            // returns, returns null or throws, including on cancellation.
            shareJob = lifecycleScope.launch {
                LoadingDialogFragment.create().show(supportFragmentManager)
                try {
                    val pj = viewModel.fetchShareUrl(platform = 9)
                    val url = pj?.url
                    // Both a null response and a null or empty url show the failure toast, so
                    // nothing empty is copied.
                    if (!url.isNullOrEmpty()) {
                        UiHelper.copyToClipboardAndNotify(this@StoryShareActivity, url)
                    } else {
                        ToastUtils.showToast("获取链接失败")
                    }
                } finally {
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    shareJob = null
                }
            }
        }

        override fun download() {
            shareJob = lifecycleScope.launch {
                LoadingDialogFragment.create().show(supportFragmentManager)
                try {
                    val pj = viewModel.fetchShareUrl(platform = 9)
                    // Only a null response is rejected here; the url is passed to downloadImage
                    // without an emptiness check.
                    if (pj != null) {
                        downloadImage(pj.url)
                    } else {
                        ToastUtils.showToast("获取链接失败")
                    }
                } finally {
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    shareJob = null
                }
            }
        }

        override fun doShare(platform: Int) {
            shareJob = lifecycleScope.launch {
                LoadingDialogFragment.create().show(supportFragmentManager)
                try {

                    // Unlike copyLink and download, the requested platform is forwarded both to
                    // the fetch and to shareToPlatform.
                    val pj = viewModel.fetchShareUrl(platform = platform)
                    if (pj != null) {
                        shareToPlatform(pj, platform)
                    } else {
                        ToastUtils.showToast("获取链接失败")
                    }
                } finally {
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    shareJob = null
                }
            }
        }
    }

    override fun toShareInfoUiState(uiState: StoryShareUiState): ShareInfoUiState? {
        val storyInfo = uiState.storyInfo
        val shareInfoResponse = ShareInfoResponse(story = storyInfo)
        // finished is always true and isEditor always false for a story share.
        return ShareInfoUiState(finished = true, isEditor = false, shareInfo = shareInfoResponse)
    }

    override fun renderView(shareInfo: ShareInfoResponse) {
        val storyInfo = shareInfo.required.story

        binding.apply {
            // 渲染封面和标题
            shareStoryView.setStoryInfo(storyInfo)
            // 渲染UV
            binding.sharePanel.pvTextView.text = UiHelper.toUvString(storyInfo.playCount)
            // 分享面板
            sharePanel.callback = clickListener
            // Marks the panel's status as ready now that the content has been rendered.
            sharePanel.setStatusUiState(true)
        }
    }

    /**
     * View.draw must run on the main thread; Main.immediate skips a redispatch when the caller is
     * already there.
     */
    override suspend fun buildLongBitmap(captureView: View): Bitmap? = withContext(Dispatchers.Main.immediate) {
        try {
            val width = captureView.width
            val height = captureView.height
            // Bitmap.createBitmap rejects zero dimensions, so an unlaid-out view yields null
            // instead of an exception.
            if (width > 0 && height > 0) {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                BitmapUtils.validateBitmap(bitmap)
                captureView.draw(Canvas(bitmap))
                bitmap
            } else {
                null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    override suspend fun buildShortBitmap(captureView: View, bottomView: View): Bitmap? = withContext(Dispatchers.Main.immediate) {
        try {
            // 短图：高度为宽度的 1.9 倍，bottomView 绘制在底部
            val width = captureView.width
            // For a 1080 px wide view the bitmap is 2052 px tall, whatever the view's own height.
            val height = (width * 1.9f).toInt()
            if (width > 0 && height > 0 && bottomView.width > 0 && bottomView.height > 0) {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                BitmapUtils.validateBitmap(bitmap)
                val canvas = Canvas(bitmap)
                // Filling the background first keeps areas the captured view does not cover from
                // staying transparent.
                canvas.drawColor(ContextCompat.getColor(App.getContext(), R.color.story_window_white))
                // Content of captureView below the bitmap height is clipped by the canvas bounds.
                captureView.draw(canvas)
                // With height 2052 and a 300 px bottomView, bottomView is drawn from y = 1752, on
                // top of whatever captureView painted there.
                val bottomTop = (height - bottomView.height).toFloat()
                canvas.withTranslation(0f, bottomTop) {
                    bottomView.draw(this)
                }
                bitmap
            } else {
                null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        /** The extras ShareStoryViewModel reads: the story's uuid and the share config. */
        fun newIntent(context: Context, storyUuid: String, config: StoryShareConfig): Intent {
            return Intent(context, StoryShareActivity::class.java).apply {
                putExtra("bundle_story_uuid", storyUuid)
                // config is stored as a parcelable or serializable extra, so StoryShareConfig must
                // be one of those types to compile with putExtra.
                putExtra("bundle_extra_data", config)
            }
        }
    }
}
