/*
 * Shows a share card for a story collection and lets a bottom panel share it, save it as an image
 * or copy its link. The collection is fetched lazily, and on success bindViews fills in the
 * background, a gradient mask tinted from the image, the illustrations and the text. Panel
 * callbacks run one action at a time through shareJob. Each action runs inside loading, which
 * wraps it in a dialog. Server share info is cached per platform int, and sharing prefers a web
 * link, then a downloaded video, then a PNG snapshot of contentLayout, which saving also uses.
 */
package com.velvoto.crucio.ui.ai_if.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiifCollectionShareBinding
import com.velvoto.crucio.network.api.ShareApi
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.share.AppShareActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import common.OaidStorage
import common.PlatformCodec
import unnamed.dp
import unnamed.dpToPx
import emptystate.EmptyStateChecker
import unnamed.ActivityLauncher
import helper.AppInfo
import unnamed.ToastHelper as ToastUtil
import imaging.BitmapFiles
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.viewBinding
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import li.etc.lifecycle.launchWithLifecycle
import li.etc.paging.common.LazyDataHelper
import li.etc.skycommons.view.ViewUtil2
import li.etc.skyhttpclient.DownloadState
import li.etc.skyhttpclient.SkyDownloader
import li.etc.skyshare.tools.ShareTools
import unnamed.ColorLuminance as ColorContrast
import sharelink.ShareUrlBuilder
import com.velvoto.crucio.feature.ai_if.share.AIIFCollectionSharePanelComponent
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment
import unnamed.InsetsHelper
import unnamed.ShareInfoResponse

/**
 * Data arrives through the base class's lazy fetch hook rather than in onViewCreated, so views are
 * set up first and filled later by bindViews.
 */
class AIIFCollectionShareFragment : BaseLazyFetchFragment(R.layout.fragment_aiif_collection_share) {

    companion object {
        /**
         * Passes theme A's bundle plus the repository's own arguments; onCreate reads those
         * arguments back to rebuild the repository.
         */
        fun start(context: Context, firstStoryUuid: String) {
            ActivityLauncher.startFragment(
                context,
                AIIFCollectionShareFragment::class.java.name,
                BaseActivity.createBundleThemeA(),
                AIIFCollectionShareRepository.createBundle(firstStoryUuid)
            )
        }
    }

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var repository: AIIFCollectionShareRepository

    private val binding: FragmentAiifCollectionShareBinding by viewBinding(FragmentAiifCollectionShareBinding::bind)

    /**
     * Built on first use in setupViews on the main thread, hence the unsynchronized lazy; the
     * callback is an inner class so it can reach shareJob and the helpers.
     */
    private val panelComponent by lazy(LazyThreadSafetyMode.NONE) {
        AIIFCollectionSharePanelComponent(PanelComponentCallback())
    }

    /**
     * The last panel action's coroutine; every callback checks isActive, so taps during a running
     * share, download or copy are dropped.
     */
    private var shareJob: Job? = null

    /**
     * fetchData switches emptyView between content and error through this checker, and the
     * reconnect listener attached in setupViews retries through fetchData.
     */
    private val retryHelper = EmptyStateChecker { false }

    /**
     * Width limit passed to ApiUrl.Image.resizeUrl when requesting the background image.
     */
    private val maxImageWidth = 480.dp
    // 缓存：平台类型 -> ShareInfoResponse
    private val shareUrlCache = SparseArray<ShareInfoResponse>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here before onViewCreated and the lazy fetch, both of which read it.
        repository = AIIFCollectionShareRepository(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSystemBars()

        setupViews()
    }

    override fun createLazyDataHelper(): LazyDataHelper {
        return LazyDataHelper({
            fetchData()
        })
    }

    private fun setupSystemBars() {
        InsetsHelper.enableEdgeToEdge(requireActivity().window)
        InsetsHelper.setSystemBarStyle(requireActivity().window, 0, true)
        // The top inset pads the root so content clears the status bar; only the share panel gets
        // the bottom inset, so the rest draws edge to edge.
        ViewUtil2.setInsetsCallback(binding.root) { v, windowInsetsCompat ->
            val m = InsetsHelper.systemBarsInsets(windowInsetsCompat)
            v.updatePadding(top = m.top)

            binding.sharePanelLayout.root.updatePadding(bottom = m.bottom)
        }
    }

