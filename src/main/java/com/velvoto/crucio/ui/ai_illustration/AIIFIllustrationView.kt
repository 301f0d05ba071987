/*
 * Shows a character illustration in one of four stacked full-size layers: a static portrait image,
 * a skeletal "spine" animation (Android Q and up only), a sketch animation, or a transparent
 * video. loadItem picks one layer by priority (video, then sketch, then spine, then image) and
 * starts the download and load in a lifecycle coroutine held in loadJob, so each new request,
 * reset or image fallback cancels the previous one. When a load fails, the portrait image is shown
 * instead. The eyesActive and mouthActive flags record which talking animations are wanted, and
 * each sketch or spine load applies them in its completion callback. The view sizes itself to a
 * 9:16 box, a visibility tracker turns layer rendering on and off, and the companion fades each
 * layer's tint for theme changes and pauses or resumes the video.
 */
package com.velvoto.crucio.ui.ai_illustration

import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.Choreographer
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.lanravel.sketch.SkySketchView
import app.lanravel.spine.SkySpineView
import com.velvoto.crucio.api.base.ApiUrl
import com.facebook.drawee.drawable.ScalingUtils
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType
import com.ss.ugc.android.alpha_player.model.ScaleType
import com.ss.ugc.android.alpha_player.player.ExoPlayerImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.AIIFCharacterSketchBean
import unnamed.AiIfAnimationToggler
import unnamed.AlphaVideoPlayer
import unnamed.AnimationListener
import unnamed.AnimatorUpdateDispatcher
import unnamed.DataSource
import unnamed.DimenUtils
import unnamed.MultiCallbackAdapter
import unnamed.SketchRequest
import unnamed.VisibilityTracker
import java.io.File

/**
 * Children are added as image, spine, sketch, video, so later layers draw above earlier ones; each
 * starts GONE and the loaders hide the other layers before showing theirs.
 */
class AIIFIllustrationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val imageView: AIIFIllustrationDraweeView
    /**
     * Typed as View because below Android Q it holds a Space that is never added as a child; every
     * cast to SkySpineView in this class sits behind an SDK_INT >= Q check.
     */
    val spineView: android.view.View
    val sketchView: SkySketchView
    private val videoView: AIIFVideoView
    /**
     * Used only to skip reloading the same character in loadItem; reset, loadAssetGuide and
     * loadSpineFromFile clear it, so the next loadItem always reloads.
     */
    private var currentItem: AIIFCharacterSketchBean? = null
    /**
     * The loaders set this to true before loading, so the completion callback starts the eyes.
     * mouthActive is set only by startMouth and cleared by stopAll or stopMouth, so a wanted mouth
     * animation carries over into the next load.
     */
    var eyesActive = false
    private var mouthActive = false
    /**
     * The one in-flight load; it is cancelled before a new load starts and by reset and showImage,
     * so a slow earlier download cannot overwrite a newer layer.
     */
    private var loadJob: Job? = null
    var listener: AnimationListener? = null

    /**
     * The tracker reports whether the view should render, and setRendering passes that on to the
     * spine and sketch layers.
     */
    private val visibilityTracker = VisibilityTracker(true, { rendering ->
        setRendering(rendering)
    })

    init {
        imageView = AIIFIllustrationDraweeView(context)
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        imageView.visibility = GONE

        imageView.hierarchy.apply {
            actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
            // 设置淡入淡出动画
            fadeDuration = 300
        }

        // Below Q no spine renderer is created; the placeholder is not attached, so showing or
        // hiding it has no visible effect.
        spineView = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SkySpineView(context).also {
                addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                it.visibility = GONE
            }
        } else {
            Space(context)
        }

        sketchView = SkySketchView(context)
        addView(sketchView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        sketchView.visibility = GONE

        videoView = AIIFVideoView(context)
        addView(videoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        videoView.visibility = GONE

        // Clears every layer and currentItem so the view starts empty.
        reset()
    }

    /**
     * Setting Uri.EMPTY drops the old portrait, so it cannot flash when the image layer is shown
     * again.
     */
    private fun clearImage() {
        imageView.visibility = GONE
        imageView.setImageURI(Uri.EMPTY)
    }

    /**
     * Loads the bundled guide zip into the sketch layer. fallback runs inside the coroutine when
     * the zip or its sketch files are missing or loadFrom throws. The sketch layer is made visible
     * at alpha 0 first so it can fade in once loaded.
     */
    fun loadAssetGuide(lifecycleOwner: LifecycleOwner, fallback: suspend () -> Unit) {
        currentItem = null
        clearImage()
        hideSpine()
        hideVideo()
        sketchView.visibility = VISIBLE
        sketchView.animate().cancel()
        sketchView.alpha = 0f
        eyesActive = true

        loadJob?.cancel()
        loadJob = lifecycleOwner.lifecycleScope.launch {
            val zipFile = AIIFIllustrationHelper.loadAssetZip("augc_guide.zip")
            // Throws if reset or a newer load cancelled this job while the zip was loading, so
            // neither fallback nor the sketch load runs.
            ensureActive()
            if (zipFile == null) {
                fallback()
                return@launch
            }

            val files = AIIFIllustrationHelper.findSketchFiles(zipFile)
            if (files == null) {
                fallback()
                return@launch
            }

            try {
                // The callback runs after loading: it applies the wanted eye and mouth animations
                // first, then fades the layer in over 300 ms.
                sketchView.loadFrom(SketchRequest(files.webpFile, files.jsonFile)) {
                    if (eyesActive) {
                        startEyes()
                    }
                    if (mouthActive) {
                        startMouth()
                    }
                    sketchView.apply {
                        visibility = VISIBLE
                        animate().alpha(1f).setDuration(300).start()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                fallback()
            }
        }
    }

    /**
     * With onlyImage, or with no lifecycle owner to run coroutines, the portrait is shown at once.
     * Otherwise the first non-empty source in the order video, sketch, spine (Q and up) is loaded,
     * and the image is the fallback.
     */
    fun loadItem(item: AIIFCharacterSketchBean, onlyImage: Boolean) {
        // A repeat call for the same characterUuid keeps the current layer and only restarts the
        // eyes; for example, loading character A twice does not download anything again.
        if (currentItem?.characterUuid == item.characterUuid) {
            startEyes()
            return
        }
        currentItem = item

        // 提前取出，避免lifecycleScope协程中的item的变化
        val itemImageUuid = item.portraitImageUuid
        val itemSpineUrl = item.spineResourceUrl
        val itemSketchUrl = item.sketchResourceUrl
        val itemVideoUrl = item.internalVideoUrl

        // The image URL is built for a 480 dp width converted to pixels, whatever size the view
        // has.
        val width = DimenUtils.dpToPx(480)
        val loadImage = {
            showImage(width, itemImageUuid)
        }

        if (onlyImage) {
            loadImage()
            return
        }

        // Without a view-tree lifecycle owner, for example before the view is attached, there is
        // no lifecycleScope to run the downloads, so only the image is shown.
        val lifecycleOwner = this.findViewTreeLifecycleOwner()
        if (lifecycleOwner == null) {
            loadImage()
            return
        }

        // 优先加载视频
        if (!itemVideoUrl.isNullOrEmpty()) {
            // The other layers are cleared and the video layer is shown at alpha 0 while the file
            // downloads.
            clearImage()
            hideSketch()
            hideSpine()
            videoView.apply {
                visibility = VISIBLE
                animate().cancel()
                alpha = 0f
            }

            loadJob?.cancel()
            loadJob = lifecycleOwner.lifecycleScope.launch {
                val videoFile = AIIFIllustrationHelper.downloadVideo(itemVideoUrl)
                ensureActive()
                // A null result, or a file that no longer exists, falls back to the portrait
                // image.
                if (videoFile == null || !videoFile.exists()) {
                    loadImage()
                    return@launch
                }

                videoView.apply {
                    visibility = VISIBLE
                    // The player is created once, stored on videoView, and reused by later loads
                    // and by animateTheme.
                    val player = player ?: AlphaVideoPlayer(
                        checkNotNull(context),
                        AlphaVideoViewType.GL_TEXTURE_VIEW,
                        ExoPlayerImpl(checkNotNull(context.applicationContext))
                    ).also {
                        if (videoView.lifecycleHelper.attached) {
                            it.alphaVideoView.addView(videoView)
                        }
                        this.player = it
                    }
                    // pendingResume is set by animateTheme for the dark theme, so a newly created
                    // player becomes active at once.
                    if (pendingResume) {
                        player.isActive = true
                    }
                    val listener = object : LoadVideoCallback {}
                    player.loadCallback = listener
                    val state = DataSource(checkNotNull(videoFile.absolutePath), ScaleType.ScaleToFill, true)
                    player.alphaVideoView.visibility = VISIBLE
                    player.alphaVideoView.bringToFront()
                    // The load is posted to the player thread as message 2 carrying the data
                    // source, rather than run on this thread.
                    player.sendToPlayerThread(AlphaVideoPlayer.obtainMessage(2, state))
                }
            }
            return
        }

        // 其次播放草图
        if (!itemSketchUrl.isNullOrEmpty()) {
            clearImage()
            hideSpine()
            hideVideo()
            sketchView.visibility = VISIBLE  // 先设置可见性
            sketchView.animate().cancel()    // 取消任何进行中的动画
            sketchView.alpha = 0f           // 隐藏等待加载

            // Set before the download so the completion callback below starts the eyes once the
            // sketch is ready.
            eyesActive = true
            loadJob?.cancel()
            loadJob = lifecycleOwner.lifecycleScope.launch {
                // A null directory, or one with no sketch files, falls back to the image, as does
                // an exception from loadFrom.
                val sketchDir = AIIFIllustrationHelper.downloadSketch(itemSketchUrl)
                ensureActive()
                if (sketchDir == null) {
                    loadImage()
                    return@launch
                }

                val sketchFiles = AIIFIllustrationHelper.findSketchFiles(sketchDir)
                if (sketchFiles == null) {
                    loadImage()
                    return@launch
                }

                try {
                    sketchView.loadFrom(SketchRequest(sketchFiles.webpFile, sketchFiles.jsonFile)) {
                        if (eyesActive) {
                            startEyes()
                        }
                        if (mouthActive) {
                            startMouth()
                        }
                        sketchView.apply {
                            visibility = VISIBLE
                            animate().alpha(1f).setDuration(300).start()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadImage()
                }
            }
            return
        }

        // 有骨骼数据，加载骨骼
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !itemSpineUrl.isNullOrEmpty()) {
            clearImage()
            hideSketch()
            hideVideo()
            spineView.apply {
                visibility = VISIBLE
                animate().cancel()
                alpha = 0f
            }

            eyesActive = true
            loadJob?.cancel()
            loadJob = lifecycleOwner.lifecycleScope.launch {
                val spineDir = AIIFIllustrationHelper.downloadSpine(itemSpineUrl)
                ensureActive()
                if (spineDir == null) {
                    loadImage()
                    return@launch
                }

                val spineFiles = AIIFIllustrationHelper.findSpineFiles(spineDir)
                if (spineFiles == null) {
                    loadImage()
                    return@launch
                }

                try {
                    (spineView as SkySpineView).loadFrom(
                        MultiCallbackAdapter(
                            spineFiles.atlasFile,
                            spineFiles.skeletonFile,
                            20
                        )
                    ) {
                        if (eyesActive) {
                            startEyes()
                        }
                        if (mouthActive) {
                            startMouth()
                        }

                        spineView.apply {
                            visibility = VISIBLE
                            animate().alpha(1f).setDuration(300).start()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadImage()
                }
            }
            return
        }

        // 其次显示图片
        loadImage()
    }

    /**
     * Also used as the fallback from inside a running load; there, cancelling loadJob cancels that
     * same job, which returns right after this call.
     */
    private fun showImage(width: Int, imageUuid: String) {
        loadJob?.cancel()
        hideSpine()
        hideSketch()
        hideVideo()
        // 先重置图片
        imageView.setImageURI(Uri.EMPTY)

        // 再设置可见性和动画
        imageView.apply {
            visibility = VISIBLE
            animate().cancel()
            alpha = 0f  // 隐藏等待加载
        }

        // The drawee also has a 300 ms fade, configured in init, alongside this alpha animation.
        val url = ApiUrl.Image.buildUrlOn(imageUuid, width)
        imageView.setImageURI(url)
        imageView.animate().alpha(1f).setDuration(300).start()
    }

    /**
     * Loads a spine from a local directory with no image fallback. Below Q, or with no lifecycle
     * owner, it returns after only clearing currentItem, and the other layers stay as they were. A
     * null directory, or one with no spine files, leaves every layer empty.
     */
    fun loadSpineFromFile(spineDir: File?) {
        currentItem = null

        val lifecycleOwner = this.findViewTreeLifecycleOwner()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || lifecycleOwner == null) {
            return
        }

        loadJob?.cancel()
        eyesActive = true

        spineView.apply {
            visibility = VISIBLE
            animate().cancel()
            alpha = 0f
        }
        clearImage()
        hideSketch()
        hideVideo()

        loadJob = lifecycleOwner.lifecycleScope.launch {
            if (spineDir == null) {
                return@launch
            }
            val spineFiles = AIIFIllustrationHelper.findSpineFiles(spineDir)
            ensureActive()
            if (spineFiles == null) {
                return@launch
            }

            try {
                (spineView as SkySpineView).loadFrom(
                    MultiCallbackAdapter(
                        spineFiles.atlasFile,
                        spineFiles.skeletonFile,
                        20
                    )
                ) {
                    if (eyesActive) {
                        startEyes()
                    }
                    if (mouthActive) {
                        startMouth()
                    }

                    spineView.apply {
                        visibility = VISIBLE
                        animate().alpha(1f).setDuration(300).start()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Cancels any pending load and hides all four layers; the video player is kept.
     */
    fun reset() {
        currentItem = null

        loadJob?.cancel()
        clearImage()
        hideSpine()
        hideSketch()
        hideVideo()
    }

    // 清理草图
    private fun hideSketch() {
        // Removes the frame callback so the sketch stops animating, then drops the controller and
        // its drawable before hiding the view.
        Choreographer.getInstance().removeFrameCallback(sketchView)
        sketchView.controller?.apply {
            clear()
            drawable = null
        }
        sketchView.controller = null
        sketchView.invalidate()
        sketchView.animate().cancel()
        sketchView.visibility = GONE
    }

    /**
     * Does nothing below Q, where the spine placeholder is never shown. Otherwise it stops the
     * frame callback, drops the controller, and resets frameTime to 0 before hiding the view.
     */
    private fun hideSpine() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val spineView = spineView as SkySpineView
            // 停止描渲染
            Choreographer.getInstance().removeFrameCallback(spineView)

            // 清理controller相关资源
            spineView.controller?.apply {
                drawable = null
            }
            spineView.controller = null
            spineView.frameTime = 0L
            spineView.invalidate()
            this.spineView.animate().cancel()
            this.spineView.visibility = GONE
        }
    }

    /**
     * Sets the flag first, so if no controller is ready yet, the load callback starts the eyes
     * later. The spine plays "gonggong" looping on track 0 and clears that track if the skeleton
     * has no such animation. The sketch plays "eyes" each time it is called.
     */
    fun startEyes() {
        eyesActive = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (spineView as SkySpineView).getAvailableController()?.let { controller ->
                val animation = controller.findAnimation("gonggong")
                if (animation != null) {
                    // 检查当前track上的动画是否已经是目标动画
                    val currentTrackEntry0 = controller.state.getTracks().let { if (it.size > 0) it.get(0) else null }
                    if (currentTrackEntry0?.animation?.name != animation.name) {
                        controller.state.setAnimation(0, animation, true)
                    }
                    listener?.let { it as AiIfAnimationToggler }?.setCommonAnimation(true)
                } else {
                    controller.state.clearTrack(0)
                }
            }
        }

        sketchView.availableController?.let { controller ->
            if (controller.contains("eyes")) {
                // 草图动画相关很耗资源，不轻易检查重复开启
                controller.startAnimation("eyes")
                listener?.let { it as AiIfAnimationToggler }?.setCommonAnimation(true)
            } else {
                controller.stopAnimation("eyes")
            }
        }
    }

    /**
     * Mirrors startEyes but uses track 1 and "zui" on the spine, "mouth" on the sketch, and
     * setMouthAnimation on the listener.
     */
    fun startMouth() {
        mouthActive = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (spineView as SkySpineView).getAvailableController()?.let { controller ->
                val animation = controller.findAnimation("zui")
                if (animation != null) {
                    // 检查当前track上的动画是否已经是目标动画
                    val currentTrackEntry1 = controller.state.getTracks().let { if (it.size > 1) it.get(1) else null }
                    if (currentTrackEntry1?.animation?.name != animation.name) {
                        controller.state.setAnimation(1, animation, true)
                    }
                    listener?.let { it as AiIfAnimationToggler }?.setMouthAnimation(true)
                } else {
                    controller.state.clearTrack(1)
                }
            }
        }

        sketchView.availableController?.let { controller ->
            if (controller.contains("mouth")) {
                // 草图动画相关很耗资源，不轻易检查重复开启
                controller.startAnimation("mouth")
                listener?.let { it as AiIfAnimationToggler }?.setMouthAnimation(true)
            } else {
                controller.stopAnimation("mouth")
            }
        }
    }

    /** Plays the running eye and mouth animations again from their start (the reader restarts a dialog). */
    fun replayAnimation() {
        // The flags are read before stopAll clears them; only the animations that were wanted are
        // started again.
        val eyes = eyesActive
        val mouth = mouthActive
        stopAll()
        if (eyes) startEyes()
        if (mouth) startMouth()
    }

    /**
     * Clears both spine tracks and every sketch animation, and tells the listener both are off.
     * The false flags also stop a pending load callback from starting them.
     */
    fun stopAll() {
        eyesActive = false
        mouthActive = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (spineView as SkySpineView).getAvailableController()?.apply {
                state.clearTrack(0)
                state.clearTrack(1)
            }
        }

        sketchView.availableController?.clear()
        listener?.let { it as AiIfAnimationToggler }?.setCommonAnimation(false)
        listener?.let { it as AiIfAnimationToggler }?.setMouthAnimation(false)
    }

    /**
     * Stops only the mouth, spine track 1 and the sketch "mouth" animation, and leaves the eyes
     * running.
     */
    fun stopMouth() {
        mouthActive = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (spineView as SkySpineView).getAvailableController()?.let {
                it.state.clearTrack(1)
                listener?.let { listener -> listener as AiIfAnimationToggler }?.setMouthAnimation(false)
            }
        }

        sketchView.availableController?.let {
            it.stopAnimation("mouth")
            listener?.let { listener -> listener as AiIfAnimationToggler }?.setMouthAnimation(false)
        }
    }

    /**
     * Only hides the layer; the player stays on videoView for reuse.
     */
    private fun hideVideo() {
        videoView.animate().cancel()
        videoView.visibility = GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered here, and onVisibilityChanged forwards events only while attached, so the
        // tracker sees visibility changes only after attach.
        visibilityTracker.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        visibilityTracker.detach(null)
    }

    /**
     * Forces a 9:16 size that covers the offered space. For example, 1080x1920 has a ratio of
     * 0.5625 and gives 1080x1920; 1080x2400 has a ratio of 0.45, so width becomes 2400*0.5625=1350
     * with height 2400; 1200x1600 gives 1200x2133. One side can therefore exceed the offered size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // A zero height gives ratio 0, which takes the height branch and measures 0x0.
        val ratio = if (height != 0) width.toFloat() / height else 0f

        // 宽高大于9:16时，以宽为基准；否则以高为基准
        val (finalWidthMeasureSpec, finalHeightMeasureSpec) = if (ratio >= 0.5625f) {
            val exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            val exactHeight = MeasureSpec.makeMeasureSpec((width / 0.5625f).toInt(), MeasureSpec.EXACTLY)
            Pair(exactWidth, exactHeight)
        } else {
            val exactWidth = MeasureSpec.makeMeasureSpec((height * 0.5625f).toInt(), MeasureSpec.EXACTLY)
            val exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            Pair(exactWidth, exactHeight)
        }

        super.onMeasure(finalWidthMeasureSpec, finalHeightMeasureSpec)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (isAttachedToWindow) {
            visibilityTracker.onViewVisibilityChanged(this, visibility)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        visibilityTracker.onWindowVisibilityChanged(visibility)
    }

    /**
     * Called by the visibility tracker; the sketch layer is updated on every SDK level, the spine
     * layer only on Q and up.
     */
    fun setRendering(rendering: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (spineView as SkySpineView).setRendering(rendering)
        }
        sketchView.rendering = rendering
    }

    companion object {
        private const val defaultValue = 0

        @JvmStatic
        fun animateTheme(view: AIIFIllustrationView, isDarkTheme: Boolean) {
            val imageAnimator = view.imageView
            with(imageAnimator) {
                animator?.cancel()
                val paint = overlayPaint
                animator = if (isDarkTheme) {
                    ValueAnimator.ofArgb(paint.color, inactiveColor)
                } else {
                    ValueAnimator.ofArgb(paint.color, activeColor)
                }.apply {
                    duration = 300
                    addUpdateListener(AnimatorUpdateDispatcher(imageAnimator, 1))
                }.also {
                    it.start()
                }
            }

            val sketchAnimator = view.sketchView
            with(sketchAnimator) {
                animator?.cancel()
                val paint = multiplyPaint
                animator = if (isDarkTheme) {
                    ValueAnimator.ofArgb(paint.color, inactiveColor)
                } else {
                    ValueAnimator.ofArgb(paint.color, activeColor)
                }.apply {
                    duration = 300
                    addUpdateListener(AnimatorUpdateDispatcher(sketchAnimator, 16))
                }.also {
                    it.start()
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val skeletonAnimator = view.spineView as SkySpineView
                with(skeletonAnimator) {
                    animator?.cancel()
                    val paint = colorPaint
                    animator = if (isDarkTheme) {
                        ValueAnimator.ofArgb(paint.color, inactiveColor)
                    } else {
                        ValueAnimator.ofArgb(paint.color, activeColor)
                    }.apply {
                        duration = 300
                        addUpdateListener(AnimatorUpdateDispatcher(skeletonAnimator, 17))
                    }.also {
                        it.start()
                    }
                }
            }

            val videoAnimator = view.videoView
            with(videoAnimator) {
                // Remembered so that a player created later in loadItem starts active in the dark
                // theme.
                pendingResume = isDarkTheme
                animator?.cancel()
                val paint = overlayPaint
                animator = if (isDarkTheme) {
                    ValueAnimator.ofArgb(paint.color, inactiveColor)
                } else {
                    ValueAnimator.ofArgb(paint.color, activeColor)
                }.apply {
                    duration = 300
                    addUpdateListener(AnimatorUpdateDispatcher(videoAnimator, 3))
                }.also {
                    it.start()
                }

                val player = player
                // In the dark theme, message 4 is posted before the player is made active; in the
                // light theme, the player is made inactive before message 5 is posted.
                if (isDarkTheme) {
                    player?.sendToPlayerThread(AlphaVideoPlayer.obtainMessage(4, null))
                    player?.isActive = true
                } else {
                    player?.let {
                        it.isActive = false
                        it.sendToPlayerThread(AlphaVideoPlayer.obtainMessage(5, null))
                    }
                }
            }
        }
    }
}
