/*
 * Renders a story dialog, its top-level comments and a QR code into one view, captures that view
 * as a JPEG, and then either saves it to the gallery or hands it to a share screen. onCreate reads
 * the JSON extras written by the companion startActivity. It then builds the story list, the
 * comment list and the share buttons. Save and share both go through shareJob, so only one capture
 * runs at a time. Each may re-encode the QR code through bindQrCode and wait briefly for the new
 * image to draw, then calls buildSharedBitmap on the main thread and writes the file on IO.
 */
package com.velvoto.crucio.ui.story.share

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.SparseArray
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.color
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityStoryDialogShareLongImageBinding
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.network.api.ShareApi
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.qrcode.ZxingMatrixEncoder
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.share.AppShareActivity
import com.velvoto.crucio.ui.story.comment.adapter.DialogCommentPageAdapter
import com.velvoto.crucio.ui.story.story.adapter.StoryAdapter
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import app.comment.CommentComposite
import app.comment.CommentState
import unnamed.DialogComposite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.single
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import app.paging.common.PageResult
import li.etc.skyshare.tools.ShareTools2
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.coroutineContext
import app.network.ApiUrls
import unnamed.StoryComposite
import unnamed.DimenUtils as ThemeUtils
import screen.WindowUtils
import shareurl.ShareUrlBuilder
import unnamed.ShareChannelMapper
import app.storage.AppStorage.ExternalCache
import app.storage.AppStorage.MediaContent
import unnamed.ToastUtils
import com.velvoto.crucio.jsbridge.bean.ShareInfo
import unnamed.BitmapSaver
import unnamed.setWindowInsetsListener

