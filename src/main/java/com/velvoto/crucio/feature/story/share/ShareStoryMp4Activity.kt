/*
 * Shows a story video in a looping player and offers to save it or hand it to share targets, from
 * the intent's story UUID and video URL. onCreate reads the intent, wires the player and the share
 * views, then plays the cached file at once or downloads it first. showVideo is the one point
 * where the file becomes usable: it stores shareVideoPath and enables the share views that
 * setupButtons disabled. doShare and saveToDCIM each fetch share info first, then record a
 * tracking event and act, with API errors shown as toasts.
 */
package com.velvoto.crucio.feature.story.share

import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.util.StateSet
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ShareApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.ActivityStoryMp4ShareBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.share.AppShareActivity
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.skyhttpclient.DownloadApi
import li.etc.skyhttpclient.DownloadState
import unnamed.AppFileDirs
import unnamed.CallbackDispatcher
import unnamed.InsetsApplyFunction
import unnamed.PlayerFactory
import unnamed.ShareChannelMapper
import unnamed.ShareContentFactory
import unnamed.ShareParams
import unnamed.ShareStoryClickListener
import analytics2.ShareTrack
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.navigationBarStyle
import unnamed.statusBarStyle

class ShareStoryMp4Activity : BaseActivity(R.layout.activity_story_mp4_share) {
    // Binds to the view inflated from the layout passed to the constructor
    val binding: ActivityStoryMp4ShareBinding by lazy(LazyThreadSafetyMode.NONE) {
        // Takes the first child of the content frame, so it only works once the constructor's
        // layout has been inflated by super.onCreate; the lazy has no locking, so it should only
        // be read from the main thread.
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityStoryMp4ShareBinding.bind(contentView)
    }
    /**
     * Created in onCreate before the intent is checked, so onDestroy can always release it even
     * when readBundle finishes early.
     */
    lateinit var exoPlayer: ExoPlayer
    lateinit var shareButtons: Array<View>
    lateinit var storyUuid: String
    lateinit var videoUrl: String
    /**
     * Stays null until showVideo runs, so share actions have no file path before the video is
     * ready.
     */
    var shareVideoPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exoPlayer = PlayerFactory.createPlayer(applicationContext)
        // On a missing extra, readBundle has already called finish, so no view or player setup
        // happens.
        if (!readBundle()) {
            return
        }
        enableEdgeToEdge(SystemBarStyle.statusBarStyle(), SystemBarStyle.navigationBarStyle())
        ViewUtils2.setInsetsListener(binding.rootLayout, InsetsApplyFunction(this, 21.toByte()))
        @Suppress("UNCHECKED_CAST")
        StorageWritePermissionDialog.setResultListener(this, CallbackDispatcher(this, 19.toByte()) as (String?) -> Unit)
        initPlayer()
        setupButtons()
        setupTints()
        val videoFile = AppFileDirs.ExternalCache.ShareDir.getVideoFile(videoUrl)
        if (videoFile.exists()) {
            showVideo(videoFile)
        } else {
            prepareVideo(videoFile)
        }
    }

    /**
     * Returns false and finishes the activity if either extra is absent, because requireNotNull
     * throws into the catch.
     */
    private fun readBundle(): Boolean {
        return try {
            intent.apply {
                storyUuid = requireNotNull(getStringExtra("bundle_story_uuid"))
                videoUrl = requireNotNull(getStringExtra("bundle_url"))
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            false
        }
    }

    private fun initPlayer() {
        binding.playerView.setPlayer(exoPlayer)
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                // The play button appears only when the player is ready and paused; while
                // buffering, or while playing, it stays hidden.
                if (exoPlayer.playbackState == Player.STATE_READY) {
                    binding.playButton.isGone = playWhenReady
                } else {
                    binding.playButton.isGone = true
                }
            }
        })
        binding.playerView.setOnClickListener(ShareStoryClickListener(this, 1.toByte()))
        binding.cancelView.setOnClickListener(ShareStoryClickListener(this, 0.toByte()))
    }

    private fun setupTints() {
        // ColorStateList uses the first matching spec, so the disabled entry must come before
        // StateSet.NOTHING, which matches every state; disabled icons get the 20% color, all
        // others the 80% color.
        val color = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), StateSet.NOTHING), intArrayOf(
                ContextCompat.getColor(this, com.velvoto.theme.R.color.fade_black_20_daynight),
                ContextCompat.getColor(this, com.velvoto.theme.R.color.fade_black_80_daynight)
            )
        )
        // Tints the three icons whose parent views setupButtons enables and disables, so they look
        // faded until the video is ready.
        for (imageView in arrayOf(binding.downloadImage, binding.shareKuaishouImage, binding.shareDouyinImage)) {
            ImageViewCompat.setImageTintList(imageView, color)
        }
    }

    /**
     * Called either with the cached file or with the file from a finished download; it must run
     * after setupButtons, since it reads shareButtons.
     */
    private fun showVideo(videoFile: File) {
        binding.loadingView.isGone = true
        shareVideoPath = videoFile.absolutePath
        shareButtons.forEach { it.isEnabled = true }
        // Plays from the local file URI, not from videoUrl, so playback uses the same file that is
        // shared or saved.
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.fromFile(videoFile)))
        exoPlayer.prepare()
        exoPlayer.play()
    }

    private fun setupButtons() {
        binding.downloadLayout.setOnClickListener(ShareMenuClickListener(this, 0.toByte()))
        binding.shareKuaishouView.setOnClickListener(ShareMenuClickListener(this, 1.toByte()))
        binding.shareDouyinView.setOnClickListener(ShareMenuClickListener(this, 2.toByte()))
        // Kept as an array so showVideo can enable all three views together.
        shareButtons = arrayOf<View>(binding.downloadLayout, binding.shareKuaishouView, binding.shareDouyinView)
        // Stay disabled until the video file is ready
        shareButtons.forEach { it.isEnabled = false }
    }

    /**
     * The launch is tied to the activity lifecycle, so the download is cancelled if the activity
     * is destroyed.
     */
    private fun prepareVideo(videoFile: File) {
        lifecycleScope.launch {
            binding.loadingView.isVisible = true
            // flowOn moves only the download to the IO dispatcher; collecting stays on the main
            // thread, so the views below can be changed directly.
            DownloadApi.download(videoFile, videoUrl)
                .flowOn(Dispatchers.IO)
                .catch {
                    binding.loadingView.isVisible = true
                    showToast("下载视频失败")
                    finish()
                }
                .collect { state ->
                    when (state) {
                        is DownloadState.Progress -> {
                            // Progress values go straight into the label, for example a state with
                            // progress 42 shows "下载中 42%".
                            binding.progressView.text = "下载中 ${state.progress}%"
                        }

                        is DownloadState.Completed -> {
                            // Uses the file reported by the download state, which becomes
                            // shareVideoPath in showVideo.
                            showVideo(state.file)
                        }
                    }
                }
        }
    }

    private fun showToast(text: String) {
        ToastUtils.show(text)
    }

    override fun onResume() {
        super.onResume()
        exoPlayer.play()
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    /**
     * shareVideoPath is passed in rather than read from the field, so the caller decides which
     * file is shared.
     */
    fun doShare(platform: Int, shareVideoPath: String) {
        lifecycleScope.launch {
            // The channel name, not the platform number, is what goes into the share parameters
            // and share content.
            val shareChannelName = ShareChannelMapper.getShareChannelName(platform)
            ShareApi.info(
                "story", storyUuid, "story_detail_dubbing_video", platform
            ).flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.show(it) }
                .collect { info ->
                    ShareTrack.trackClickWithTarget("story", storyUuid, "story_detail_dubbing_video", platform)
                    // The JSON built here is handed to the share content as its URL, next to the
                    // tags from the fetched info.
                    val url = ShareParams.toJson("story", storyUuid, "story_detail_dubbing_video", shareChannelName)
                    val content = ShareContentFactory.createWithList(shareChannelName, shareVideoPath, info.tags, url)
                    val intent = AppShareActivity.createShareIntent(this@ShareStoryMp4Activity, content)
                    startActivity(intent)
                }
        }
    }

    /**
     * Runs the same info request as doShare, with a fixed channel value, before writing the video
     * to shared media storage.
     */
    fun saveToDCIM(shareVideoFile: File) {
        lifecycleScope.launch {
            val shareChannel = 9
            ShareApi.info(
                "story", storyUuid, "story_detail_dubbing_video", shareChannel
            ).flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.show(it) }
                .collect {
                    ShareTrack.trackClickWithTarget("story", storyUuid, "story_detail_dubbing_video", shareChannel)
                    // Media values come from videoUrl, not from the local file name, so one story
                    // video always maps to the same media entry.
                    val values = AppFileDirs.MediaContent.createVideoValues(videoUrl)
                    if (AppFileDirs.MediaContent.deleteMedia(values)) {
                        val message = App.context.getString(R.string.save_video_success_format, App.context.getString(R.string.app_name))
                        showToast(message)
                        return@collect
                    }
                    // The insert runs on the IO dispatcher; any exception, including one from
                    // opening the input stream, turns into false and so into the failure toast.
                    val saved = withContext(Dispatchers.IO) {
                        try {
                            AppFileDirs.MediaContent.insertVideo(values, FileInputStream(shareVideoFile))
                            true
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    }
                    if (saved) {
                        val message = App.context.getString(R.string.save_video_success_format, App.context.getString(R.string.app_name))
                        showToast(message)
                    } else {
                        val message = App.context.getString(R.string.save_video_failure)
                        showToast(message)
                    }
                }
        }
    }

    companion object {
        /**
         * Hold the same keys that readBundle reads as literals, so callers building the intent
         * should use them.
         */
        const val BUNDLE_STORY_UUID = "bundle_story_uuid"
        const val BUNDLE_VIDEO_URL = "bundle_url"
    }
}
