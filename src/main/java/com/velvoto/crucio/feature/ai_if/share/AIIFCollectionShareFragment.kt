/*
 * Loads one interactive-fiction collection's share data through ShareArguments and renders it as a
 * share card: a background image, a gradient mask tinted from the image's dominant colour, an
 * illustration, the name, the author and the description. Share-panel taps reach
 * PanelComponentCallback, which fetches per-platform share info (cached by platform number) and
 * turns it into a link, image or video ShareEntity for AppShareActivity. Copy-link and save-image
 * use the same pattern of showing a loading dialog and then always dismissing it. Both the saved
 * and the shared image are drawn from the laid-out contentLayout, so they only work after
 * bindViews has filled the card and the view has been measured.
 */
package com.velvoto.crucio.feature.ai_if.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ShareApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.databinding.FragmentAiifCollectionShareBinding
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment
import com.velvoto.crucio.feature.share.AppShareActivity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.single
import li.etc.kotlinext.coroutines.flow.BitmapUtils
import li.etc.skyhttpclient.DownloadApi
import li.etc.skyhttpclient.DownloadState
import java.io.File
import java.io.FileInputStream
import unnamed.AppFileDirs
import unnamed.BitmapSaver
import unnamed.ColorLuminance
import unnamed.DimenUtils
import unnamed.LazyLoadController
import unnamed.LoadingStateController
import unnamed.PanelButtonClickListener
import unnamed.ShareChannelMapper
import unnamed.ShareContentFactory
import unnamed.ShareEntity
import unnamed.ShareInfoResponse
import unnamed.ShareParams
import unnamed.SharePanelCallback
import unnamed.ThrowUtil
import unnamed.ToastUtils
import unnamed.UiHelper
import unnamed.ViewUtils
import unnamed.createViewBinding
import unnamed.navigationBarStyle
import unnamed.statusBarStyle

/**
 * 互动小说合集分享 Fragment
 */
class AIIFCollectionShareFragment : BaseLazyFetchFragment(R.layout.fragment_aiif_collection_share) {
    val binding by createViewBinding(FragmentAiifCollectionShareBinding::bind)
    /**
     * Assigned in onCreate from the fragment arguments; fetchData, bindViews and every share path
     * read it, so any access before onCreate fails with an uninitialized-property error.
     */
    private lateinit var repository: ShareArguments
    /**
     * Built on first use in onViewCreated; the callback is how the panel reaches back into this
     * fragment for sharing, copying and saving.
     */
    private val panelComponent by lazy(LazyThreadSafetyMode.NONE) { AIIFCollectionSharePanelComponent(PanelComponentCallback()) }
    // The page shows one collection, so its placeholder never reports an empty state.
    private val placeholderController = LoadingStateController { false }
    // 背景图请求宽度
    private val contentWidth = DimenUtils.dpToPx(480)
    /**
     * Keyed by platform number and kept for the life of the fragment; only successful responses
     * are stored, so a failed fetch is retried on the next tap.
     */
    private val shareUrlCache: SparseArray<ShareInfoResponse> = SparseArray()
    /**
     * Holds the current doShare coroutine so overlapping share taps can be detected.
     */
    private var shareJob: Job? = null

    /** The running download or copy-link job of the panel buttons; a tap is ignored while it is active. */
    var actionJob: Job? = null

