/*
 * Shows a share screen for an AI character. onViewCreated decodes the character and optional
 * creator from JSON arguments, fills the image card, binds the bottom panel and prefetches the
 * channel-0 share info. Panel callbacks run on the view lifecycle scope through the single
 * shareJob, so taps are ignored while an earlier action is still active. Each action gets a
 * ShareInfoResponse from fetchShareInfo, which caches successful results per channel, and then
 * copies the link, saves the rendered card or the video to the gallery, or hands off to
 * shareToPlatform. shareToPlatform chooses a link, image or video share by channel number and
 * opens AppShareActivity with the result.
 */
package com.velvoto.crucio.feature.ai_chat.share.bot

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.drawToBitmap
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.databinding.FragmentAiCharacterShareBinding
import com.velvoto.crucio.feature.ai_chat.share.bot.components.AiCharacterShareImageComponent
import com.velvoto.crucio.feature.ai_chat.share.bot.components.AiCharacterSharePanelComponent
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.share.AppShareActivity
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.api.ShareApi
import kotlinx.coroutines.flow.single
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.AiCharacterBean
import unnamed.FragmentLauncher
import unnamed.JsonHolder
import unnamed.MediaStoreUtils
import unnamed.PermissionHelper.PermissionChecker
import unnamed.PermissionsHelper
import unnamed.ShareChannelMapper
import unnamed.ShareContentFactory
import unnamed.ShareInfoResponse
import unnamed.SharePanelCallback
import unnamed.ShareParams
import unnamed.ToastUtils
import unnamed.UserBean
import unnamed.setInsetsListener as applyWindowInsetsAsPadding
import unnamed.autoLightStyle
import unnamed.darkStyle
import unnamed.dpToPx
import unnamed.dpToPx as dpToPxFloat
import app.util2.viewBinding
import java.io.File

class AiCharacterShareFragment : BaseFragment(R.layout.fragment_ai_character_share) {

    /**
     * Bound to the view, so it is only read between onViewCreated and view destruction.
     */
    val binding: FragmentAiCharacterShareBinding by viewBinding(FragmentAiCharacterShareBinding::bind)

    /**
     * Set only from the "bundle_ai_character" argument; every share path reads its uuid, so the
     * screen closes early when the argument is absent.
     */
    lateinit var _aiCharacter: AiCharacterBean
    private var user: UserBean? = null
    /**
     * Becomes true once the preflight fetch for channel 0 returns a non-null result, and false if
     * it fails.
     */
    var loaded = false
    /**
     * Holds the latest panel action; each callback checks isActive before launching, so at most
     * one copy, share or save action runs at a time.
     */
    private var shareJob: Job? = null

    // 缓存服务端返回的分享信息（按 shareChannel 缓存，避免重复请求）
    private val shareInfoCache = SparseArray<ShareInfoResponse>()

