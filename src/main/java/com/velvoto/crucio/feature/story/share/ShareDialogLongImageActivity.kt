/*
 * Presents a story dialog line and its comments as a non-interactive long preview, and lets the
 * user share that preview to a chosen channel or save it to the gallery. onCreate decodes the
 * story, dialog and both comment lists from JSON intent extras and closes the screen if any of
 * that fails. It then binds the colours, the dialog list, the comment list and a QR code built
 * from the WEIXIN share URL. A share button runs share(), which fetches the channel's share info
 * through a per-channel cache. That info then goes to downloadImage or shareThirdPartyApp, and
 * both rebind the QR code to the channel URL before saveShareFile runs. shareJob stops a second
 * share from starting while one is still running.
 */
package com.velvoto.crucio.feature.story.share

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityStoryDialogShareLongImageBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.comment2.story_dialog.DialogComment2Adapter
import com.velvoto.crucio.feature.share.AppShareActivity
import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import unnamed.AppFileDirs
import unnamed.CommentEntryModel
import unnamed.CommentListItem32 as CommentListItem
import unnamed.DialogComposite
import unnamed.DimenUtils
import unnamed.QrCodeBitmapFactory
import unnamed.JsonHolder
import com.velvoto.crucio.api.ShareApi
import kotlinx.coroutines.flow.single
import unnamed.ShareChannelMapper
import unnamed.ShareContentFactory
import unnamed.ShareInfoResponse
import unnamed.ShareParams
import unnamed.StoryComposite
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.autoLightStyle
import unnamed.darkStyle
import unnamed.isDarkMode
import java.io.FileInputStream
import kotlin.coroutines.coroutineContext

class ShareDialogLongImageActivity : BaseActivity(R.layout.activity_story_dialog_share_long_image) {
    /**
     * Resolved from the first child of the content view, so it must not be read before
     * super.onCreate has inflated the layout; it is only touched on the main thread, hence no
     * locking.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityStoryDialogShareLongImageBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    lateinit var storyComposite: StoryComposite
    lateinit var dialogComposite: DialogComposite
    private lateinit var hotCommentList: List<CommentEntryModel>
    private lateinit var normalCommentList: List<CommentEntryModel>
    private lateinit var dialogType: String
    private lateinit var colorTheme: ColorTheme
    /**
     * URL behind the QR bitmap now shown; bindQrCode compares against it to skip rebuilding the
     * same code.
     */
    private var qrCodeUrl: String? = null
    /**
     * Share info keyed by channel id; only successful responses are stored, so a failed fetch is
     * retried on the next tap.
     */
    private val shareUrlCache = SparseArray<ShareInfoResponse>()

    /**
     * Non-null while a share coroutine is in progress; share() ignores taps until it is cleared.
     */
    var shareJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(SystemBarStyle.darkStyle(), SystemBarStyle.autoLightStyle())
        // With edge-to-edge drawing the root would sit under the bars, so the system bar insets
        // become top and bottom padding.
        ViewUtils2.setInsetsListener(binding.rootLayout) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.rootLayout.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        try {
            // Missing extras, or any extra that fails to decode, lands in the catch below, which
            // finishes the activity before any view is bound.
            val extras = intent.extras ?: throw IllegalArgumentException("illegal extras")
            // dialogType is the only optional extra and falls back to "comment".
            dialogType = extras.getString(BUNDLE_TYPE) ?: "comment"
            val json = JsonHolder.json
            storyComposite = json.decodeFromString<StoryComposite>(extras.getString(BUNDLE_STORY_COMPOSITE) ?: "")
            dialogComposite = json.decodeFromString<DialogComposite>(extras.getString(BUNDLE_DIALOG) ?: "")
            hotCommentList = json.decodeFromString<List<CommentEntryModel>>(extras.getString(BUNDLE_HOT_COMMENT_LIST) ?: "")
            normalCommentList = json.decodeFromString<List<CommentEntryModel>>(extras.getString(BUNDLE_NORMAL_COMMENT_LIST) ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            return
        }

        val isDarkMode = resources.isDarkMode()
        colorTheme = ColorTheme.create(isDarkMode, StoryResource2.Style.WHITE)

        // 标题
        binding.cancelView.setOnClickListener { finish() }

        // 截图
        bindScreenShotThemeColor()
        // Both init calls read colorTheme and the decoded extras, so they must run after the try
        // block and theme creation.
        initStoryDialogView()
        initCommentView()

        // 初始化分享按钮
        binding.shareQqView.setOnClickListener { share(ShareChannelMapper.QQ) }
        binding.shareQzoneView.setOnClickListener { share(ShareChannelMapper.QZONE) }
        binding.shareWeixinView.setOnClickListener { share(ShareChannelMapper.WEIXIN) }
        binding.sharePengyouquanView.setOnClickListener { share(ShareChannelMapper.TIMELINE) }
        binding.shareWeiboView.setOnClickListener { share(ShareChannelMapper.WEIBO) }
        binding.downloadLayout.setOnClickListener { share(ShareChannelMapper.DOWNLOAD) }
    }