    /**
     * The lazy-load controller is given fetchData as its load action.
     */
    override fun createDataHelper(): LazyLoadController = LazyLoadController({
        fetchData()
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = ShareArguments(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().enableEdgeToEdge(SystemBarStyle.statusBarStyle(), SystemBarStyle.navigationBarStyle())
        ViewUtils.setInsetsListener(binding.root) { _, insets ->
            val typeMask = WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
            val systemBarsInsets = insets.getInsets(typeMask)
            // Only top and bottom padding follow the system bars, and the insets are returned
            // unconsumed so child views still receive them.
            binding.root.updatePadding(top = systemBarsInsets.top, bottom = systemBarsInsets.bottom)
            insets
        }

        // Rounds the bottom panel's top corners by 30dp and leaves the bottom corners square, so
        // it reads as a sheet rising from the screen edge.
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(DimenUtils.dpToPxFloat(30f))
            .setTopRightCornerSize(DimenUtils.dpToPxFloat(30f))
            .setBottomRightCornerSize(0f)
            .setBottomLeftCornerSize(0f)
            .build()
        val bottomViewBackground = MaterialShapeDrawable(shapeAppearanceModel).apply {
            // An alpha of 204 out of 255 gives roughly 80% opaque black.
            setTint(ColorUtils.setAlphaComponent(Color.BLACK, 204))
            paintStyle = Paint.Style.FILL
        }
        binding.bottomView.background = bottomViewBackground

        // The panel is bound to the view lifecycle before its buttons are wired below.
        panelComponent.bind(viewLifecycleOwner, binding.sharePanelBinding)

        with(binding.sharePanelBinding) {
            // The eight platform buttons pass indices 0 to 7; download and copy-link use a
            // separate listener type with their own indices 0 and 1.
            shareWeixinView.setOnClickListener(PanelButtonClickListener(panelComponent, 0))
            sharePengyouquanView.setOnClickListener(PanelButtonClickListener(panelComponent, 1))
            shareXhsView.setOnClickListener(PanelButtonClickListener(panelComponent, 2))
            shareDouyinView.setOnClickListener(PanelButtonClickListener(panelComponent, 3))
            shareKuaishouView.setOnClickListener(PanelButtonClickListener(panelComponent, 4))
            shareQqView.setOnClickListener(PanelButtonClickListener(panelComponent, 5))
            shareQzoneView.setOnClickListener(PanelButtonClickListener(panelComponent, 6))
            shareWeiboView.setOnClickListener(PanelButtonClickListener(panelComponent, 7))
            downloadView.setOnClickListener(ShareActionClickListener(panelComponent, 0))
            shareLinkView.setOnClickListener(ShareActionClickListener(panelComponent, 1))
        }

        with(binding.emptyView.StateBinder()) {
            // Retrying from the error placeholder runs the same fetch as the first load.
            binding.emptyView.setReconnectClickListener { fetchData() }
            bindDataSource(placeholderController)
        }

        // Cancel finishes the host activity, not only this fragment.
        binding.cancelView.setOnClickListener { requireActivity().finish() }
    }

    inner class PanelComponentCallback : SharePanelCallback {
        val fragment: AIIFCollectionShareFragment
            get() = this@AIIFCollectionShareFragment

        override fun doShare(platform: Int) {
            // A tap while a share is still running is dropped.
            shareJob?.takeIf { it.isActive }?.let { return }
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                // The dialog goes up before the network call, and the finally block dismisses it
                // even when the coroutine is cancelled or throws.
                LoadingDialogFragment.create().showDialog(parentFragmentManager)
                try {
                    // Null here covers both a failed request and a thrown exception, because
                    // fetchShareUrl turns every exception into null.
                    val shareInfo = fetchShareUrl(platform)
                    if (shareInfo != null) {
                        shareThirdPartyApp(shareInfo, platform)
                    } else {
                        ToastUtils.showToast("获取链接失败")
                    }
                } finally {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                }
            }
        }

        override fun copyLink() {
            viewLifecycleOwner.lifecycleScope.launch {
                this@AIIFCollectionShareFragment.copyLink()
            }
        }

        override fun downloadImage() {
            viewLifecycleOwner.lifecycleScope.launch {
                this@AIIFCollectionShareFragment.download()
            }
        }

        /** The collection panel has no video save button (its download saves the share image). */
        override fun downloadVideo() {
        }
    }

    /** Copies the share link (platform 9, cached apart from the panel buttons) behind a loading dialog. */
    suspend fun copyLink() {
        LoadingDialogFragment.create().showDialog(parentFragmentManager)
        try {
            // Platform 9 is requested only by copy-link, so its cached response is separate from
            // those of the eight share buttons.
            val url = fetchShareUrl(9)?.url
            // Covers a null response as well as a response whose url is empty.
            if (!url.isNullOrEmpty()) {
                UiHelper.copyToClipboard(requireContext(), url, true)
            } else {
                ToastUtils.showToast("获取链接失败")
            }
        } finally {
            LoadingDialogFragment.dismiss(parentFragmentManager)
        }
    }

    /** Saves the share image behind a loading dialog (ShareActionClickListener runs it under actionJob). */
    suspend fun download() {
        LoadingDialogFragment.create().showDialog(parentFragmentManager)
        try {
            downloadImage()
        } finally {
            LoadingDialogFragment.dismiss(parentFragmentManager)
        }
    }

    fun fetchData() {
        // The upstream flow runs on IO; both the error and success branches call
        // disablePendingData so the lazy loader stops treating the fetch as pending.
        lifecycleScope.launch {
            repository.fetchData()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { error ->
                    dataHelper.disablePendingData()
                    // Hiding the content leaves only the error placeholder on screen.
                    binding.contentLayout.isGone = true
                    placeholderController.showError(error)
                }.collect {
                    dataHelper.disablePendingData()
                    placeholderController.showContent()
                    binding.contentLayout.isVisible = true
                    bindViews()
                }
        }
    }

    private fun bindViews() {
        // The background URL asks for an image 480dp wide, converted to pixels.
        val backgroundUrl = ApiUrl.Image.buildUrlOn(repository.shareLink, contentWidth)

        binding.backgroundView.setImageURI(backgroundUrl)

        lifecycleScope.launch {
            val imageRequest = ImageRequest.fromUri(backgroundUrl?.let { Uri.parse(it) })
            // If there is no URL there is no request, and the colour falls back to black.
            val color = imageRequest?.let { DominantColorHelper.getDominantColor(it) } ?: Color.BLACK
            // 非深色时叠加黑色蒙层压暗
            val dominantColor = if (!ColorLuminance.isDark(color)) {
                // A light colour gets black at 0x99 alpha (about 60%) composited over it; for
                // example, white becomes a grey of about 102 per channel.
                ColorUtils.compositeColors(ColorUtils.setAlphaComponent(Color.BLACK, 0x99), color)
            } else {
                color
            }

            // The dominant-colour lookup suspends, so this check stops the mask from being applied
            // after the scope has been cancelled.
            coroutineContext.ensureActive()

            // The mask fades from fully transparent at the top to about 70% and then 90% opacity,
            // so the text area near the bottom stays readable over any background.
            val maskColors = intArrayOf(
                ColorUtils.setAlphaComponent(dominantColor, 0x00),
                ColorUtils.setAlphaComponent(dominantColor, 0xB2),
                ColorUtils.setAlphaComponent(dominantColor, 0xE5),
                ColorUtils.setAlphaComponent(dominantColor, 0xE5)
            )
            binding.maskView.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, maskColors)
        }

        // 立绘相关展示
        val pendingSketchInfo = repository.pendingSketchInfo
        // A loaded sketchInfo takes priority over pendingSketchInfo; if both are null the switcher
        // keeps whatever it already showed.
        val illustration = repository.sketchInfo
        // 展示立绘
        if (illustration != null) {
            binding.illustrationsSwitcher.bind(illustration.character, illustration.sketch, true)
        } else if (pendingSketchInfo != null) {
            binding.illustrationsSwitcher.bind(pendingSketchInfo.character, pendingSketchInfo.sketch, true)
        }
        // Runs whether or not a bind happened, and does nothing when there is no current view.
        binding.illustrationsSwitcher.currentView?.stopAll()

        // 文本展示
        val storyComposite = repository.storyComposite

        binding.nameView.text = storyComposite.collection.name
        binding.authorView.text = "作者：${storyComposite.getAuthorTextWithCount()}"

        // 合集简介，空则隐藏
        val collectionDesc = storyComposite.collection.desc
        // An empty description hides the view so the card has no blank gap.
        if (collectionDesc.isNotEmpty()) {
            binding.descView.isVisible = true
            binding.descView.text = collectionDesc
        } else {
            binding.descView.isGone = true
        }
    }