class ShareDialogLongImageActivity : BaseActivity(R.layout.activity_story_dialog_share_long_image) {
    /**
     * Binds to the first child of the content frame, which is the root inflated from the layout
     * passed to BaseActivity. The unsynchronised lazy relies on one thread, and every shown use of
     * binding runs on the main thread.
     */
    private val binding: ActivityStoryDialogShareLongImageBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityStoryDialogShareLongImageBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    /**
     * The lateinit fields are filled in onCreate from the intent extras. If parsing fails, the
     * activity finishes before any init method reads them.
     */
    private lateinit var dialogType: String
    private lateinit var dialogComposite: DialogComposite
    private lateinit var storyComposite: StoryComposite
    private lateinit var hotCommentList: List<CommentComposite>
    private lateinit var normalCommentList: List<CommentComposite>
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleActivityResult(it) }
    /**
     * The URL currently encoded in the QR image. bindQrCode compares against it to skip
     * re-encoding the same link.
     */
    private var qrCodeUrl: String? = null
    /**
     * Share info per channel code, filled by fetchShareUrl. A failed fetch stores nothing, so the
     * next tap on that channel asks again.
     */
    private val platformShareUrls = SparseArray<ShareInfo>()
    /**
     * Non-null while a save or share coroutine runs. Both entry points return early when it is
     * set, so the two never overlap.
     */
    private var shareJob: Job? = null

    /**
     * Passes RESULT_OK on to this activity's own caller with an empty intent. Any other result
     * code leaves the result untouched.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent())
        }
    }

    /**
     * Encodes url into a QR bitmap off the main thread, shows it, and returns true only when the
     * image changed. Null, empty or already-shown URLs return false, so callers can skip the
     * redraw delay. For example, a save using the same story URL bound at start-up returns false.
     */
    private suspend fun bindQrCode(url: String?): Boolean {
        if (url.isNullOrEmpty() || url == qrCodeUrl) {
            return false
        }
        qrCodeUrl = url

        val bitmap = withContext(Dispatchers.IO) {
            ZxingMatrixEncoder().apply {
                outColorResId = StoryResource.StoryPlaceholderHolder.colorResId()
            }.encode(url, 240).createQrBitmapByMatrix()
        }

        // If the coroutine was cancelled during encoding, this throws instead of touching the
        // view.
        coroutineContext.ensureActive()

        withContext(Dispatchers.Main.immediate) {
            binding.l.n.setImageBitmap(bitmap)
        }

        return true
    }

    private suspend fun buildSharedBitmap(): Bitmap? {
        return withContext(Dispatchers.Main.immediate) {
            try {
                // Must run on the main thread because it reads layout size and draws views. A view
                // not yet laid out reports 0, which yields null, and any drawing failure is logged
                // and also yields null.
                val height = binding.o.height
                val width = binding.o.width

                if (width > 0 && height > 0) {
                    val bitmap = with(FlowBitmap) { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).checkBitmap() }
                    val canvas = Canvas(bitmap)
                    // Draws binding.o and everything under it, including the QR image and both
                    // lists, into an ARGB_8888 bitmap of its exact size.
                    binding.o.draw(canvas)
                    bitmap
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Captures the view with url in the QR code and writes it to the gallery under a media name
     * built from the dialog uuid, so every save of one dialog uses that same name.
     */
    private suspend fun downloadImage(url: String) {
        val imageValues = MediaContent.createImageValues("dialog_long_image_" + dialogComposite.dialog.uuid)
        if (MediaContent.deleteMedia(imageValues)) {
            ToastUtils.show(App.context.getString(R.string.story_save_image_at_gallery, App.context.getString(R.string.app_name)))
            return
        }

        // A replaced QR image needs a frame to draw before capture, so the 200 ms wait happens
        // only when bindQrCode actually changed it.
        if (bindQrCode(url)) {
            delay(200)
        }

        runCatching {
            // 渲染view
            val file = withContext(Dispatchers.IO) {
                // BitmapSaver runs on IO, while buildSharedBitmap switches back to the main thread
                // for drawing. JPEG quality is 100 here, against 90 for shares.
                BitmapSaver.save(
                    buildSharedBitmap(),
                    Bitmap.CompressFormat.JPEG,
                    100,
                    ExternalCache.ShareCache.getScreenshotFile().absolutePath
                )
            }

            // 保存到系统相册
            MediaContent.insertImage(imageValues, file.inputStream())
            ToastUtils.show(App.context.getString(R.string.story_save_image_at_gallery, App.context.getString(R.string.app_name)))
        }.onFailure {
            // Any failure in rendering, writing or inserting into the gallery ends in this toast.
            ToastUtils.show("图片处理失败…")
        }
    }

    /**
     * Returns cached info for the channel, otherwise asks ShareApi once. single() takes the flow's
     * only value and throws if it emits none or more than one. That failure, like network errors,
     * is logged and becomes null.
     */
    private suspend fun fetchShareUrl(channel: Int): ShareInfo? {
        platformShareUrls[channel]?.let {
            return it
        }

        try {
            val info = withContext(Dispatchers.IO) {
                ShareApi.fetchShareInfo("dialog", dialogComposite.dialog.uuid, "dialog_comment_screenshot", channel).single()
            }
            platformShareUrls.put(channel, info)

            return info
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    private fun initCommentView() {
        // Positions binding.n by role: roleType 0 centres it, 1 puts it right, and 2 and above put
        // it left. A negative value keeps the gravity from the layout.
        val layoutParam = binding.n.layoutParams as LinearLayout.LayoutParams
        when {
            dialogComposite.roleType == 0 -> {
                layoutParam.gravity = Gravity.CENTER_HORIZONTAL
            }

            dialogComposite.roleType == 1 -> {
                layoutParam.gravity = Gravity.RIGHT
            }

            dialogComposite.roleType >= 2 -> {
                layoutParam.gravity = Gravity.LEFT
            }
        }
        binding.n.layoutParams = layoutParam
        ImageViewCompat.setImageTintList(
            binding.n,
            ColorStateList.valueOf(ContextCompat.getColor(binding.n.context, StoryResource.StoryPlaceholderHolder.colorResId()))
        )

        // With no comments at all, the list is removed from layout, while binding.n becomes
        // INVISIBLE and so still keeps its space.
        if (hotCommentList.isEmpty() && normalCommentList.isEmpty()) {
            binding.e.visibility = View.GONE
            binding.n.visibility = View.INVISIBLE
            return
        } else {
            binding.e.visibility = View.VISIBLE
            binding.n.visibility = View.VISIBLE
        }

        (binding.e.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.e.layoutManager = LinearLayoutManagerFixed(this)
        binding.e.isNestedScrollingEnabled = false
        // The preview list only renders into the screenshot, so touches are swallowed
        binding.e.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(recyclerView: RecyclerView, e: MotionEvent): Boolean = true
        })

        // Builds a flat list: a hot title followed by the hot comments, then a latest title
        // followed by the normal comments, each section only when non-empty. For 2 hot and 0
        // normal comments, the items are HotTitle, Comment, Comment.
        val pageAdapter = DialogCommentPageAdapter(dialogType)
        val items = mutableListOf<CommentState>()
        if (hotCommentList.isNotEmpty()) {
            items.add(CommentState.HotTitle)
            items.addAll(hotCommentList.map { CommentState.Comment(it) })
        }
        if (normalCommentList.isNotEmpty()) {
            items.add(CommentState.LatestTitle)
            items.addAll(normalCommentList.map { CommentState.Comment(it) })
        }
        // The whole list is submitted in one call before the adapter is attached to the view.
        pageAdapter.submitData(PageResult(items, null, false), true)
        binding.e.adapter = pageAdapter
    }

    private fun initShareView() {
        // Each button passes a fixed channel code to share. The same code keys the share-info
        // cache and is turned into a channel name by ShareChannelMapper.
        binding.h.setOnClickListener {
            share(3)
        }
        binding.i.setOnClickListener {
            share(4)
        }

        binding.k.setOnClickListener {
            share(1)
        }
        binding.g.setOnClickListener {
            share(2)
        }
        binding.j.setOnClickListener {
            share(5)
        }
        binding.d.setOnClickListener {
            onSaveClick()
        }
    }

    /**
     * Saves the capture with the story URL in the QR code. The finally block clears shareJob even
     * when the coroutine is cancelled.
     */
    private fun onSaveClick() {
        if (shareJob != null) {
            return
        }

        shareJob = lifecycleScope.launch {
            try {
                downloadImage(ApiUrls.getStoryUrl(storyComposite.story.uuid))
            } finally {
                shareJob = null
            }
        }
        // A save that never suspends finishes before the assignment above.
        if (shareJob?.isCompleted == true) {
            shareJob = null
        }
    }

    private fun initStoryDialogView() {
        // Colours for the captured area and the comment list come from the current story theme
        // resources.
        binding.o.setBackgroundColor(ContextCompat.getColor(this, StoryResource.StoryTextColor.colorResId()))
        binding.e.setBackgroundColor(ContextCompat.getColor(this, StoryResource.StoryPlaceholderHolder.colorResId()))

        binding.c.also { rv ->
            (rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            rv.layoutManager = LinearLayoutManagerFixed(this)
            rv.isNestedScrollingEnabled = false
            // The preview list only renders into the screenshot, so touches are swallowed
            rv.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(recyclerView: RecyclerView, e: MotionEvent): Boolean = true
            })

            // Story list with commenting and the audio image switched off. The dialog is appended
            // after the story is bound, and only then is the adapter attached.
            val adapter = object : StoryAdapter(
                StoryAdapter.AdapterConfig(StoryResource.getColorTheme())
                    .allowComment(false)
                    .showAudioImage(false)
                    .setStyle(storyComposite.story.style)
                    .setFooterBarModel(1)
            ) {}

            adapter.bindStory(storyComposite)
            adapter.dialogs.add(dialogComposite)
            binding.c.adapter = adapter
        }

        // The caption reads the pre text, then the collection title in red, then the post text.
        binding.l.c.text = SpannableStringBuilder().apply {
            append(App.context.getString(R.string.story_share_pre))
            color(ContextCompat.getColor(App.context, R.color.red)) {
                append(storyComposite.collection.title)
            }
            append(App.context.getString(R.string.story_share_post))
        }

        // The first QR image encodes the story URL. Saves reuse it, while a share may replace it
        // with a channel link.
        lifecycleScope.launch {
            val storyUrl = ApiUrls.getStoryUrl(storyComposite.story.uuid)
            bindQrCode(storyUrl)
        }
    }

    private fun initCloseListener() {
        binding.b.setOnClickListener {
            finish()
        }
    }

    private fun setupWindow() {
        WindowUtils.setWindowFlags(window)
        // The status bar is made transparent, and the last argument is true in day mode and false
        // in night mode.
        WindowUtils.setStatusBarColor(window, ContextCompat.getColor(this, R.color.transparent), !ThemeUtils.isNightMode(resources))
        binding.root.setWindowInsetsListener { view, windowInsetsCompat ->
            applyWindowInsets(view, windowInsetsCompat)
        }
    }

    private fun applyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat) {
        // Top padding uses the status bar height even while it is hidden, so content keeps its
        // offset. Bottom padding uses the navigation bar inset only while that bar is visible.
        val statusTop = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        val cutoutBottom = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.setPadding(
            view.paddingLeft,
            statusTop,
            view.paddingRight,
            cutoutBottom,
        )
    }

    /**
     * Shows a loading dialog, fetches the channel's share info, then either opens the share screen
     * or shows a toast. The finally block always dismisses the dialog and clears shareJob,
     * including on cancellation.
     */
    private fun share(channelType: Int) {
        if (shareJob != null) {
            return
        }

        shareJob = lifecycleScope.launch {
            LoadingDialogFragment.newInstance().show(supportFragmentManager)
            try {
                val info = fetchShareUrl(channelType)
                if (info != null) {
                    shareThirdPartyApp(info, channelType)
                } else {
                    ToastUtils.show("获取链接失败")
                }
            } finally {
                LoadingDialogFragment.dismiss(supportFragmentManager)
                shareJob = null
            }
        }
    }

    /**
     * Puts the channel's share link into the QR code before capture, so the shared image carries
     * that link. A later save switches it back to the story URL.
     */
    private suspend fun shareThirdPartyApp(info: ShareInfo, channelType: Int) {
        if (bindQrCode(info.link)) {
            delay(200)
        }

        runCatching {
            // 渲染view
            val file = withContext(Dispatchers.IO) {
                BitmapSaver.save(
                    buildSharedBitmap(),
                    Bitmap.CompressFormat.JPEG,
                    90,
                    ExternalCache.ShareCache.getScreenshotFile().absolutePath
                )
            }

            val channel = ShareChannelMapper.getShareChannelName(channelType)
            // The target URL uses the same dialog uuid and source string as fetchShareUrl, plus
            // the mapped channel name. The fetched link is passed as the description.
            val url = ShareUrlBuilder.build("dialog", dialogComposite.dialog.uuid, "dialog_comment_screenshot", channel)
            val shareEntity = ShareTools2.createShareEntity(
                channelName = channel,
                title = info.title,
                desc = info.link,
                filePath = file.path,
                url = url,
            )
            // Rendering, mapping and starting the share screen all sit inside runCatching, so any
            // failure is logged and reported with a toast.
            val intent = AppShareActivity.createIntent(this, shareEntity)
            startActivity(intent)
        }.onFailure {
            it.printStackTrace()
            ToastUtils.show("分享失败…")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()

        try {
            // Missing extras or unparsable JSON land in the catch, which finishes the activity
            // before any view is set up. A missing type falls back to "comment".
            val extras = requireNotNull(intent.extras) { "illegal extras" }
            dialogType = extras.getString(BUNDLE_TYPE) ?: "comment"
            storyComposite = JSON.parseObject(extras.getString(BUNDLE_STORY_COMPOSITE), StoryComposite::class.java)
            dialogComposite = JSON.parseObject(extras.getString(BUNDLE_DIALOG), DialogComposite::class.java)
            hotCommentList = JSON.parseArray(extras.getString(BUNDLE_HOT_COMMENT_LIST), CommentComposite::class.java)
            normalCommentList = JSON.parseArray(extras.getString(BUNDLE_NORMAL_COMMENT_LIST), CommentComposite::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            return
        }

        // Runs only after every lateinit field is set, since initCommentView reads the comment
        // lists and dialogComposite.
        initCloseListener()
        initStoryDialogView()
        initCommentView()
        initShareView()
    }

    companion object {
        private const val BUNDLE_TYPE = "bundle_type"
        private const val BUNDLE_STORY_COMPOSITE = "bundle_story_composite"
        private const val BUNDLE_DIALOG = "bundle_dialog"
        private const val BUNDLE_HOT_COMMENT_LIST = "BUNDLE_HOT_COMMENT_LIST"
        private const val BUNDLE_NORMAL_COMMENT_LIST = "BUNDLE_NORMAL_COMMENT_LIST"

        /**
         * Serialises the composites and comment lists to JSON strings in the extras that onCreate
         * reads. Replies are dropped, so only comments whose replyComment is null reach the
         * preview.
         */
        fun startActivity(
            activity: Activity,
            type: String,
            dialogComposite: DialogComposite,
            storyComposite: StoryComposite,
            hotCommentList: List<CommentComposite>,
            normalCommentList: List<CommentComposite>,
        ) {
            val intent = Intent(activity, ShareDialogLongImageActivity::class.java)
            // If an instance already exists in the task, activities above it are cleared and it
            // receives the new intent instead of a fresh instance being created.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5)
            val bundle = Bundle()
            bundle.putString(BUNDLE_TYPE, type)
            bundle.putString(BUNDLE_STORY_COMPOSITE, JSON.toJSONString(storyComposite))
            bundle.putString(BUNDLE_DIALOG, JSON.toJSONString(dialogComposite))
            bundle.putString(
                BUNDLE_HOT_COMMENT_LIST,
                JSON.toJSONString(hotCommentList.filter { it.replyComment == null })
            )
            bundle.putString(
                BUNDLE_NORMAL_COMMENT_LIST,
                JSON.toJSONString(normalCommentList.filter { it.replyComment == null })
            )
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
