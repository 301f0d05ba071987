/*
 * Shows a share screen for one story and turns the choice a user makes into a share, a saved image
 * or a result for the caller. onCreate builds a ShareStoryRepository from the intent extras and
 * binds the long, short and panel components to their layouts. It then loads data on IO and hands
 * the repository to each component. The panel reports choices through SharePanelCallback. Share
 * and download run as one coroutine held in shareJob: they fetch a ShareInfo (cached per share
 * id), draw a layout into a JPEG, then open AppShareActivity or insert the image into media
 * storage.
 */
package com.velvoto.crucio.ui.story.share.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import app.analytics.ShareTracker
import unnamed.ToastUtils
import app.storage.AppStorage
import unnamed.ShareChannelMapper
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityStoryShareBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.ShareApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import com.velvoto.crucio.ui.share.AppShareActivity
import com.velvoto.crucio.ui.share.message.ShareThreadMessageActivity
import com.velvoto.crucio.feature.story.share.ShareStoryMp4Activity
import com.velvoto.crucio.feature.story.share.image.components.StoryShareLongComponent
import com.velvoto.crucio.ui.story.share.image.components.StorySharePanelComponent
import com.velvoto.crucio.ui.story.share.image.components.StoryShareShortComponent
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import li.etc.skyshare.tools.ShareTools2
import shareurl.ShareUrlBuilder
import unnamed.BitmapSaver
import unnamed.DimenUtils as ThemeUtils
import screen.WindowUtils
import java.io.FileInputStream
import com.velvoto.crucio.jsbridge.bean.ShareInfo
import unnamed.StoryComposite
import unnamed.setWindowInsetsListener

class StoryShareActivity : BaseActivity(R.layout.activity_story_share) {
    /**
     * Binds the first child of the content frame, so it assumes the layout passed to the
     * BaseActivity constructor has already been set as the content view.
     */
    private val binding: ActivityStoryShareBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityStoryShareBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    private val longComponent by lazy(LazyThreadSafetyMode.NONE) { StoryShareLongComponent() }
    private val shortComponent by lazy(LazyThreadSafetyMode.NONE) { StoryShareShortComponent() }

    /**
     * The panel reports every user action back through SharePanelCallback, which is where the
     * share, download and navigation logic lives.
     */
    private val panelComponent by lazy(LazyThreadSafetyMode.NONE) { StorySharePanelComponent(SharePanelCallback()) }

    /**
     * Keyed by share id. Only successful fetches are stored, so an id whose fetch failed is
     * requested again on the next tap.
     */
    private val shareInfoCache = SparseArray<ShareInfo>()
    /**
     * Non-null while a share or download coroutine runs. onShare and onDownload return early while
     * it is set, and the coroutine clears it in its finally block.
     */
    private var shareJob: Job? = null
    private lateinit var repository: ShareStoryRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the activity is started without extras. createIntent always attaches a bundle,
        // so launches through it pass this check.
        repository = ShareStoryRepository(requireNotNull(intent.extras))

        // Must follow the repository assignment, because setupViews calls
        // panelComponent.setRepository and the callbacks read repository.
        setupWindow()
        setupViews()