    private suspend fun fetchShareUrl(platform: Int): ShareInfoResponse? {
        // A cache hit returns without any network work.
        val cachedShareInfo = shareUrlCache[platform]
        if (cachedShareInfo != null) {
            return cachedShareInfo
        }

        return try {
            val shareInfo = withContext(Dispatchers.IO) {
                // single() throws if the flow emits no value or more than one value; the catch
                // below maps that, like any other failure, to null.
                ShareApi.info("story", repository.storyUuid, FROM_KEY, platform).single()
            }
            shareUrlCache.put(platform, shareInfo)
            shareInfo
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun downloadImage() {
        // The file name comes from the collection's uuid, so saving the same collection again
        // targets the same media entry.
        val fileName = "aiif_" + repository.storyComposite.collection.uuid
        val imageContentValues = AppFileDirs.MediaContent.createPngValues(fileName)
        if (AppFileDirs.MediaContent.deleteMedia(imageContentValues)) {
            ToastUtils.showToast(
                App.getContext().getString(R.string.save_image_success_format, App.getContext().getString(R.string.app_name))
            )
            return
        }

        // Any failure while drawing, encoding or inserting the image ends in the failure toast
        // instead of propagating.
        runCatching {
            val file = createContentImage()
            withContext(Dispatchers.IO) {
                AppFileDirs.MediaContent.insertImage(imageContentValues, FileInputStream(file))
            }
            ToastUtils.showToast(
                App.getContext().getString(R.string.save_image_success_format, App.getContext().getString(R.string.app_name))
            )
        }.onFailure {
            ToastUtils.showToast("图片处理失败…")
        }
    }

    private suspend fun shareThirdPartyApp(shareInfo: ShareInfoResponse, platform: Int) {
        try {
            val shareChannel = ShareChannelMapper.getShareChannelName(platform)
            val shareParams = ShareParams.toJson("story", repository.storyUuid, FROM_KEY, shareChannel)

            // 检查是否需要使用链接分享
            val containsLinkShare = shareInfo.url.isNotEmpty() && platform != 6 && platform != 7 && platform != 8
            val shareContent: ShareEntity = if (containsLinkShare) {
                // 链接分享内容
                ShareContentFactory.createFromUriDefault(shareChannel, shareInfo.title, shareInfo.desc, shareInfo.url, null, shareParams)
            } else {
                val videoUrl = shareInfo.videoUrl
                if (videoUrl.isNullOrEmpty()) {
                    // 静态图分享内容
                    val cardPath = requireNotNull(createContentImage()).absolutePath
                    ShareContentFactory.createText(shareChannel, shareInfo.title, shareInfo.url, cardPath, shareParams)
                } else {
                    // 视频分享内容
                    val videoFile = requireNotNull(downloadVideo(videoUrl))
                    ShareContentFactory.createWithList(shareChannel, videoFile.absolutePath, null, shareParams)
                }
            }

            startActivity(AppShareActivity.createShareIntent(requireContext(), shareContent))
        } catch (t: Throwable) {
            t.printStackTrace()
            ToastUtils.showToast("分享失败…")
        }
    }

    private suspend fun downloadVideo(videoUrl: String): File? = withContext(Dispatchers.IO) {
        // The cache file is derived from the video URL, so a video already downloaded is reused
        // without fetching it again.
        val downloadFile = AppFileDirs.ExternalCache.ShareDir.getVideoFile(videoUrl)
        if (downloadFile.exists()) {
            downloadFile
        } else {
            runCatching {
                // Only a final Completed state yields a file; any other final state, an empty flow
                // or a thrown error gives null.
                DownloadApi.download(downloadFile, videoUrl).lastOrNull() as? DownloadState.Completed
            }.getOrNull()?.file
        }
    }

    private suspend fun createContentImage(): File? {
        return try {
            // Drawing the view must happen on the main thread; immediate skips a redispatch when
            // the caller is already there.
            val bitmap = withContext(Dispatchers.Main.immediate) {
                val width = binding.contentLayout.width
                val height = binding.contentLayout.height
                // Before layout the content size is zero, so this throws, and the catch returns
                // null after showing a toast.
                if (width <= 0 || height <= 0) {
                    ThrowUtil.throwIllegalArgument()
                }

                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                BitmapUtils.validateBitmap(bitmap)

                val canvas = Canvas(bitmap)
                binding.contentLayout.draw(canvas)
                bitmap
            }

            withContext(Dispatchers.IO) {
                // A fixed file name means each new capture overwrites the previous one in the
                // share cache directory.
                val file = File(AppFileDirs.ExternalCache.ShareDir.getShareDir(), "aiif_collection.png")
                // The value returned by saveBitmap becomes the result of the whole function.
                BitmapSaver.saveBitmap(bitmap, Bitmap.CompressFormat.PNG, 100, file.absolutePath)
            }
        } catch (e: Exception) {
            ToastUtils.showToast("图片处理失败…")
            null
        }
    }

    companion object {
        /**
         * Sent as the source both in the share-info request and in the share parameters passed to
         * AppShareActivity.
         */
        private const val FROM_KEY = "story_detail"
    }
}