    val imageComponent by lazy(LazyThreadSafetyMode.NONE) { AiCharacterShareImageComponent() }
    /**
     * The callback is an inner class, so panel events reach this fragment's shareJob, cache and
     * lifecycle scope.
     */
    val panelComponent by lazy(LazyThreadSafetyMode.NONE) { AiCharacterSharePanelComponent(PanelComponentCallback()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 解析参数
        val arguments = requireArguments()
        // A missing key leaves _aiCharacter uninitialized, and the check below catches that.
        // Malformed JSON is not caught and throws from decodeFromString.
        arguments.getString("bundle_ai_character")
            ?.let { json ->
                _aiCharacter = JsonHolder.json.decodeFromString<AiCharacterBean>(json)
            }

        arguments.getString("bundle_user")
            ?.let { json ->
                user = JsonHolder.json.decodeFromString<UserBean>(json)
            }

        // Finishes the hosting activity rather than showing an empty card, because later code
        // dereferences _aiCharacter without further checks.
        if (!::_aiCharacter.isInitialized) {
            requireActivity().finish()
            return
        }

        // 状态栏
        val activity = requireActivity()
        // Edge-to-edge lets content draw behind the system bars, which is why the insets listener
        // below pads the root layout.
        activity.enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.darkStyle(),
            navigationBarStyle = SystemBarStyle.autoLightStyle()
        )
        // Top and bottom padding track the system bar insets, so the cancel button and panel stay
        // clear of the status and navigation bars.
        binding.rootLayout.applyWindowInsetsAsPadding { insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.rootLayout.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }
        binding.cancelView.setOnClickListener { requireActivity().finish() }

        // 图片区域
        imageComponent.bind(viewLifecycleOwner, binding.imageLayout)
        val aiCharacter = _aiCharacter
        // The local copy lets the compiler smart-cast the mutable user property after the null
        // check below.
        val user = user
        val avatarSize = 192f.dpToPxFloat().toInt()
        val coverSize = 480.dpToPx()
        val coverUrl = ApiUrl.Image.buildUrlOn(aiCharacter.portraitSketchImageUuid, coverSize)
        // The cover is requested at 480 dp and the avatar thumbnail at 192 dp, both converted to
        // pixels for the current density.
        val avatarUrl = ApiUrl.Image.thumbnailUrl(avatarSize, aiCharacter.avatarImageUuid)

        val shadowColor = 0xFF11161C.toInt()
        // The four evenly spaced stops keep the top half fully transparent and then darken
        // shadowColor to alpha 120 and 240 toward the bottom. This puts a dark band behind the
        // name and description text.
        val gd = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ColorUtils.setAlphaComponent(shadowColor, 0),
                ColorUtils.setAlphaComponent(shadowColor, 0),
                ColorUtils.setAlphaComponent(shadowColor, 120),
                ColorUtils.setAlphaComponent(shadowColor, 240)
            )
        )

        val imageBinding = imageComponent.binding
        // Without a portrait sketch, the avatar fills the background under a flat translucent
        // overlay and is also shown in its own view. With a cover, the cover takes the background
        // with the gradient overlay and the avatar view is hidden.
        if (coverUrl.isNullOrEmpty()) {
            imageBinding.backgroundView.hierarchy.setOverlayImage(ColorDrawable(0x8011161C.toInt()))

            // A null avatar URL becomes Uri.EMPTY, so the request is still built. The
            // DominantColorHelper postprocessor is attached to this background request.
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(avatarUrl?.toUri() ?: Uri.EMPTY)
                .apply { setPostprocessor(DominantColorHelper.createConfig()) }
                .build()
            imageBinding.backgroundView.setImageRequest(imageRequest)
            imageBinding.avatarView.isVisible = true
            imageBinding.avatarView.setImageURI(avatarUrl)
        } else {
            imageBinding.backgroundView.hierarchy.setOverlayImage(gd)
            imageBinding.backgroundView.setImageURI(coverUrl)
            imageBinding.avatarView.isGone = true
        }

        imageBinding.nameView.text = aiCharacter.name
        if (user != null) {
            imageBinding.authorView.text = "创作者: ${user.name}"
            imageBinding.authorView.isVisible = true
        } else {
            imageBinding.authorView.isGone = true
        }

        val desc = aiCharacter.desc
        // A null or empty description hides the view, so it takes no layout space.
        if (!desc.isNullOrEmpty()) {
            imageBinding.descView.isVisible = true
            imageBinding.descView.text = desc
        } else {
            imageBinding.descView.isGone = true
        }

        // 底部条
        panelComponent.bind(viewLifecycleOwner, binding.sharePanelLayout)

        // Warms shareInfoCache for channel 0, the key that copyLink, downloadImage and
        // downloadVideo all read.
        fetchPreflight()
    }

    private fun fetchPreflight() {
        viewLifecycleOwner.lifecycleScope.launch {
            loaded = fetchShareInfo(0) != null
        }
    }

    /**
     * 获取分享信息（带缓存）
     */
    private suspend fun fetchShareInfo(shareChannel: Int): ShareInfoResponse? {
        // A cache hit returns without any network call. Only successful results are stored, so a
        // failed channel is retried on the next call.
        shareInfoCache[shareChannel]?.let { return it }
        return try {
            val info = withContext(Dispatchers.IO) {
                // single() needs the flow to emit exactly one value. Any other outcome throws and
                // ends in the catch below.
                ShareApi.info("ai_character", _aiCharacter.uuid, "ai_ugc_story", shareChannel).single()
            }
            shareInfoCache.put(shareChannel, info)
            info
        } catch (e: Exception) {
            // Failures are logged and turned into null. Callers then return from their coroutine
            // without showing an error.
            e.printStackTrace()
            null
        }
    }

    /**
     * Drawing a view must happen on the main thread, so this hops to Main even when called from
     * inside an IO block.
     */
    private suspend fun buildShareBitmap(view: View): Bitmap = withContext(Dispatchers.Main.immediate) {
        view.drawToBitmap()
    }

    /**
     * Runs the cache lookup on IO; a null result means no local file is available.
     */
    private suspend fun downloadVideo(url: String): File? = withContext(Dispatchers.IO) {
        MediaStoreUtils.getCachedFile(url)
    }

    /**
     * 保存图片到相册
     *
     * @param image 分享链接（用于生成二维码）
     */
    suspend fun saveImage(image: String) {
        val coverFile = MediaStoreUtils.MediaContent.createPngValues(_aiCharacter.uuid)
        if (MediaStoreUtils.MediaContent.deleteMedia(coverFile)) {
            ToastUtils.showToast(App.getContext().getString(R.string.save_image_success_format, App.getContext().getString(R.string.app_name)))
            return
        }

        try {
            // When bindQrCode reports that the QR image is still loading, a fixed 200 ms wait
            // comes before the snapshot so the code can appear in it.
            val isLoading = imageComponent.bindQrCode(image)
            if (isLoading) {
                delay(200)
            }

            val shareBinding = imageComponent.binding
            // Captures the whole card view group, including the QR code just bound, as a bitmap.
            val bitmap = buildShareBitmap(shareBinding.viewGroup)
            withContext(Dispatchers.IO) {
                MediaStoreUtils.MediaContent.saveBitmap(coverFile, bitmap)
            }
            ToastUtils.showToast(App.getContext().getString(R.string.save_image_success_format, App.getContext().getString(R.string.app_name)))
        } catch (e: Throwable) {
            ToastUtils.showToast("图片处理失败…")
        }
    }

    /**
     * 保存视频到相册
     *
     * @param video 视频 URL
     */
    suspend fun saveVideo(video: String) {
        val videoFile = MediaStoreUtils.MediaContent.createVideoValues(video)

        if (MediaStoreUtils.MediaContent.deleteMedia(videoFile)) {
            ToastUtils.showToast(App.getContext().getString(R.string.save_video_success_format, App.getContext().getString(R.string.app_name)))
            return
        }

        // The video must be on local disk before it is copied into the gallery entry, so both a
        // null and a nonexistent file stop here.
        val saveFile = downloadVideo(video)
        if (saveFile == null || !saveFile.exists()) {
            ToastUtils.showToast("视频获取失败…")
            return
        }

        try {
            withContext(Dispatchers.IO) {
                MediaStoreUtils.MediaContent.saveVideo(videoFile, saveFile)
            }
            ToastUtils.showToast(App.getContext().getString(R.string.save_video_success_format, App.getContext().getString(R.string.app_name)))
        } catch (e: Throwable) {
            ToastUtils.showToast("视频保存失败…")
        }
    }

    /**
     * 使用 ShareContentFactory + AppShareActivity 统一分享入口
     *
     * @param shareInfo 服务端返回的分享信息
     * @param shareChannel 分享渠道
     */
    suspend fun shareToPlatform(shareInfo: ShareInfoResponse, shareChannel: Int) {
        // Channels 1 to 4 share title, description and link through createFromUriDefault without
        // rendering anything. For example, channel 3 never reaches the image or video branches.
        if (shareChannel in 1..4) {
            try {
                val channel = ShareChannelMapper.getShareChannelName(shareChannel)
                // The same target, uuid and source are passed to ShareApi.info, so the tracking
                // params match the fetched share info.
                val shareParams = ShareParams.toJson(
                    target = "ai_character",
                    targetUuid = _aiCharacter.uuid,
                    source = "ai_ugc_story",
                    platform = channel
                )
                val contentUrl = shareInfo.url
                val shareEntity = ShareContentFactory.createFromUriDefault(channel, shareInfo.title, shareInfo.desc, contentUrl, null, shareParams)
                startActivity(AppShareActivity.createShareIntent(requireContext(), shareEntity))
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showToast("分享失败…")
            }
            return
        }

        // 渠道 5 只分享图片
        val videoUrl = shareInfo.videoUrl
        // Channel 5 always takes the image path, even when videoUrl is set. Another channel, for
        // example 6, shares the video when videoUrl is non-null and falls back to the image
        // otherwise.
        if (shareChannel != 5 && videoUrl != null) {
            shareThirdPartyVideo(videoUrl, shareInfo, shareChannel)
        } else {
            shareThirdPartyImage(shareInfo, shareChannel)
        }
    }

    /**
     * 第三方分享（图片）
     *
     * @param shareInfo 服务端返回的分享信息
     * @param shareChannel 分享渠道
     */
    private suspend fun shareThirdPartyImage(shareInfo: ShareInfoResponse, shareChannel: Int) {
        // 主动请求生成二维码等待结果
        val url = shareInfo.url
        // Binds the share URL as a QR code and waits 200 ms if it is still loading, the same as in
        // saveImage.
        val isLoading = imageComponent.bindQrCode(url)
        if (isLoading) {
            delay(200)
        }
        try {
            // The block runs on IO, but buildShareBitmap switches back to Main for drawing. Only
            // saveCacheImage does its work on IO, and the returned file's path becomes the share
            // image.
            val coverFile = withContext(Dispatchers.IO) {
                val shareBinding = imageComponent.binding
                val bitmap = buildShareBitmap(shareBinding.viewGroup)
                MediaStoreUtils.saveCacheImage(bitmap)
            }
            val channel = ShareChannelMapper.getShareChannelName(shareChannel)
            val shareParams = ShareParams.toJson(
                target = "ai_character",
                targetUuid = _aiCharacter.uuid,
                source = "ai_ugc_story",
                platform = channel
            )
            // createText bundles the description, link and cached image path for the chosen
            // channel.
            val shareEntity = ShareContentFactory.createText(channel, shareInfo.desc, url, coverFile.path, shareParams)
            startActivity(AppShareActivity.createShareIntent(requireContext(), shareEntity))
        } catch (e: Throwable) {
            e.printStackTrace()
            ToastUtils.showToast("分享失败…")
        }
    }

    /**
     * 第三方分享（视频）
     *
     * 下载视频到本地后通过 AppShareActivity 分享。
     *
     * @param videoUrl 视频下载 URL
     * @param shareInfo 服务端返回的分享信息
     * @param shareChannel 分享渠道
     */
    private suspend fun shareThirdPartyVideo(videoUrl: String, shareInfo: ShareInfoResponse, shareChannel: Int) {
        // A null file shows a toast and stops before any share entity is built.
        val videoFile = downloadVideo(videoUrl)
        if (videoFile == null) {
            ToastUtils.showToast("视频获取失败…")
            return
        }
        val channel = ShareChannelMapper.getShareChannelName(shareChannel)
        val shareParams = ShareParams.toJson(
            target = "ai_character",
            targetUuid = _aiCharacter.uuid,
            source = "ai_ugc_story",
            platform = channel
        )
        // The local absolute path is passed to createWithList, so the target app receives the file
        // rather than the remote URL.
        val shareEntity = ShareContentFactory.createWithList(channel, videoFile.absolutePath, null, shareParams)
        startActivity(AppShareActivity.createShareIntent(requireContext(), shareEntity))
    }

    /**
     * 面板组件回调
     */
    inner class PanelComponentCallback : SharePanelCallback {

        override fun copyLink() {
            // Ignoring the tap while a job is active stops repeated taps from starting parallel
            // requests.
            if (shareJob?.isActive == true) return
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                // Uses the channel-0 info, so the copied URL is the one fetched by the preflight
                // when that succeeded.
                val shareInfo = fetchShareInfo(0) ?: return@launch
                val clipboardManager = requireContext().getSystemService(ClipboardManager::class.java)
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, shareInfo.url))
            }
        }

        override fun doShare(channel: Int) {
            if (shareJob?.isActive == true) return
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                // Info is fetched per channel, because each channel has its own cache entry and
                // server request.
                val shareInfo = fetchShareInfo(channel) ?: return@launch
                shareToPlatform(shareInfo, channel)
            }
        }

        override fun downloadImage() {
            if (shareJob?.isActive == true) return
            val context = requireContext()
            // Without storage permission, a dialog is shown and no job is launched, so the user
            // must tap again after granting it.
            if (!PermissionChecker.hasAllPermissions(context, *PermissionsHelper.STORAGE_PERMISSIONS)) {
                StorageWritePermissionDialog.showInFragment(this@AiCharacterShareFragment)
                return
            }
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                val shareInfo = fetchShareInfo(0) ?: return@launch
                // The share URL is passed as the QR code content of the saved card.
                saveImage(shareInfo.url)
            }
        }

        override fun downloadVideo() {
            if (shareJob?.isActive == true) return
            val context = requireContext()
            if (!PermissionChecker.hasAllPermissions(context, *PermissionsHelper.STORAGE_PERMISSIONS)) {
                StorageWritePermissionDialog.showInFragment(this@AiCharacterShareFragment)
                return
            }
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                val shareInfo = fetchShareInfo(0) ?: return@launch
                // If the channel-0 info has no video URL, the coroutine ends without a toast.
                val videoUrl = shareInfo.videoUrl ?: return@launch
                saveVideo(videoUrl)
            }
        }
    }

    companion object {
        /**
         * Packs the character and optional user as JSON under the same keys that onViewCreated
         * reads, then opens this fragment with night-theme arguments.
         */
        fun start(context: Context, aiCharacter: AiCharacterBean, user: UserBean?) {
            val className = AiCharacterShareFragment::class.java.name
            val themeArguments = BaseActivity.createNightThemeArgs()
            val arguments = Bundle()
            arguments.putString("bundle_ai_character", JsonHolder.json.encodeToString<AiCharacterBean>(aiCharacter))
            if (user != null) {
                arguments.putString("bundle_user", JsonHolder.json.encodeToString<UserBean>(user))
            }
            FragmentLauncher.launch(context, className, themeArguments, arguments)
        }
    }
}
