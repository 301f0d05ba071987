/*
 * Renders a list of FpsDisplay objects onto a transparent TextureView from an RxJava interval
 * timer. The view is its own surface listener: when the surface becomes available it records the
 * size, clears the surface once and restarts the timer, and when the surface is destroyed it
 * disposes the timer. Each tick runs on an io-scheduler thread, locks the canvas, clears it,
 * copies the display list under its lock into a scratch list and draws each entry. addDisplay,
 * removeDisplay and clearDisplays lock the same list, so they can run while a frame is being
 * drawn.
 */
package li.etc.fpsview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import li.etc.fpsview.display.FpsDisplay
import java.util.concurrent.TimeUnit

open class FPSTextureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    private var disposable: Disposable? = null

    private var surfaceWidth = 0
    private var surfaceHeight = 0

    private var fps = 60
    /**
     * Milliseconds between ticks; at the default 60 fps, 1000 / 60 truncates to 16 ms. It is read
     * only when startTimer builds the timer, so a later setFps changes the rate only on the next
     * restart.
     */
    protected var interval: Long = 1000L / fps

    private val displays = mutableListOf<FpsDisplay>()
    private val pendingDisplays = mutableListOf<FpsDisplay>()

    init {
        init()
    }

    private fun init() {
        isOpaque = false
        surfaceTextureListener = this
    }

    @Synchronized
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height

        val canvas = lockCanvas()
        if (canvas != null) {
            clearCanvas(canvas)
            unlockCanvasAndPost(canvas)
        }

        // The previous timer is disposed first so that a repeated availability callback does not
        // leave two timers drawing.
        stopTimer()
        startTimer()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

    @Synchronized
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        stopTimer()
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit

    private fun clearCanvas(canvas: Canvas) = canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

    protected open fun startTimer() {
        val observable = Observable
            .interval(0, interval, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())

        // Timer errors are ignored; every tick draws one frame.
        disposable = observable.subscribeBy(onError = {}, onNext = { tick() })
    }

    protected open fun stopTimer() {
        disposable?.dispose()
    }

    @Synchronized
    private fun tick() {
        val canvas = lockCanvas() ?: return
        clearCanvas(canvas)
        synchronized(displays) { pendingDisplays.addAll(displays) }
        for (display in pendingDisplays) {
            display.draw(canvas)
        }
        pendingDisplays.clear()
        unlockCanvasAndPost(canvas)
    }

    fun setFps(fps: Int) {
        this.fps = fps
        interval = 1000L / fps
    }

    fun addDisplay(display: FpsDisplay) {
        display.setUp(fps)
        synchronized(displays) { displays.add(display) }
    }

    fun removeDisplay(display: FpsDisplay) {
        display.setEnable(false)
        synchronized(displays) { displays.remove(display) }
    }

    open fun clearDisplays() = synchronized(displays) { displays.clear() }

    fun getDisplaySize(): Int = displays.size
}