        // Starts last, so the components are already bound to their views when data arrives.
        loadShareEntries()
    }

    private fun loadShareEntries() {
        // Runs in lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            repository.fetchData()
                .flowOn(Dispatchers.IO)
                .catchApiError {
                    ToastUtils.show(it)
                    finish()
                }.collect {
                    // Each emission hides the loading layout and binds the repository into all
                    // three components.
                    binding.loadingLayout.root.isGone = true

                    longComponent.bindData(repository)
                    shortComponent.bindRepository(repository)
                    panelComponent.bindData(repository)
                }
        }
    }

    /**
     * Returns the cached entry when one exists. Otherwise it collects exactly one value from the
     * API flow on IO. single() throws when the flow emits nothing or more than one value, and that
     * exception, like any other, is printed and turned into null.
     */
    private suspend fun fetchShareInfo(shareId: Int): ShareInfo? {
        val cache = shareInfoCache[shareId]
        if (cache != null) {
            return cache
        }

        return try {
            val shareInfo = withContext(Dispatchers.IO) {
                ShareApi.getShareInfo(
                    "story",
                    repository.storyUuid,
                    repository.shareConfig.shareSource,
                    shareId
                ).single()
            }
            shareInfoCache.put(shareId, shareInfo)
            shareInfo
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun setupViews() {
        binding.closeView.setOnClickListener { finish() }

        // Views are bound here, before any data exists. The data is bound later in
        // loadShareEntries.
        longComponent.bindView(binding.shareLongLayout, this@StoryShareActivity)
        shortComponent.bindView(binding.shareShortLayout, this@StoryShareActivity)
        panelComponent.bindView(binding.sharePanelLayout, this@StoryShareActivity)
        panelComponent.setRepository(repository)
    }

    private fun setupWindow() {
        WindowUtils.setupSystemBars(window)
        WindowUtils.setNavigationBarColor(window, ContextCompat.getColor(this, R.color.deep_purple_black_light), !ThemeUtils.isDarkMode(resources))
        binding.root.setWindowInsetsListener(::applyWindowInsets)
    }

    /**
     * The top padding uses status-bar insets ignoring visibility, so it stays the same when the
     * status bar is hidden. The bottom uses the current navigation-bar inset. For example, insets
     * of 72 and 48 give a top padding of 72 and a bottom padding of 48, with left and right
     * unchanged.
     */
    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat) {
        val statusBarsHeight = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        val navigationBarsHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        v.setPadding(v.paddingLeft, statusBarsHeight, v.paddingRight, navigationBarsHeight)
    }

    /**
     * Saves the long share image to media storage under a configuration keyed by storyUuid. When
     * deleteMedia returns true for that configuration, it shows the success toast and returns
     * without rendering.
     */
    private suspend fun downloadImage(url: String) {
        val configuration = AppStorage.MediaContent.createImageValues(repository.storyUuid)
        if (AppStorage.MediaContent.deleteMedia(configuration)) {
            ToastUtils.show(App.getContext().getString(R.string.share_to_place_success, App.getContext().getString(com.qq.e.R.string.app_name)))
            return
        }

        // When bindQrCode returns true, waits 200 ms before the layout is captured.
        val ready = longComponent.bindQrCode(url)
        if (ready) {
            delay(200)
        }

        // Without a story composite, nothing is rendered and a failure toast is shown.
        if (!repository.hasStoryComposite) {
            ToastUtils.showRes(R.string.share_config_faild)
            return
        }

        // The IO block only switches threads around the save. buildLongBitmap moves back to the
        // main dispatcher itself to draw, and the JPEG is written at quality 100 to the share
        // screenshot file before being copied into media storage.
        try {
            val screenshotFile = withContext(Dispatchers.IO) {
                val bitmap = buildLongBitmap(binding.shareLongLayout.viewGroup)
                BitmapSaver.save(
                    bitmap,
                    Bitmap.CompressFormat.JPEG,
                    100,
                    AppStorage.ExternalCache.ShareCache.getScreenshotFile().absolutePath
                )
            }
            AppStorage.MediaContent.insertImage(configuration, FileInputStream(screenshotFile))
            ToastUtils.show(App.getContext().getString(R.string.share_to_place_success, App.getContext().getString(com.qq.e.R.string.app_name)))
        } catch (e: Throwable) {
            ToastUtils.show("图片处理失败…")
        }
    }

    /**
     * Runs the same QR-code and composite checks as downloadImage, draws the chosen layout, saves
     * it at JPEG quality 90 and opens AppShareActivity with an entity built from the ShareInfo.
     */
    private suspend fun shareThirdPartyApp(shareInfo: ShareInfo, shareId: Int) {
        val ready = longComponent.bindQrCode(shareInfo.link)
        if (ready) {
            delay(200)
        }

        if (!repository.hasStoryComposite) {
            ToastUtils.showRes(R.string.share_config_faild)
            return
        }

        try {
            val bitmap = if (shareId == 6 || shareId == 7 || shareId == 8) {
                // 6、7、8 平台使用短图
                buildShortBitmap(binding.shareShortLayout.viewGroup, binding.shareShortLayout.bottomView)
            } else {
                buildLongBitmap(binding.shareLongLayout.viewGroup)
            }

            val file = withContext(Dispatchers.IO) {
                BitmapSaver.save(
                    bitmap,
                    Bitmap.CompressFormat.JPEG,
                    90,
                    AppStorage.ExternalCache.ShareCache.getScreenshotFile().absolutePath
                )
            }

            // The same channel name feeds both the redirect URL and the share entity, so both
            // refer to one platform for a given shareId.
            val shareChannelName = ShareChannelMapper.getShareChannelName(shareId)
            val redirectUrl = ShareUrlBuilder.build("story", repository.storyUuid, repository.shareConfig.shareSource, shareChannelName)
            val shareEntity = ShareTools2.createShareEntity(
                shareChannelName,
                shareInfo.title,
                shareInfo.link,
                file.path,
                redirectUrl,
            )
            startActivity(AppShareActivity.createIntent(this@StoryShareActivity, shareEntity))
        } catch (e: Throwable) {
            e.printStackTrace()
            ToastUtils.show("分享失败…")
        }
    }

    /**
     * Switches to Dispatchers.Main.immediate, which does not re-dispatch when already on the main
     * thread, to read the view's width and draw it. Height is width times 1.9, truncated: 1080
     * gives 2052. A null view, a zero width or an exception during drawing gives null.
     */
    private suspend fun buildLongBitmap(captureView: View?): Bitmap? = withContext(Dispatchers.Main.immediate) {
        return@withContext captureView?.run {
            try {
                val width = width
                val height = (width * 1.9f).toInt() // 宽高比约束
                if (width <= 0 || height <= 0) {
                    return@run null
                }
                val bitmap = with(FlowBitmap) { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).checkBitmap() }
                val canvas = Canvas(bitmap)
                // Filling the canvas first gives any area the view leaves unpainted this color
                // instead of transparency.
                canvas.drawColor(ContextCompat.getColor(App.getContext(), R.color.color_center_grid))
                draw(canvas)
                bitmap
            } catch (error: Exception) {
                error.printStackTrace()
                return@run null
            }
        }
    }

    /**
     * Draws captureView like buildLongBitmap, then draws bottomView pinned to the bottom edge of
     * the bitmap. It returns null unless both views have a positive size.
     */
    private suspend fun buildShortBitmap(captureView: View, bottomView: View): Bitmap? = withContext(Dispatchers.Main.immediate) {
        try {
            val width = captureView.width
            val height = (width * 1.9f).toInt() // 宽高比约束
            if (width <= 0 || height <= 0 || bottomView.width <= 0 || bottomView.height <= 0) {
                return@withContext null
            }
            val bitmap = with(FlowBitmap) { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).checkBitmap() }
            val canvas = Canvas(bitmap)
            canvas.drawColor(ContextCompat.getColor(App.getContext(), R.color.color_center_grid))
            captureView.draw(canvas)

            // For width 1080 the height is 2052. With a 300-pixel bottomView, the offset is 1752,
            // so its last row lands on the bitmap's last row.
            val offsetY = (height - bottomView.height).toFloat()
            // Saving and restoring in finally undoes the translation even if bottomView.draw
            // throws.
            val restoreCount = canvas.save()
            canvas.translate(0f, offsetY)
            try {
                bottomView.draw(canvas)
            } finally {
                canvas.restoreToCount(restoreCount)
            }
            bitmap
        } catch (error: Exception) {
            error.printStackTrace()
            null
        }
    }

    private inner class SharePanelCallback : StorySharePanelComponent.Callback {
        override fun onShare(shareId: Int) {
            // Ignores taps while another share or download job is running, so repeated taps start
            // no parallel work.
            if (shareJob != null) {
                return
            }
            // Sets RESULT_OK as soon as a platform is picked, whatever the outcome of the share.
            setResult(Activity.RESULT_OK)
            ShareTracker.trackSharePlatform("story", repository.storyUuid, repository.shareConfig.shareSource, shareId)
            shareJob = lifecycleScope.launch {
                // The loading dialog covers the whole job. The finally block dismisses it and
                // clears shareJob on success, failure and cancellation alike.
                LoadingDialogFragment.newInstance().show(supportFragmentManager)
                try {
                    val shareInfo = fetchShareInfo(shareId)
                    if (shareInfo == null) {
                        ToastUtils.show("获取链接失败")
                    } else {
                        shareThirdPartyApp(shareInfo, shareId)
                    }
                } finally {
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    shareJob = null
                }
            }
        }

        override fun onDownload() {
            setResult(Activity.RESULT_OK)
            if (shareJob != null) {
                return
            }
            shareJob = lifecycleScope.launch {
                LoadingDialogFragment.newInstance().show(supportFragmentManager)
                try {
                    // Downloads always fetch share info for id 9, and it is cached like any other
                    // id.
                    val shareInfo = fetchShareInfo(9)
                    if (shareInfo == null) {
                        ToastUtils.show("获取链接失败")
                    } else {
                        downloadImage(shareInfo.link)
                    }
                } finally {
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    shareJob = null
                }
            }
        }

        override fun onShareMoment() {
            // Posting to moments needs a logged-in user and sends others to LandingActivity. With
            // no story composite, the tap does nothing.
            if (!AuthStore.getInstance().isLoggedIn()) {
                LandingActivity.startActivity(this@StoryShareActivity)
                return
            }
            if (repository.hasStoryComposite) {
                setResult(Activity.RESULT_OK)
                MomentEditor2Activity.startActivity(this@StoryShareActivity, null, repository.shareData)
                finish()
            }
        }

        /**
         * Returns a result intent whose boolean extra "bundle_screen_cast" is true, then closes
         * this screen so the caller can act on it.
         */
        override fun onScreenCast() {
            val intent = Intent().apply {
                putExtra("bundle_screen_cast", true)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        override fun onShareMessage() {
            if (!AuthStore.getInstance().isLoggedIn()) {
                LandingActivity.startActivity(this@StoryShareActivity)
                return
            }

            if (repository.hasStoryComposite) {
                setResult(Activity.RESULT_OK)
                ShareThreadMessageActivity.startActivity(this@StoryShareActivity, repository.shareData)
                finish()
            }
        }

        /**
         * Opens the MP4 share screen only when an mp4 URL exists. Unlike the moment and message
         * paths, this screen stays open.
         */
        override fun onShareMp4() {
            val mp4Url = repository.mp4Url
            if (!mp4Url.isNullOrEmpty()) {
                setResult(Activity.RESULT_OK)
                ShareStoryMp4Activity.startActivity(this@StoryShareActivity, repository.storyUuid, mp4Url)
            }
        }
    }

    companion object {
        /**
         * SINGLE_TOP with CLEAR_TOP reuses an instance already at the top and clears activities
         * above an existing one. The bundle built here is what onCreate hands to
         * ShareStoryRepository.
         */
        fun createIntent(
            context: Context,
            storyUuid: String,
            storyComposite: StoryComposite? = null,
            config: ShareStoryRepository.ShareConfig
        ): Intent {
            val intent = Intent(context, StoryShareActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5)
            val bundle = Bundle().apply {
                putString("bundle_story_uuid", storyUuid)
                // The composite is written as a fastjson string only when present. Otherwise the
                // key is absent from the bundle.
                if (storyComposite != null) {
                    putString("bundle_story_composite", JSON.toJSONString(storyComposite))
                }
                putParcelable("bundle_extra_data", config)
            }
            intent.putExtras(bundle)
            return intent
        }

        /**
         * Takes the uuid from the composite's story and starts the screen with request code 77.
         * The callbacks above set the result that the caller receives for that code.
         */
        fun startActivityForResult(activity: Activity, storyComposite: StoryComposite, config: ShareStoryRepository.ShareConfig) {
            val storyUuid = storyComposite.story.uuid
            activity.startActivityForResult(createIntent(activity, storyUuid, storyComposite, config), 77)
        }
    }
}
