/*
 * Builds a shareable image of a story's dialogue segments and comments, then either shares it
 * through a chosen channel or saves it to the media store. onCreate sets up two lists fed by the
 * view model's flows, a watermark naming the collection and a QR code for the story's share URL. A
 * share or download tap starts a coroutine kept in shareJob, and further taps are ignored while it
 * is set. That coroutine asks the view model for share info and refreshes the QR code if the URL
 * changed. It then draws shareContentLayout into a bitmap on the main thread, writes it as a JPEG
 * on IO and passes the file on.
 */
package com.velvoto.crucio.feature.story3.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityStory3DialogueShareImageBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.share.AppShareActivity
import com.velvoto.crucio.feature.story3.dialogue_comment.render.Story3DialogueCommentAdapter
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentAdapter
import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds
import li.etc.kotlinext.coroutines.flow.BitmapUtils
import li.etc.lifecycle.collectWithLifecycle as collectIn
import unnamed.AppFileDirs
import unnamed.BitmapSaver
import unnamed.ColorTheme3
import unnamed.DomainConfig
import unnamed.IndexedThunk
import unnamed.QrCodeBitmapFactory
import unnamed.ShareChannelMapper
import unnamed.ShareContentFactory
import unnamed.ShareInfoResponse
import unnamed.ShareParams
import unnamed.autoLightStyle
import unnamed.dp
import unnamed.isDarkMode
import unnamed.setWindowInsetsListener
import unnamed.showToast
import unnamed.statusBarStyle