    private fun setupViews() {
        // Rounded 30 dp top corners and a square bottom, tinted black at alpha 204 of 255, which
        // is 80% opaque.
        binding.shareLayout.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(30f.dpToPx)
                .setTopRightCornerSize(30f.dpToPx)
                .setBottomLeftCornerSize(0f)
                .setBottomRightCornerSize(0f)
                .build()
        ).apply {
            setTint(ColorUtils.setAlphaComponent(Color.BLACK, 204))
            setPaintStyle(Paint.Style.FILL)
        }

        panelComponent.bind(binding.sharePanelLayout, viewLifecycleOwner)

        binding.emptyView
            .Builder()
            .setReconnectClickListener {
                fetchData()
            }
            .attach(retryHelper)
    }

    private fun bindViews() {
        // resizeUrl may yield null; the ?.let below then gives a null ImageRequest, and the color
        // falls back to black.
        val backgroundUrl = ApiUrl.Image.resizeUrl(repository.backgroundImageUuid(), maxImageWidth)

        binding.avatarView.setImageURI(backgroundUrl)

        // 获取图片主色
        lifecycleScope.launch {
            // If no color comes back, black is used. For example, plain white fails isDark and
            // gets composited under 60% black, so each channel drops from 255 to 102.
            var sourceColor = ImageRequest.fromUri(backgroundUrl?.let { Uri.parse(it) })?.let {
                FrescoHelper.fetchImageColor(it)
            } ?: Color.BLACK

            if (!ColorContrast.isDark(sourceColor)) {
                // 对于过于浅的颜色，与半透明黑色混合使其变深
                sourceColor = ColorUtils.compositeColors(
                    ColorUtils.setAlphaComponent(Color.BLACK, 153), // Alpha: 153 on 255 to 0.6
                    sourceColor
                )
            }
            // Stops a cancelled coroutine after the suspending color fetch so it does not go on to
            // set the mask background.
            ensureActive()

            // Four evenly spaced stops; the last two are equal, so the bottom third of the mask
            // stays at one flat opacity.
            binding.maskLayout.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    ColorUtils.setAlphaComponent(sourceColor, 0),    // 完全透明
                    ColorUtils.setAlphaComponent(sourceColor, 178), // Alpha: 178 on 255 to 0.7
                    ColorUtils.setAlphaComponent(sourceColor, 229), // Alpha: 229 on 255 to 0.9
                    ColorUtils.setAlphaComponent(sourceColor, 229)  // Alpha: 229 on 255 to 0.9
                )
            )
        }

        // The current image wins over the first loaded one; if both are null the illustration view
        // keeps what it had.
        val firstLoadImage: AIIFCollectionShareRepository.AIIFIllustrationItem? = repository.firstLoadImage()
        val image: AIIFCollectionShareRepository.AIIFIllustrationItem? = repository.currentImage()
        if (image != null) {
            binding.illustrationView.setIllustrations(
                image.illustrations(),
                image.position(),
                true
            )
        } else if (firstLoadImage != null) {
            binding.illustrationView.setIllustrations(
                firstLoadImage.illustrations(),
                firstLoadImage.position(),
                true
            )
        }

        // currentView may be null, in which case nothing starts.
        binding.illustrationView.currentView?.start()

        val aiifCollectionWithItems = repository.collectionWithItems()

        binding.titleView.text = aiifCollectionWithItems.story.title
        binding.authorNameView.text = "作者：${aiifCollectionWithItems.authorName()}"

        // Null and empty descriptions both hide descView, so no blank gap is left.
        aiifCollectionWithItems.story.description.let {
            if (!it.isNullOrEmpty()) {
                binding.descView.isVisible = true
                binding.descView.text = it
            } else {
                binding.descView.isVisible = false
            }
        }
    }

    private fun fetchData() {
        // Both branches call markLoaded, so a failed fetch still counts as loaded and later
        // retries come only from the reconnect listener.
        viewLifecycleOwner.lifecycle.launchWithLifecycle {
            repository.fetchCollection()
                .flowOn(Dispatchers.IO)
                .catchApiError {
                    lazyDataHelper.markLoaded()

                    binding.contentLayout.isVisible = false

                    retryHelper.showError(it)
                }
                .collect {
                    lazyDataHelper.markLoaded()

                    retryHelper.showContent()

                    binding.contentLayout.isVisible = true

                    // Runs on every successful emission, so a retry rebinds all views and starts a
                    // new color job.
                    bindViews()
                }
        }
    }

    /**
     * An existing cache file is returned as is, so each URL downloads once. lastOrNull waits out
     * the whole download flow, and only a final Completed state gives a file; any other state or
     * exception gives null.
     */
    private suspend fun downloadVideo(videoUrl: String): File? = withContext(Dispatchers.IO) {
        val targetFile = OaidStorage.Directories.instance.videoCacheFile(videoUrl)
        if (targetFile.exists()) {
            return@withContext targetFile
        }

        runCatching {
            val result = SkyDownloader.download(videoUrl, targetFile).lastOrNull()
            if (result is DownloadState.Completed) {
                // 下载成功
                result.file
            } else {
                // 下载失败
                null
            }
        }.getOrNull()
    }

    /**
     * 获取分享链接
     * @param platform 分享平台
     */
    private suspend fun fetchShareUrl(platform: Int): ShareInfoResponse? {
        // 优先从缓存获取
        val cached = shareUrlCache.get(platform)
        // Nothing clears this cache, so an entry lives as long as the fragment instance.
        if (cached != null) {
            return cached
        }

        // single throws unless the API emits exactly one value, and that or any other exception
        // yields null. Only successes are cached, so a failed platform is retried on the next tap.
        return try {
            val data = withContext(Dispatchers.IO) {
                ShareApi.fetchInfo(
                    "story",
                    repository.storyUuid(),
                    "story_detail",
                    platform
                ).single()
            }

            // 缓存分享信息
            shareUrlCache.put(platform, data)

            data
        } catch (e: Exception) {
            // 出错时返回 null
            null
        }
    }

    private suspend fun createContentImage(): File? {
        return try {
            // 渲染截图
            val bitmap = withContext(Dispatchers.Main.immediate) {
                // Size is read on the main thread; a zero width or height means contentLayout has
                // no layout yet, and the thrown exception ends in the toast and null.
                val width = binding.contentLayout.width
                val height = binding.contentLayout.height
                if (width <= 0 || height <= 0) {
                    throw IllegalArgumentException()
                }

                // Same size as the layout at four bytes per pixel, so 1080 by 1600 px takes about
                // 6.9 MB.
                val bitmap = FlowBitmap.wrap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))
                binding.contentLayout.draw(Canvas(bitmap))
                bitmap
            }

            // Saving runs on IO; PNG is lossless, so the quality of 100 does not change the
            // output.
            withContext(Dispatchers.IO) {
                BitmapFiles.save(bitmap, Bitmap.CompressFormat.PNG, 100, OaidStorage.Directories.instance.shareImageDir().absolutePath)
            }
        } catch (e: Exception) {
            ToastUtil.show("图片处理失败…")

            null
        }
    }

    private suspend fun downloadImage() {
        // The saved entry is keyed by the story uuid, so a collection already saved is reported as
        // saved without redrawing.
        val relativePath = "aiif_" + repository.collectionWithItems().story.uuid
        val imageContentValues = OaidStorage.images.createContentValues(relativePath)
        if (OaidStorage.exists(imageContentValues)) {
            ToastUtil.show(App.context.getString(R.string.save_photo_success_tips, App.context.getString(R.string.app_name)))
            return
        }

        try {
            // A null screenshot is turned into an exception so the catch below shows the failure
            // toast.
            val screenshotFile = createContentImage() ?: error("Screenshot file is null")

            withContext(Dispatchers.IO) {
                OaidStorage.saveImage(imageContentValues, screenshotFile.inputStream())
            }

            ToastUtil.show(App.context.getString(R.string.save_photo_success_tips, App.context.getString(R.string.app_name)))
        } catch (_: Throwable) {
            ToastUtil.show("图片处理失败…")
        }
    }

    private suspend fun shareThirdPartyApp(
        data: ShareInfoResponse,
        platform: Int
    ) {
        try {
            val platformName = PlatformCodec.toName(platform)
            val shareUrl = ShareUrlBuilder.build(
                "story",
                repository.storyUuid(),
                "story_detail",
                platformName
            )

            // 如果有 web_page_url，则直接分享链接；否则有 video_url 时分享视频，再否则截屏分享
            val shareData = if (!data.webPageUrl.isNullOrEmpty() && platform != 6 && platform != 7 && platform != 8) {
                ShareTools.buildWebPageShare(
                    platform = platformName,
                    title = data.title,
                    description = data.description,
                    webPageUrl = data.webPageUrl,
                    shareUrl = shareUrl
                )
            } else {
                val videoUrl = data.videoUrl
                if (!videoUrl.isNullOrEmpty()) {
                    // requireNotNull turns a failed download into an exception, which the catch
                    // below reports as a share failure.
                    val file = requireNotNull(downloadVideo(videoUrl))
                    ShareTools.buildVideoShare(
                        platform = platformName,
                        videoPath = file.absolutePath,
                        shareUrl = shareUrl
                    )
                } else {
                    // 截屏分享
                    val file = requireNotNull(createContentImage())
                    // Here shareUrl gets the server's webPageUrl, which may be null or empty in
                    // this branch, while the built link goes in as shareLink.
                    ShareTools.buildImageShare(
                        platform = platformName,
                        title = data.title,
                        shareUrl = data.webPageUrl,
                        screenshotPath = file.absolutePath,
                        shareLink = shareUrl
                    )
                }
            }
            // Only reached once a payload is built; any throw above skips it.
            startActivity(AppShareActivity.newIntent(requireContext(), shareData))
        } catch (e: Throwable) {
            e.printStackTrace()

            ToastUtil.show("分享失败…")
        }
    }

    private suspend fun doShare(platform: Int) {
        loading {
            val data = fetchShareUrl(platform)

            if (data == null) {
                ToastUtil.show("获取链接失败")
                // Leaves only the block, so the finally in loading still dismisses the dialog.
                return@loading
            }

            shareThirdPartyApp(data, platform)
        }
    }

    private suspend fun download() {
        loading {
            downloadImage()
        }
    }

    private suspend fun copyLink() {
        loading {
            // Shares platform 9's cache entry with any share made for platform 9.
            val url = fetchShareUrl(9)?.webPageUrl
            if (url.isNullOrEmpty()) {
                ToastUtil.show("获取链接失败")
            } else {
                AppInfo.copyText(requireContext(), url)
            }
        }
    }

    /**
     * The dialog is shown before block and dismissed in finally, so it closes on return, exception
     * or cancellation.
     */
    private suspend fun loading(block: suspend () -> Unit) {
        LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)
        try {
            block()
        } finally {
            LoadingDialogFragment.dismissDialog(parentFragmentManager)
        }
    }

    inner class PanelComponentCallback : AIIFCollectionSharePanelComponent.Callback {
        override fun onShare(platform: Int) {
            // Drops the tap while the last job is active; a finished or cancelled job lets a new
            // one start. The job lives in the view's lifecycleScope, so it is cancelled when the
            // view is destroyed.
            if (shareJob?.isActive == true) {
                return
            }
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                doShare(platform)
            }
        }

        override fun onDownload() {
            // Same single-job guard as onShare, so a save never overlaps a share or copy.
            if (shareJob?.isActive == true) {
                return
            }
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                download()
            }
        }

        override fun onCopyLink() {
            // Same guard again; copy waits for no queue and is simply ignored while another action
            // runs.
            if (shareJob?.isActive == true) {
                return
            }
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                copyLink()
            }
        }
    }
}
