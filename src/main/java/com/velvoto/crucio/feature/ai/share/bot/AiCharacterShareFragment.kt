/*
 * Shows a share screen for one AI character: a rendered card on top and a panel of share targets
 * below. The character and an optional author arrive as JSON strings in the fragment arguments.
 * Panel clicks go through the inner callback, which starts one coroutine at a time in shareJob.
 * That coroutine fetches share info per platform (cached in shareInfoCache), then opens the share
 * activity, copies the link, or writes the rendered card or a downloaded video into MediaStore.
 * Temporary video files are deleted after saving, at the next video share, or in onDestroy.
 */
package com.velvoto.crucio.feature.ai.share.bot

import unnamed.AiCharacter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.util.SparseArray
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import unnamed.JsonHolder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ShareApi
import unnamed.FragmentLauncher
import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.databinding.FragmentAiCharacterShareBinding
import com.velvoto.crucio.feature.ai.share.bot.components.AiCharacterShareImageComponent
import com.velvoto.crucio.feature.ai.share.bot.components.AiCharacterSharePanelComponent
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import com.velvoto.crucio.feature.share.AppShareActivity
import com.velvoto.crucio.feature.share.message.ShareThreadMessageActivity
import unnamed.BitmapSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.etc.skycommons.view.ViewUtil2
import unnamed.ShareEntity
import unnamed.ShareInfoResponse as ShareInfo
import unnamed.ShareParams
import unnamed.ShareChannelMapper
import unnamed.AppFileDirs
import app.storage.AppStorage
import androidx.core.view.WindowInsetsCompat
import screen.WindowUtils
import unnamed.createViewBinding as viewBinding
import unnamed.UserBean as ChatAuthor
import java.io.File
import java.net.URL
import kotlin.LazyThreadSafetyMode
import unnamed.isDarkMode

/**
 * Hosted through FragmentLauncher by the companion launch, so the fragment arguments are the ones
 * built there.
 */
class AiCharacterShareFragment : BaseFragment(R.layout.fragment_ai_character_share) {

    /**
     * Bound with the view's bind function, so it is only usable between view creation and view
     * destruction; every use shown runs from onViewCreated or from coroutines in the view
     * lifecycle scope.
     */
    private val binding by viewBinding(FragmentAiCharacterShareBinding::bind)

    /**
     * LazyThreadSafetyMode.NONE skips locking, so both components must be reached from one thread;
     * all shown accesses run on the main thread, where lifecycleScope launches by default.
     */
    private val imageComponent by lazy(LazyThreadSafetyMode.NONE) { AiCharacterShareImageComponent() }
    internal val panelComponent by lazy(LazyThreadSafetyMode.NONE) {
        AiCharacterSharePanelComponent(PanelComponentCallback())
    }

    /**
     * Set only in onViewCreated from the "bundle_ai_character" argument; if that key is absent,
     * the activity is finished before anything reads this.
     */
    private lateinit var _aiCharacter: AiCharacter
    private var author: ChatAuthor? = null
    private var isSharing = false
    /**
     * Guards the four panel actions that check isActive: while one coroutine runs, further clicks
     * on those actions are ignored rather than queued.
     */
    private var shareJob: Job? = null
    /**
     * Keyed by platform number and filled only after a successful fetch, so a failed fetch is
     * retried on the next click; platform 0 is shared by the copy, save-image and save-video
     * actions.
     */
    private val shareInfoCache = SparseArray<ShareInfo>()
    /**
     * Holds at most one downloaded video that was handed to the share screen; it is kept until a
     * newer video share replaces it or the fragment is destroyed.
     */
    private var sharedVideoFile: File? = null

    companion object {
        /**
         * The author is optional; when it is null, no "bundle_user" key is written and
         * onViewCreated leaves author null.
         */
        fun launch(context: Context, aiCharacter: AiCharacter, author: ChatAuthor?) {
            val className = AiCharacterShareFragment::class.java.name
            val bundle = BaseActivity.createDefaultArgs()
            val args = Bundle().apply {
                // The objects are passed as JSON strings (their serializers), so onViewCreated must read
                // them back with the same keys and types.
                putString("bundle_ai_character", JsonHolder.json.encodeToString(AiCharacter.serializer(), aiCharacter))
                author?.let { putString("bundle_user", JsonHolder.json.encodeToString(ChatAuthor.serializer(), it)) }
            }
            FragmentLauncher.start(context, className, bundle, args)
        }
    }