class Story3DialogueShareImageActivity :
    BaseActivity(R.layout.activity_story3_dialogue_share_image) {

    /**
     * URL last encoded into the QR view; bindQrCode compares against it to skip regenerating the
     * same code.
     */
    private var qrCodeUrl: String? = null
    /**
     * Non-null while a share or download runs; both actions return early while it is set, so only
     * one runs at a time.
     */
    var shareJob: Job? = null

    /**
     * Binds to the first child of the content view, so it only works after super.onCreate has
     * inflated the layout passed to the constructor; reading it earlier hits error().
     */
    val binding: ActivityStory3DialogueShareImageBinding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityStory3DialogueShareImageBinding.bind(contentView)
    }
    private val viewModel by viewModels<Story3DialogueShareImageViewModel>()
    @PublishedApi internal val segmentAdapter by lazy { Story3SegmentAdapter() }
    // Built by the merged initializer (IndexedThunk 27): the share view model's section type and
    // the surface colour of its theme.
    private val commentAdapter by lazy {
        IndexedThunk(this, 27).invoke() as Story3DialogueCommentAdapter
    }

    /** The view model under the name the merged initializer reads. */
    val shareViewModel: Story3DialogueShareImageViewModel
        get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn under the system bars, which is why the root layout takes their insets
        // as top and bottom padding below.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.statusBarStyle(),
            navigationBarStyle = SystemBarStyle.autoLightStyle()
        )

        binding.rootLayout.setWindowInsetsListener { windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.rootLayout.updatePadding(top = insets.top, bottom = insets.bottom)
        }

        // The theme always uses the WHITE style, with only the dark flag taken from the current
        // resources.
        viewModel.colorTheme.value = ColorTheme3.create(resources.isDarkMode, Story3ColorStyle.WHITE)

        binding.cancelView.setOnClickListener { finish() }

        binding.dialogRecyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(this@Story3DialogueShareImageActivity)
            isNestedScrollingEnabled = false
            // Intercepting every touch routes events to this no-op listener instead of the item
            // views or the list's own scrolling, so the list acts as static content for the
            // snapshot.
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    return true
                }
            })
            adapter = segmentAdapter
        }
        // Same static setup as the segment list, for the comments.
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(this@Story3DialogueShareImageActivity)
            isNestedScrollingEnabled = false
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    return true
                }
            })
            adapter = commentAdapter
        }

        (binding.triangleView.layoutParams as LinearLayout.LayoutParams).apply {
            // Alignment code 0 centres the triangle, 1 puts it right, and any other value puts it
            // left.
            gravity = when (viewModel.dialogueShareStyleLazy.getAvatarAlignmentStyle().align) {
                0 -> Gravity.CENTER_HORIZONTAL
                1 -> Gravity.RIGHT
                else -> Gravity.LEFT
            }
            // Assigning the params back makes the view request a new layout with the changed
            // gravity.
            binding.triangleView.layoutParams = this
        }

        binding.storyBottomLayout.watermarkView.text = SpannableStringBuilder().apply {
            append(App.getContext().getString(R.string.share_story_watermark_text_begin))
            val colorPrimary = ContextCompat.getColor(
                this@Story3DialogueShareImageActivity,
                com.velvoto.theme.R.color.accent1_text
            )
            val span = ForegroundColorSpan(colorPrimary)
            // The start index is taken before the name is appended, so the colour span covers only
            // the name; for example, a 6-character prefix and a 4-character name give a span over
            // 6..10.
            val start = length
            append(viewModel.storyComposite.collection.name)
            setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append(App.getContext().getString(R.string.share_story_watermark_text_end))
        }

        // Codes 1 to 5 go to viewModel.share and ShareChannelMapper; downloading uses code 9
        // instead.
        binding.shareWeixinView.setOnClickListener { shareAction(1) }
        binding.sharePengyouquanView.setOnClickListener { shareAction(2) }
        binding.shareQqView.setOnClickListener { shareAction(3) }
        binding.shareQzoneView.setOnClickListener { shareAction(4) }
        binding.shareWeiboView.setOnClickListener { shareAction(5) }
        binding.downloadView.setOnClickListener { downloadAction() }

        // Sets the initial QR code from the configured share URL; a later share response may
        // replace it with its own URL.
        lifecycleScope.launch {
            val shareUrl = DomainConfig.getShareUrl(viewModel.storyComposite.story.uuid)
            bindQrCode(shareUrl)
        }

        viewModel.segmentsLiveData.collectIn(this) { segmentAdapter.submitList(it) }
        viewModel.commentsLiveData.collectIn(this) { commentAdapter.submitList(it) }
        viewModel.initErrorEvent.collectIn(this) { finish() }
    }

    /**
     * Returns true only when a new bitmap was set, so callers wait for a redraw only in that case;
     * a null, empty or already shown URL returns false.
     */
    private suspend fun bindQrCode(url: String?): Boolean {
        if (url.isNullOrEmpty() || url == qrCodeUrl) {
            return false
        }
        // Cached before generation, so another call with the same URL returns false at once.
        qrCodeUrl = url

        val qrCodeBitmap = withContext(Dispatchers.IO) {
            QrCodeBitmapFactory.createQrBitmap(80.dp, url)
        }

        // Stops here if the coroutine was cancelled during generation, so the view is not touched
        // after that.
        coroutineContext.ensureActive()

        withContext(Dispatchers.Main.immediate) {
            binding.storyBottomLayout.qrCodeView.setImageBitmap(qrCodeBitmap)
        }

        return true
    }

    /**
     * Runs on the main thread because views must be drawn there. Returns null when the layout has
     * no size yet or drawing throws. The bitmap is the layout's full size at 4 bytes per pixel;
     * for example, 1080 by 4000 px takes 17,280,000 bytes.
     */
    private suspend fun buildSharedBitmap(): Bitmap? = withContext(Dispatchers.Main.immediate) {
        try {
            val height = binding.shareContentLayout.height
            val width = binding.shareContentLayout.width
            if (width > 0 && height > 0) {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                BitmapUtils.validateBitmap(bitmap)

                val canvas = Canvas(bitmap)
                binding.shareContentLayout.draw(canvas)

                bitmap
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The bitmap is rendered through the main-thread switch inside buildSharedBitmap, then
     * compressed and written on IO.
     */
    private suspend fun saveScreenshot(quality: Int): File {
        return withContext(Dispatchers.IO) {
            val bitmap = buildSharedBitmap()

            BitmapSaver.saveBitmap(
                bitmap,
                Bitmap.CompressFormat.JPEG,
                quality,
                AppFileDirs.ExternalCache.ShareDir.getScreenshotFile().absolutePath
            )
        }
    }

    /**
     * Passes share code 9 to the view model and saves the image locally rather than opening a
     * share target.
     */
    fun downloadAction() {
        if (shareJob != null) {
            return
        }

        // lifecycleScope starts on the immediate main dispatcher, so the block can run up to its
        // first suspension before launch returns.
        shareJob = lifecycleScope.launch {
            LoadingDialogFragment.create().showDialog(supportFragmentManager)
            try {
                // A null response shows the failure toast; otherwise the response URL is encoded
                // into the saved image.
                viewModel.share(9)?.let { shareInfoModel ->
                    downloadImage(shareInfoModel.url)
                } ?: showToast("获取链接失败")
            } finally {
                // Runs on cancellation as well, so the loading dialog is always dismissed and the
                // lock released.
                LoadingDialogFragment.dismiss(supportFragmentManager)
                shareJob = null
            }
        }
        // If the job finished before launch returned, its finally block cleared shareJob before
        // the assignment above, so the completed job is cleared here.
        if (shareJob?.isCompleted == true) {
            shareJob = null
        }
    }

    private suspend fun downloadImage(qrCodeUrl: String?) {
        // The entry name comes from the story uuid, so repeated saves of one story use the same
        // name.
        val uri = AppFileDirs.MediaContent.createImageValues("dialog_long_image_" + viewModel.storyUuid)

        if (AppFileDirs.MediaContent.deleteMedia(uri)) {
            showToast(
                App.getContext().getString(
                    R.string.save_image_success_format,
                    App.getContext().getString(R.string.app_name)
                )
            )
        } else {
            // 生成二维码
            if (bindQrCode(qrCodeUrl)) {
                // 延迟二维码绘制，等待生成
                delay(200.milliseconds)
            }

            // Any exception while rendering, writing or inserting the image ends in the failure
            // toast. Quality 100 is used for saved images, against 90 for shares.
            runCatching {
                val file = saveScreenshot(quality = 100)
                AppFileDirs.MediaContent.insertImage(uri, file.inputStream())
                showToast(
                    App.getContext().getString(
                        R.string.save_image_success_format,
                        App.getContext().getString(R.string.app_name)
                    )
                )
            }.onFailure {
                showToast("图片处理失败…")
            }
        }
    }

    /**
     * Same locking and loading-dialog flow as downloadAction, but the screenshot goes to the
     * channel for the given type.
     */
    fun shareAction(type: Int) {
        if (shareJob != null) {
            return
        }

        shareJob = lifecycleScope.launch {
            LoadingDialogFragment.create().showDialog(supportFragmentManager)
            try {
                viewModel.share(type)?.let { shareInfoModel ->
                    shareThirdPartyApp(shareInfoModel, type)
                } ?: showToast("获取链接失败")
            } finally {
                LoadingDialogFragment.dismiss(supportFragmentManager)
                shareJob = null
            }
        }
    }

    private suspend fun shareThirdPartyApp(shareInfoResponse: ShareInfoResponse, shareType: Int) {
        // 这里稍微延迟一下，等待二维码渲染完成
        if (bindQrCode(shareInfoResponse.url)) {
            // Gives the main thread 200 ms to lay out and draw the new QR code before the snapshot
            // is taken.
            delay(200.milliseconds)
        }

        runCatching {
            val file = saveScreenshot(quality = 90)

            // The channel name is used both in the tracking params and in the share content.
            val channel = ShareChannelMapper.getShareChannelName(shareType)
            val params = ShareParams.toJson(
                "dialog",
                viewModel.storyUuid,
                "dialog_comment_screenshot",
                channel
            )

            val shareContent = ShareContentFactory.createText(channel, shareInfoResponse.title, shareInfoResponse.url, file.path, params)
            // Starts AppShareActivity with the built content, text and screenshot path.
            startActivity(AppShareActivity.createShareIntent(this, shareContent))
        }.onFailure {
            it.printStackTrace()
            showToast("分享失败…")
        }
    }

    companion object {}
}
