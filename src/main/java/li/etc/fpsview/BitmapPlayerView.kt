/*
 * Plays a looping sequence of asset images as frames. On a background HandlerThread,
 * loaderRunnable decodes the paths of bitmapFilePathList in order, wrapping around, into
 * bitmapQueue, which holds at most five frames. On the UI thread, drawRunnable invalidates every
 * frameDelayMs while a frame is waiting. onDraw takes one frame, stretches it over the view and
 * hands it to reusableBitmapQueue, where loadBitmap can decode into it again. The worker thread
 * lives from attach to detach, and stop() halts both loops.
 */
package li.etc.fpsview

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.View
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import com.facebook.drawee.view.AspectRatioMeasure
import li.etc.res.R

/**
 * 提供按时间序列播放的功能
 */
open class BitmapPlayerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    companion object {
        private val TAG = BitmapPlayerView::class.java.name
        /**
         * Shared by all instances and raised on each attach, only to give the worker threads
         * distinct names.
         */
        private var instanceCount = 0
    }

    private lateinit var assetManager: AssetManager
    private lateinit var bitmapFilePathList: List<String>
    private lateinit var bitmapQueue: BlockingQueue<Bitmap>
    private lateinit var reusableBitmapQueue: BlockingQueue<Bitmap>

    private var aspectRatio = 0f
    private var stopped = false

    private var workerThread: HandlerThread? = null
    private var workerHandler: Handler? = null

    private val sizeHelper = AspectRatioMeasure.Spec()

    private var fps: Int = 60

    /**
     * Integer division: 60 fps gives 16 ms, and setFps(0) throws ArithmeticException.
     */
    private var frameDelayMs: Long = (1000 / fps).toLong()

    private val paint: Paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var matrix: Matrix = Matrix()
    /**
     * Index of the next path to decode; loaderRunnable wraps it to 0.
     */
    private val pathIndex = AtomicInteger()
    private val drawEnabled = AtomicBoolean(true)

    init {
        initFromAttributes(context, attrs)
    }

    private fun initFromAttributes(context: Context, attrs: AttributeSet?) {
        assetManager = context.assets
        bitmapFilePathList = Collections.synchronizedList(mutableListOf<String>())
        // The capacity of 5 bounds how far decoding runs ahead of drawing; the reuse queue has no
        // bound.
        bitmapQueue = ArrayBlockingQueue(5)
        reusableBitmapQueue = LinkedBlockingQueue()

        // Load attributes
        if (attrs != null) {
            // The ratio defaults to 0 when the attribute is absent.
            val array = context.obtainStyledAttributes(attrs, R.styleable.AspectRatio)
            aspectRatio = array.getFloat(R.styleable.AspectRatio_aspectRatio, 0f)
            array.recycle()
        }
    }

    fun setAspectRatio(aspectRatio: Float) {
        // An unchanged ratio skips the relayout.
        if (aspectRatio == this.aspectRatio) return

        this.aspectRatio = aspectRatio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        sizeHelper.width = widthMeasureSpec
        sizeHelper.height = heightMeasureSpec

        // Fresco's helper rewrites the specs to fit aspectRatio, taking the padding into account.
        AspectRatioMeasure.updateMeasureSpec(sizeHelper, aspectRatio, layoutParams,
                paddingLeft + paddingRight, paddingTop + paddingBottom)
        super.onMeasure(sizeHelper.width, sizeHelper.height)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startWorker()
    }

    override fun onDetachedFromWindow() {
        stopWorker()
        // Cleared after the worker stops, so a reattached view starts with no frames.
        bitmapQueue.clear()
        reusableBitmapQueue.clear()
        super.onDetachedFromWindow()
    }

    fun setFps(fps: Int) {
        this.fps = fps
        frameDelayMs = (1000 / fps).toLong()
    }

    override fun onDraw( canvas: Canvas ) {
        super.onDraw(canvas)
        // One frame per draw; an empty queue draws nothing. With drawEnabled false, the frame is
        // still consumed but neither drawn nor returned for reuse.
        val bitmap = bitmapQueue.poll()
        if (bitmap != null && drawEnabled.get()) {
            // Scales each axis on its own, stretching the bitmap: a 200x100 frame in a 400x400
            // view gets scaleX 2 and scaleY 4.
            val scaleX = width.toFloat() / bitmap.width
            val scaleY = height.toFloat() / bitmap.height
            matrix.setScale(scaleX, scaleY)
            canvas.drawBitmap(bitmap, matrix, paint)
            reusableBitmapQueue.offer(bitmap)
        }
    }

    private fun startWorker() {
        instanceCount++
        workerThread = HandlerThread("$TAG$instanceCount").also { it.start() }
        workerHandler = Handler(workerThread!!.looper)
    }

    private fun stopWorker() {
        stop()
        workerHandler = null
        workerThread?.apply {
            // quitSafely (API 18 and up) still runs messages that are already due; quit drops
            // everything that is pending.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                looper?.quitSafely()
            } else {
                looper?.quit()
            }
        }
    }

    fun stop() {
        // Both runnables check stopped on entry, and loaderRunnable checks it again after loading.
        stopped = true
        removeCallbacks(drawRunnable)
        workerHandler?.removeCallbacks(loaderRunnable)
    }

    private val drawRunnable = object : Runnable {
        override fun run() {
            if (stopped) return
            // Removing before reposting keeps only one pending copy, even if the runnable was
            // posted twice.
            removeCallbacks(this)
            // Invalidates only when a frame is ready, so onDraw's poll finds something.
            if (bitmapQueue.peek() != null) invalidate()
            postDelayed(this, frameDelayMs)
        }
    }

    private val loaderRunnable = object : Runnable {
        override fun run() {
            if (stopped) return
            workerHandler?.removeCallbacks(this)
            val count = bitmapFilePathList.size
            if (count > 0) {
                // With 3 paths, the index runs 0, 1, 2 and is then reset to 0.
                if (pathIndex.get() >= count) pathIndex.set(0)
                val res = bitmapFilePathList[pathIndex.get()]
                pathIndex.incrementAndGet()
                val bitmap = loadBitmap(res)
                if (bitmap != null) {
                    try {
                        // put blocks the worker while 5 frames are queued, which ties decoding to
                        // the draw rate; an interruption is caught and printed.
                        bitmapQueue.put(bitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Checked again so that a stop during a blocking put does not repost the loader.
            if (stopped) return
            // Reposts itself at once, making a continuous loop on the worker thread.
            workerHandler?.post(this)
        }
    }

    protected fun loadBitmap(path: String): Bitmap? {
        var input: InputStream? = null
        var bitmap: Bitmap? = null
        try {
            input = assetManager.open(path)
            val options = BitmapFactory.Options()
            // inBitmap together with inMutable lets the decoder write into a drawn frame instead
            // of allocating a new one; any exception is printed, and null is returned.
            val reuseBitmap = getBitmapFromReusableCache()
            options.inSampleSize = 1
            options.inMutable = true
            if (reuseBitmap != null) options.inBitmap = reuseBitmap
            bitmap = BitmapFactory.decodeStream(input, null, options)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                input?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    private fun getBitmapFromReusableCache(): Bitmap? {
        var bitmap: Bitmap? = null
        // Takes a bitmap only when more than one is queued, so at least one stays behind at that
        // moment.
        if (reusableBitmapQueue.size > 1 ) {
            bitmap = reusableBitmapQueue.poll()
        }
        return bitmap
    }

}