    /**
     * Order matters: the character must be decoded before bindViews and fetchPreflight read
     * _aiCharacter. A missing character ends the activity without binding anything. Malformed JSON
     * makes decodeFromString throw here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        arguments.getString("bundle_ai_character")?.let {
            _aiCharacter = JsonHolder.json.decodeFromString(AiCharacter.serializer(), it)
        }
        author = arguments.getString("bundle_user")?.let { JsonHolder.json.decodeFromString(ChatAuthor.serializer(), it) }
        if (!this::_aiCharacter.isInitialized) {
            requireActivity().finish()
            return
        }
        setupWindow()
        bindViews()
        fetchPreflight()
    }

    /**
     * Deletes the last shared video from the cache directory; files written by saveVideo are
     * already deleted by then.
     */
    override fun onDestroy() {
        super.onDestroy()
        sharedVideoFile?.delete()
    }

    private fun bindViews() {
        binding.closeView.setOnClickListener { onCloseClick() }
        imageComponent.bindView(binding.imageLayout, viewLifecycleOwner)
        imageComponent.bindCharacter(_aiCharacter, author)
        panelComponent.bindView(binding.sharePanelLayout, viewLifecycleOwner)
    }

    private fun onCloseClick() {
        requireActivity().finish()
    }

    /**
     * Draws under the system bars and then pads the root by the top and bottom system bar insets,
     * so the content stays clear of the status and navigation bars. Left and right padding are
     * kept as they are.
     */
    private fun setupWindow() {
        val window = requireActivity().window
        WindowUtils.setupSystemBars(window)
        WindowUtils.setStatusBarColor(
            window,
            ContextCompat.getColor(requireContext(), com.velvoto.crucio.R.color.white),
            !isDarkMode(resources)
        )
        ViewUtil2.setInsetsCallback(binding.root) { view, insets ->
            val insetsWrapper = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, insetsWrapper.top, view.paddingRight, insetsWrapper.bottom)
        }
    }

    /**
     * Runs in the view lifecycle scope, so the request is cancelled when the view is destroyed;
     * errors are only printed, and the collector sees nothing from a failed flow.
     */
    private fun fetchPreflight() {
        viewLifecycleOwner.lifecycleScope.launch {
            ShareApi.preflight("ai_ugc_story", "ai_character", _aiCharacter.uuid)
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect(PreflightCollector(this@AiCharacterShareFragment))
        }
    }

    /**
     * Returns a cached entry first; otherwise it reads exactly one value from the info flow on the
     * IO dispatcher. single() throws if the flow emits none or more than one, and that exception,
     * like a network error, is turned into null. For example, a first call for platform 3 hits the
     * network and stores the result, and a second call for 3 returns it without a request.
     */
    private suspend fun fetchShareInfo(platform: Int): ShareInfo? {
        shareInfoCache.get(platform)?.let { return it }
        return try {
            val response = withContext(Dispatchers.IO) {
                ShareApi.info("ai_character", _aiCharacter.uuid, "ai_ugc_story", platform)
                    .single()
            }
            shareInfoCache.put(platform, response)
            response
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // Entry points for the share actions written as extension functions (CopyLink.kt, DoShare.kt, DownloadImage.kt, DownloadVideo.kt).
    internal suspend fun fetchShareInfoFor(platform: Int): ShareInfo? = fetchShareInfo(platform)

    internal suspend fun dispatchShareFor(shareInfo: ShareInfo, platform: Int) = dispatchShare(shareInfo, platform)

    internal suspend fun saveImageFor(url: String) = saveImage(url)

    internal suspend fun saveVideoFor(videoUrl: String) = saveVideo(videoUrl)

    /**
     * Builds the MediaStore values from the character uuid. When deleteMedia returns true, the
     * success toast is shown and no new image is written. Otherwise the QR code is bound, the
     * image card is drawn to a bitmap, and the bitmap is written as a PNG at quality 100 through
     * the content resolver.
     */
    private suspend fun saveImage(url: String) {
        val values = AppFileDirs.MediaContent.createPngValues(_aiCharacter.uuid)
        if (AppFileDirs.MediaContent.deleteMedia(values)) {
            Logger.toast(
                App.getContext().getString(
                    R.string.save_image_success_format,
                    App.getContext().getString(com.qq.e.R.string.app_name)
                )
            )
            return
        }
        try {
            val imageLoaded = imageComponent.bindQrCode(url)
            if (imageLoaded) {
                delay(200)
            }
            val captureView = imageComponent.getViewGroup()
            val bitmap = buildShareBitmap(captureView)
            withContext(Dispatchers.IO) {
                val resolver = App.getContext().contentResolver
                // A null insert result makes checkNotNull throw, which the catch below turns into
                // the failure toast.
                val uri = checkNotNull(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))
                resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            Logger.toast(
                App.getContext().getString(
                    R.string.save_image_success_format,
                    App.getContext().getString(com.qq.e.R.string.app_name)
                )
            )
        } catch (e: Throwable) {
            Logger.toast("图片处理失败…")
        }
    }

    /**
     * Same flow as saveImage, but the values come from the video URL and the bytes come from a
     * downloaded temp file. The finally block deletes that temp file whether or not the copy
     * succeeded.
     */
    private suspend fun saveVideo(videoUrl: String) {
        val values = AppFileDirs.MediaContent.createVideoValues(videoUrl)
        if (AppFileDirs.MediaContent.deleteMedia(values)) {
            Logger.toast(
                App.getContext().getString(
                    R.string.save_video_success_format,
                    App.getContext().getString(com.qq.e.R.string.app_name)
                )
            )
            return
        }
        val file = downloadVideo(videoUrl)
        // A null return from downloadVideo, or a file that is gone, stops here before anything is
        // inserted into MediaStore.
        if (file == null || !file.exists()) {
            Logger.toast("视频获取失败…")
            return
        }
        try {
            withContext(Dispatchers.IO) {
                val resolver = App.getContext().contentResolver
                val uri = checkNotNull(resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values))
                resolver.openOutputStream(uri)?.use { output -> file.inputStream().use { it.copyTo(output) } }
            }
            Logger.toast(
                App.getContext().getString(
                    R.string.save_video_success_format,
                    App.getContext().getString(com.qq.e.R.string.app_name)
                )
            )
        } catch (e: Throwable) {
            Logger.toast("视频保存失败…")
        } finally {
            file.delete()
        }
    }

    /**
     * Streams the URL straight into a new cache file on the IO dispatcher; any exception, such as
     * a bad URL or a dropped connection, is printed and gives null.
     */
    private suspend fun downloadVideo(url: String): File? {
        return withContext(Dispatchers.IO) {
            try {
                // createTempFile picks a unique name on every call, so each download gets a new
                // file in the cache directory; saveVideo deletes its copy when done, and a shared
                // copy is deleted at the next share or in onDestroy.
                val file = File.createTempFile("share_video", ".mp4", App.getContext().cacheDir)
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                file
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Renders the card with the QR code for the share image URL, saves it as a PNG on the IO
     * dispatcher, and opens the share screen with that local path. The drawing itself still runs
     * on the main thread through buildShareBitmap, and any failure ends in the failure toast.
     */
    private suspend fun shareThirdPartyImage(shareInfo: ShareInfo, platform: Int) {
        val imageUrl = shareInfo.imageUrl
        if (imageComponent.bindQrCode(imageUrl)) {
            delay(200)
        }
        try {
            val file = withContext(Dispatchers.IO) {
                val bitmap = buildShareBitmap(imageComponent.getViewGroup())
                BitmapSaver.save(
                    bitmap,
                    Bitmap.CompressFormat.PNG,
                    100,
                    AppStorage.ExternalCache.ShareCache.getAiCharacterFile().absolutePath
                )
            }
            val platformName = ShareChannelMapper.getShareChannelName(platform)
            val character = _aiCharacter
            val shareLink = ShareParams.toJson("ai_character", character.uuid, "ai_ugc_story", platformName)
            // shareType 2: an image share (ShareActivity).
            val data = ShareEntity(
                shareChannel = platformName,
                shareType = 2,
                title = shareInfo.desc,
                thumbUrl = imageUrl,
                imageLocalPath = file.path,
                shareMarkDoneRequest = shareLink
            )
            val context = requireContext()
            startActivity(AppShareActivity.createShareIntent(context, data))
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.toast("分享失败…")
        }
    }

    /**
     * Not suspending: it only builds the entity and starts the share activity, so the call returns
     * as soon as the activity is requested.
     */
    private fun shareToPlatform(shareInfo: ShareInfo, platform: Int) {
        try {
            val platformName = ShareChannelMapper.getShareChannelName(platform)
            val shareLink = ShareParams.toJson("ai_character", _aiCharacter.uuid, "ai_ugc_story", platformName)
            // shareType 1: a link card (ShareActivity) to the share page url.
            val shareData = ShareEntity(
                shareChannel = platformName,
                shareType = 1,
                title = shareInfo.title,
                desc = shareInfo.desc,
                url = shareInfo.url,
                thumbUrl = shareInfo.imageUrl,
                shareMarkDoneRequest = shareLink
            )
            val context = requireContext()
            startActivity(AppShareActivity.createShareIntent(context, shareData))
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.toast("分享失败…")
        }
    }

    private suspend fun shareThirdPartyVideo(videoUrl: String, shareInfo: ShareInfo, platform: Int) {
        // A failed download shows the failure toast, and the share screen is not opened.
        val file = downloadVideo(videoUrl) ?: run {
            Logger.toast("分享失败…")
            return
        }
        // Deleting the previous file before replacing the reference keeps only one shared video in
        // the cache at a time.
        sharedVideoFile?.delete()
        sharedVideoFile = file
        val platformName = ShareChannelMapper.getShareChannelName(platform)
        val shareLink = ShareParams.toJson("ai_character", _aiCharacter.uuid, "ai_ugc_story", platformName)
        // A non-empty video path makes ShareActivity share the video file.
        val data = ShareEntity(
            shareChannel = platformName,
            shareType = 2,
            videoLocalPath = file.absolutePath,
            shareMarkDoneRequest = shareLink
        )
        val context = requireContext()
        startActivity(AppShareActivity.createShareIntent(context, data))
    }

    /**
     * drawToBitmap needs a view that has been laid out and throws otherwise; both callers run it
     * inside try blocks, so such a failure shows their failure toast.
     */
    private suspend fun buildShareBitmap(captureView: View): Bitmap {
        return withContext(Dispatchers.Main.immediate) {
            captureView.drawToBitmap()
        }
    }

    // Platforms 1-4 share a link card, 5 shares the rendered image; others share the video when there is one.
    private suspend fun dispatchShare(shareInfo: ShareInfo, platform: Int) {
        when (platform) {
            1, 2, 3, 4 -> {
                shareToPlatform(shareInfo, platform)
            }
            5 -> {
                shareThirdPartyImage(shareInfo, platform)
            }
            else -> {
                val videoUrl = shareInfo.videoUrl
                if (videoUrl != null) {
                    shareThirdPartyVideo(videoUrl, shareInfo, platform)
                } else {
                    shareThirdPartyImage(shareInfo, platform)
                }
            }
        }
    }

    /**
     * Inner, so its handlers can read the fragment's state and start coroutines in its view
     * lifecycle scope. If share info cannot be fetched, each guarded handler ends quietly with no
     * toast.
     */
    inner class PanelComponentCallback : AiCharacterSharePanelComponent.SharePlatformCallback {
        override fun onPlatformClick(platform: Int) {
            if (shareJob?.isActive == true) return
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                val shareInfo = fetchShareInfo(platform) ?: return@launch
                dispatchShare(shareInfo, platform)
            }
        }

        /**
         * Copies the platform-0 share URL to the clipboard as plain text with no label, and shows
         * no confirmation.
         */
        override fun onDismissClick() {
            if (shareJob?.isActive == true) return
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                val shareInfo = fetchShareInfo(0) ?: return@launch
                val clipboard = requireContext().getSystemService(ClipboardManager::class.java)
                clipboard.setPrimaryClip(ClipData.newPlainText(null, shareInfo.url))
            }
        }

        /**
         * Not guarded by shareJob and needs no share info: it opens the moment editor with the
         * character right away.
         */
        override fun onDownloadImageClick() {
            val context = requireContext()
            val intent = MomentEditor2Activity.createIntent(context, aiCharacterBean = _aiCharacter)
            startActivity(intent)
        }

        override fun onCopyLinkClick() {
            ShareThreadMessageActivity.startActivity(requireActivity(), _aiCharacter)
        }

        /**
         * Saves the rendered card using the platform-0 image URL; a missing image URL ends the
         * coroutine without a toast.
         */
        override fun onMoreClick() {
            if (shareJob?.isActive == true) return
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                val shareInfo = fetchShareInfo(0) ?: return@launch
                saveImage(shareInfo.imageUrl ?: return@launch)
            }
        }

        /**
         * Saves the platform-0 video; without a video URL the coroutine ends silently.
         */
        override fun onDownloadVideoClick() {
            if (shareJob?.isActive == true) return
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                val shareInfo = fetchShareInfo(0) ?: return@launch
                saveVideo(shareInfo.videoUrl ?: return@launch)
            }
        }
    }

}
