package me.relex.largeimage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import app.imageloader.ProgressListener
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest

/**
 * Full-screen image view: pinch or double-tap to zoom, drag to pan a zoomed image, and, when
 * enabled, drag the unzoomed image down to dismiss it ([SwipeDismissHelper]). A single tap is a
 * click.
 */
open class LargeDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr) {

    /** A view the screen shows while the image loads; hidden once the image is set or fails. */
    @JvmField
    var loadingView: View? = null

    /**
     * A screen's own first zoom: told the image and view sizes once the image is set, it gives the first and the smallest scale
     * (image pixels to view pixels) and the image point the first zoom centres on.
     */
    interface ScaleValueHook {
        fun onImageSizeResolved(imageWidth: Int, imageHeight: Int, viewWidth: Int, viewHeight: Int)
        fun initialScale(): Float
        fun minimumScale(): Float
        fun focusPoint(): PointF
    }

    @JvmField
    var scaleValueHook: ScaleValueHook? = null

    fun setScaleValueHook(hook: ScaleValueHook?) {
        scaleValueHook = hook
    }

    /** The screen's hook, read by [LargeDraweeViewListener] once the image has loaded. */
    @JvmField
    var listener: unnamed.LargeImageCallback? = null

    private val transform = Matrix()
    private var scale = 1f
    private var internalLoadingEnabled = true
    private var pullDownEnabled = false

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = performClick()

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Toggles between fit and DOUBLE_TAP_SCALE around the tapped point.
            val target = if (scale > 1f) 1f else DOUBLE_TAP_SCALE
            zoomBy(target / scale, e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scale <= 1f) return false
            transform.postTranslate(-distanceX, -distanceY)
            clampTranslation()
            invalidate()
            return true
        }
    }

    private val gestureDetector = GestureDetector(context, gestureListener)

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    // Taps are handled by gestureDetector above, so the helper's own detector gets a listener
    // that does nothing.
    private val swipeDismissHelper = SwipeDismissHelper(context, GestureDetector.SimpleOnGestureListener())
    private var pullingDown = false

    init {
        applyInternalLoading()
    }

    fun setInternalLoadingEnable(enable: Boolean) {
        internalLoadingEnabled = enable
        applyInternalLoading()
    }

    fun setPullDownGestureEnable(enable: Boolean) {
        pullDownEnabled = enable
        swipeDismissHelper.setDragEnabled(enable)
    }

    /** Told how far the image has been dragged down, and when a drag ends. */
    fun setPullDownListener(listener: ProgressListener?) {
        swipeDismissHelper.setCallback(listener)
    }

    /**
     * Loads [request], showing [thumbRequest] (when given) until the full image arrives; the zoom
     * is reset.
     */
    fun loadImage(request: ImageRequest, thumbRequest: ImageRequest?) {
        resetZoom()
        loadingView?.visibility = View.VISIBLE
        controller = Fresco.newDraweeControllerBuilder()
            .setLowResImageRequest(thumbRequest)
            .setImageRequest(request)
            .setOldController(controller)
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                    loadingView?.visibility = View.GONE
                    animatable?.start()
                    imageInfo?.let { applyScaleValueHook(it.width, it.height) }
                }

                override fun onFailure(id: String, throwable: Throwable) {
                    loadingView?.visibility = View.GONE
                }
            })
            .build()
    }

    /**
     * Shows [info]: its image, with its thumbnail (when it has one of its own) until the full image
     * arrives. An info without a uri clears the view.
     */
    fun setImageInfo(info: LargeImageInfo) {
        val uri = info.uri
        if (uri == null) {
            resetZoom()
            setImageURI(null as android.net.Uri?)
            return
        }
        loadImage(ImageRequest.fromUri(uri)!!, info.thumbnailUri?.takeIf { it != uri }?.let { ImageRequest.fromUri(it) })
    }

    /** The first zoom of a loaded image when a hook is set: its initial scale, around its focus point. */
    private fun applyScaleValueHook(imageWidth: Int, imageHeight: Int) {
        val hook = scaleValueHook ?: return
        if (width == 0 || height == 0 || imageWidth <= 0 || imageHeight <= 0) return
        hook.onImageSizeResolved(imageWidth, imageHeight, width, height)
        // The drawee draws the image fitted into the view (zoom 1); the hook's scales are image pixels to view pixels.
        val fit = minOf(width / imageWidth.toFloat(), height / imageHeight.toFloat())
        val focus = hook.focusPoint()
        resetZoom()
        zoomBy(hook.initialScale() / fit, (width - imageWidth * fit) / 2f + focus.x * fit, (height - imageHeight * fit) / 2f + focus.y * fit)
    }

    fun resetZoom() {
        transform.reset()
        scale = 1f
        invalidate()
    }

    private fun applyInternalLoading() {
        hierarchy.setProgressBarImage(if (internalLoadingEnabled) ProgressBarDrawable() else null)
    }

    private fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        val newScale = (scale * factor).coerceIn(1f, MAX_SCALE)
        val applied = newScale / scale
        scale = newScale
        transform.postScale(applied, applied, focusX, focusY)
        if (scale == 1f) transform.reset() else clampTranslation()
        invalidate()
    }

    /** Keeps the zoomed image covering the view: no empty band at any edge. */
    private fun clampTranslation() {
        val values = FloatArray(9)
        transform.getValues(values)
        val minX = width - width * scale
        val minY = height - height * scale
        values[Matrix.MTRANS_X] = values[Matrix.MTRANS_X].coerceIn(minX, 0f)
        values[Matrix.MTRANS_Y] = values[Matrix.MTRANS_Y].coerceIn(minY, 0f)
        transform.setValues(values)
    }

    override fun onDraw(canvas: Canvas) {
        val saveCount = canvas.save()
        canvas.concat(transform)
        super.onDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The unzoomed image can be pulled down; a zoomed one pans and scales instead. Once a
        // downward drag starts, the rest of the gesture goes to the helper.
        if (pullingDown) {
            swipeDismissHelper.onTouchEvent(event, this)
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                pullingDown = false
            }
            return true
        }
        if (pullDownEnabled && scale <= 1f && event.pointerCount == 1 &&
            swipeDismissHelper.onInterceptTouchEvent(event, this)
        ) {
            pullingDown = true
            swipeDismissHelper.onTouchEvent(event, this)
            return true
        }
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) {
            gestureDetector.onTouchEvent(event)
        }
        if (scale > 1f) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    companion object {
        private const val MAX_SCALE = 4f
        private const val DOUBLE_TAP_SCALE = 2.5f
        private const val DEFAULT_ANIMATE_DURATION = 300

        /** Milliseconds a dragged image takes to move back or away. */
        @JvmStatic
        fun defaultAnimateDuration(): Int = DEFAULT_ANIMATE_DURATION
    }
}