    private fun bindScreenShotThemeColor() {
        binding.viewGroup.setBackgroundColor(StoryResource2.TextColorResolver.getWindowColor(this, colorTheme))
        binding.recyclerView.setBackgroundColor(StoryResource2.BubbleColorResolver.getTextColor(this, colorTheme))
    }

    private fun initStoryDialogView() {
        binding.dialogRecyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(this@ShareDialogLongImageActivity)
            isNestedScrollingEnabled = false

            // 截图内容不响应触摸
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                // Returning true makes RecyclerView hand every gesture to this no-op listener, so
                // neither the items nor the list itself react to touch.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true
            })
        }

        val adapterConfig = StoryAdapter.AdapterConfig(colorTheme).apply {
            showName = false
            footerMode = 1
        }
        // The story header is set first and the dialog entry is appended after it, so the list
        // shows the story followed by this single dialog.
        val adapter: StoryAdapter = object : StoryAdapter(adapterConfig) {}
        adapter.setStoryData(storyComposite, null)
        adapter.items.add(dialogComposite)
        binding.dialogRecyclerView.adapter = adapter

        binding.storyBottomLayout.watermarkView.text = SpannableStringBuilder().apply {
            append(App.context.getString(R.string.share_story_watermark_text_begin))
            val span = ForegroundColorSpan(ContextCompat.getColor(App.context, ThemeR.color.accent1))
            // start is taken before the title is appended, so the accent colour covers exactly the
            // collection title and not the surrounding text.
            val start = length
            append(storyComposite.collection.title)
            setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append(App.context.getString(R.string.share_story_watermark_text_end))
        }

        // The preview's QR code starts from the WEIXIN link; fetching it here also caches the
        // WEIXIN entry for a later WEIXIN share.
        lifecycleScope.launch {
            bindQrCode(fetchShareUrl(ShareChannelMapper.WEIXIN)?.url)
        }

        // 设置三角形箭头的gravity
        binding.triangleView.apply {
            layoutParams = (layoutParams as LinearLayout.LayoutParams).also {
                // roleType picks the arrow side: 0 centres it, 1 puts it right, and 2 or more puts
                // it left; a negative value keeps the layout's own gravity.
                if (dialogComposite.roleType == 0) {
                    it.gravity = Gravity.CENTER_HORIZONTAL
                } else if (dialogComposite.roleType == 1) {
                    it.gravity = Gravity.RIGHT
                } else if (dialogComposite.roleType >= 2) {
                    it.gravity = Gravity.LEFT
                }
            }
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(StoryResource2.BubbleColorResolver.getTextColor(context, colorTheme)))
        }
    }

    private fun initCommentView() {
        val isEmpty = hotCommentList.isEmpty() && normalCommentList.isEmpty()
        if (isEmpty) {
            binding.recyclerView.isVisible = false
            // isInvisible hides the arrow but keeps its space, unlike the list, which is removed
            // from layout.
            binding.triangleView.isInvisible = true
            return
        }
        binding.recyclerView.isVisible = true
        binding.triangleView.isVisible = true

        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(this@ShareDialogLongImageActivity)
            isNestedScrollingEnabled = false

            // 截图内容不响应触摸
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true
            })
        }
        val adapter = DialogComment2Adapter(dialogType)
        val items = mutableListOf<CommentListItem>()

        // Items are ordered hot title, hot comments, latest title, latest comments; with 2 hot and
        // 0 normal comments the list holds 3 items and no latest title.
        if (hotCommentList.isNotEmpty()) {
            items.add(CommentListItem.HotTitle)
            items.addAll(hotCommentList.map { CommentListItem.Comment(it) })
        }

        if (normalCommentList.isNotEmpty()) {
            items.add(CommentListItem.LatestTitle)
            items.addAll(normalCommentList.map { CommentListItem.Comment(it) })
        }

        adapter.submitList(items)
        binding.recyclerView.adapter = adapter
    }

    private suspend fun bindQrCode(qrCodeUrl: String?): Boolean {
        // Returns false for an empty URL or one already shown, so callers only wait for a redraw
        // when the bitmap actually changed.
        if (qrCodeUrl.isNullOrEmpty() || this.qrCodeUrl == qrCodeUrl) {
            return false
        }
        this.qrCodeUrl = qrCodeUrl
        // The 80 dp bitmap is built off the main thread; ensureActive then drops the result if the
        // caller was cancelled meanwhile.
        val bitmap = withContext(Dispatchers.IO) {
            QrCodeBitmapFactory.createQrBitmap(DimenUtils.dpToPx(80), qrCodeUrl)
        }
        coroutineContext.ensureActive()
        withContext(Dispatchers.Main.immediate) {
            binding.storyBottomLayout.imageView.setImageBitmap(bitmap)
        }
        return true
    }

    suspend fun downloadImage(qrCodeUrl: String?) {
        val mediaValues = AppFileDirs.MediaContent.createImageValues("dialog_long_image_" + (dialogComposite.dialog?.uuid ?: ""))
        if (AppFileDirs.MediaContent.deleteMedia(mediaValues)) {
            ToastUtils.showToast(App.context.getString(R.string.save_image_success_format, App.context.getString(R.string.app_name)))
            return
        }

        // A 200 ms pause only when a new QR bitmap was set, before the file is saved.
        if (bindQrCode(qrCodeUrl)) {
            delay(200)
        }

        // Any failure while saving or inserting the image is caught here and reported by toast
        // instead of reaching the share coroutine.
        runCatching {
            val bitmap = withContext(Dispatchers.IO) {
                saveShareFile()
            }
            AppFileDirs.MediaContent.insertImage(mediaValues, FileInputStream(bitmap))
            ToastUtils.showToast(App.context.getString(R.string.save_image_success_format, App.context.getString(R.string.app_name)))
        }.onFailure {
            ToastUtils.showToast("图片处理失败…")
        }
    }

    /**
     * Returns the cached response for the channel, otherwise one value from ShareApi.info on the
     * IO dispatcher; single() throws unless the flow emits exactly one item, and that, like any
     * network error, yields null.
     */
    suspend fun fetchShareUrl(channelId: Int): ShareInfoResponse? {
        val value = shareUrlCache.get(channelId)
        if (value != null) {
            return value
        }
        return try {
            val response = withContext(Dispatchers.IO) {
                ShareApi.info("dialog", dialogComposite.dialog?.uuid.orEmpty(), "dialog_comment_screenshot", channelId).single()
            }
            shareUrlCache.put(channelId, response)
            response
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun shareThirdPartyApp(shareInfo: ShareInfoResponse, channelId: Int) {
        // The QR code is switched to this channel's URL so the saved image links to the same
        // address as the shared text.
        if (bindQrCode(shareInfo.url)) {
            delay(200)
        }

        runCatching {
            val bitmap = withContext(Dispatchers.IO) {
                saveShareFile()
            }
            val channelName = ShareChannelMapper.getShareChannelName(channelId)

            // The tracking payload uses the same "dialog" type and "dialog_comment_screenshot"
            // scene as the share info request, with the channel name resolved from the id.
            val extra = ShareParams.toJson("dialog", dialogComposite.dialog?.uuid ?: "", "dialog_comment_screenshot", channelName)
            val shareContent = ShareContentFactory.createText(channelName, shareInfo.title, shareInfo.url, bitmap.path, extra)

            startActivity(AppShareActivity.createShareIntent(this, shareContent))
        }.onFailure {
            it.printStackTrace()
            ToastUtils.showToast("分享失败…")
        }
    }

    /**
     * DOWNLOAD proceeds even when share info is null, saving the image with whatever QR code is
     * already shown; other channels do nothing without share info.
     */
    private fun share(channelId: Int) {
        if (shareJob != null) {
            return
        }
        shareJob = lifecycleScope.launch {
            val shareInfo = fetchShareUrl(channelId)
            if (channelId == ShareChannelMapper.DOWNLOAD) {
                downloadImage(shareInfo?.url)
            } else if (shareInfo != null) {
                shareThirdPartyApp(shareInfo, channelId)
            }
            shareJob = null
        }
        // lifecycleScope runs on the immediate main dispatcher, so if the coroutine finishes
        // before launch returns, its own reset is overwritten by this assignment; this check
        // clears the guard again.
        if (shareJob?.isCompleted == true) {
            shareJob = null
        }
    }

    companion object {
        /**
         * Extra keys read by onCreate; every value except BUNDLE_TYPE is a JSON string decoded
         * with JsonHolder.json.
         */
        const val BUNDLE_TYPE = "bundle_type"
        const val BUNDLE_STORY_COMPOSITE = "bundle_story_composite"
        const val BUNDLE_DIALOG = "bundle_dialog"
        const val BUNDLE_HOT_COMMENT_LIST = "BUNDLE_HOT_COMMENT_LIST"
        const val BUNDLE_NORMAL_COMMENT_LIST = "BUNDLE_NORMAL_COMMENT_LIST"
    }
}
