/*
 * Turns taps on the view into a listener callback, a randomly chosen bitmap animation and a short
 * vibration. onTouchEvent records each down and up, drops the pending tap once the pointer drifts
 * past the touch slop, and calls onDoubleTap when a second down comes soon enough and close enough
 * to the first. Each effect sets lastTapTime, which opens a one-second window in which every lone
 * tap-up fires again through onSingleTapUp. Both paths end in spawnRandomEffect, which adds a
 * display and removes it again through finishListener.
 */
package li.etc.flowlikelayout

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.os.Vibrator
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.random.Random
import li.etc.fpsview.FPSTextureView
import li.etc.fpsview.element.FinishListener
import li.etc.fpsview.display.FpsDisplay
import li.etc.fpsview.sprite.BitmapSprite

class TapLikeTextureView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FPSTextureView(context, attrs, defStyle) {

    companion object {
        private const val TAG = "TapLikeTextureView"
    }

    /**
     * 双击监听器
     */
    var doubleTapListener: (() -> Unit)? = null

    /**
     * 位图总计数器
     */
    private var bitmapCount: Int = 0

    /**
     * 按下状态节点
     */
    private var currentDownEvent: MotionEvent? = null

    /**
     * 松弹状态节点
     */
    private var previousUpEvent: MotionEvent? = null

    /**
     * 单击是否已发出记录
     */
    private var tapPending: Boolean = false

    /**
     * 点击坐标X
     */
    private var downX: Float = 0f

    /**
     * 点击坐标Y
     */
    private var downY: Float = 0f

    /**
     * 上一次敲击事件时间
     */
    private var lastTapTime = 0L

    /**
     * 0 - bitmap 1 - bitmap抖动还是bitmap放大
     */
    private var bitmaps = mutableListOf<Pair<Bitmap, Int>>()

    /**
     * 双击最长延时（表示缓冲延迟）
     */
    private val doubleTapTimeout: Int = ViewConfiguration.getDoubleTapTimeout()

    /**
     * 双击最短等待延时
     */
    private val doubleTapMinTime: Int = 40

    /// 拖动特效参数
    private val touchSlopSquare: Int
    /**
     * Squared so that distances can be compared without a square root: a slop of 100 px gives
     * 10000, and a second down counts as a double tap only if dx² + dy² is below that.
     */
    private val doubleTapSlopSquare: Int
    /// 拖动特效参数

    private val vibrator: Vibrator

    /**
     * Scale pops to 1.2 by time 160, settles to 1 at 330 and holds, then grows to 2.5 at 860 while
     * alpha fades from 1 to 0 between 820 and 860. The shake values swing 20, -20, 20 between 500
     * and 700 and are back to 0 by 800. This path is used when the pair's second value is 1.
     */
    private val shakePath = KeyframePath().apply {
        scale(0L, 0f)
        scale(160L, 1.2f)
        scale(330L, 1f)
        scale(800L, 1f)
        scale(860L, 2.5f)

        shake(0L, 0f)
        shake(400L, 0f)
        shake(500L, 20f)
        shake(600L, -20f)
        shake(700L, 20f)
        shake(800L, 0f)
        shake(860L, 0f)

        alpha(0L, 1f)
        alpha(820L, 1f)
        alpha(860L, 0f)
    }

    /**
     * Same opening and ending as shakePath, but a second pop to 1.2 at 460 takes the place of the
     * shake; it is used for any second value other than 1.
     */
    private val bouncePath = KeyframePath().apply {
        scale(0L, 0f)
        scale(160L, 1.2f)
        scale(330L, 1f)
        scale(460L, 1.2f)
        scale(630L, 1f)
        scale(800L, 1f)
        scale(860L, 2.5f)

        alpha(0L, 1f)
        alpha(820L, 1f)
        alpha(860L, 0f)
    }

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlopSquare = configuration.scaledTouchSlop * configuration.scaledTouchSlop
        doubleTapSlopSquare = configuration.scaledDoubleTapSlop * configuration.scaledDoubleTapSlop

        vibrator = context.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        setFps(60)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Masking removes the pointer-index bits, so ACTION_POINTER_UP is recognised whichever
        // finger lifts.
        val action = event.action and MotionEvent.ACTION_MASK
        val isPointerUp = action == MotionEvent.ACTION_POINTER_UP
        val skipIndex = if (isPointerUp) event.actionIndex else -1

        // Determine focal point
        var sumX = 0f
        var sumY = 0f
        val count = event.pointerCount
        for (i in 0 until count) {
            if (skipIndex == i) continue
            sumX += event.getX(i)
            sumY += event.getY(i)
        }
        // The lifting pointer is left out of the average, so the divisor drops by one: with
        // pointers at x=100 and x=300 and the second lifting, focusX = 100 / 1 = 100.
        val div = if (isPointerUp) count - 1 else count
        val focusX = sumX / div
        val focusY = sumY / div

        var handled = false
        // This matches the unmasked action, so secondary-pointer downs and ups fall into no branch
        // and return false.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Snapshots of the previous gesture, taken before currentDownEvent is overwritten
                // below.
                val tempCurrentDownEvent = currentDownEvent
                val tempPreviousUpEvent = previousUpEvent
                tapPending = true
                Log.e(TAG, "ACTION_DOWN tempCurrentDownEvent = $tempCurrentDownEvent tempPreviousUpEvent = $tempPreviousUpEvent")
                // A double tap needs both an earlier down and an earlier up, so the very first
                // touch is only recorded.
                if (tempCurrentDownEvent != null && tempPreviousUpEvent != null && isConsideredDoubleTap(tempCurrentDownEvent, tempPreviousUpEvent, event)) {
                    // This is a second tap
                    onDoubleTap(event)
                    // Clearing the flag stops the up that follows this second down from also
                    // firing onSingleTapUp.
                    tapPending = false
                }

                downX = event.x
                downY = event.y

                // MotionEvent.obtain makes a copy, because the framework recycles the event it
                // passes in.
                currentDownEvent = MotionEvent.obtain(event)
                // Returning true on down keeps the rest of the gesture coming to this view.
                handled = true
            }
            MotionEvent.ACTION_UP -> {
                Log.i(TAG, "ACTION_UP")
                previousUpEvent = MotionEvent.obtain(event)
                if (tapPending) handled = onSingleTapUp(event)
            }
            MotionEvent.ACTION_MOVE -> {
                Log.w(TAG, "ACTION_MOVE")
                if (tapPending) {
                    // Distance is measured from the down position and truncated to int. With a
                    // slop of 8 (square 64), a move of dx=6, dy=6 gives 72 and cancels the tap.
                    val deltaX = (focusX - downX).toInt()
                    val deltaY = (focusY - downY).toInt()
                    val distance = deltaX * deltaX + deltaY * deltaY
                    Log.w(TAG, "ACTION_MOVE deltaX = $deltaX deltaY = $deltaY distance = $distance touchSlopSquare = $touchSlopSquare")
                    if (distance > touchSlopSquare)
                        tapPending = false
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                Log.d(TAG, "ACTION_CANCEL")
                tapPending = false
            }
        }
        return handled
    }

    private fun onDoubleTap(event: MotionEvent): Boolean {
        Log.w(TAG, "onDoubleTap ... ")
        // Starts the one-second window that onSingleTapUp and isConsideredDoubleTap both check.
        lastTapTime = SystemClock.elapsedRealtime()
        doubleTapListener?.invoke()
        spawnRandomEffect(event)
        return true
    }

    private fun onSingleTapUp(event: MotionEvent): Boolean {
        Log.w(TAG, "onSingleTapUp ... ")
        // Inside the window, each tap-up fires and extends it. An effect at t=5000 and an up at
        // 5600 fires and moves lastTapTime to 5600; an up at 6700 returns false.
        if (SystemClock.elapsedRealtime() - lastTapTime < 1000) {
            lastTapTime = SystemClock.elapsedRealtime()
            Log.e(TAG, "onSingleTapUp")
            doubleTapListener?.invoke()
            spawnRandomEffect(event)
            return true
        }
        return false
    }

    private fun isConsideredDoubleTap(firstDown: MotionEvent, firstUp: MotionEvent, secondDown: MotionEvent): Boolean {
        // While the window is open, double-tap detection is off, so every tap goes through
        // onSingleTapUp only once.
        if(SystemClock.elapsedRealtime() - lastTapTime < 1000) {
            Log.e(TAG, "isConsideredDoubleTap 双击拦截，现在只在单机模式下")
            return false
        }

        // The gap from the first up to the second down must lie between 40 and doubleTapTimeout.
        // With a timeout of 300, a gap of 25 is rejected and a gap of 200 is accepted.
        val deltaTime = secondDown.eventTime - firstUp.eventTime
        if (deltaTime > doubleTapTimeout || deltaTime < doubleTapMinTime) {
            Log.e(TAG, "isConsideredDoubleTap 双击拦截，没达到置顶时间 deltaTime = $deltaTime doubleTapTimeOut = $doubleTapTimeout doubleTapMinTime = $doubleTapMinTime")
            return false
        }
        // Compares the two down positions, both truncated to int.
        val deltaX = firstDown.x.toInt() - secondDown.x.toInt()
        val deltaY = firstDown.y.toInt() - secondDown.y.toInt()
        Log.e(TAG, "deltaX = $deltaX deltaY = $deltaY doubleSlopSquare = $doubleTapSlopSquare")
        return deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquare
    }

    private fun spawnRandomEffect(event: MotionEvent): Boolean {
        if (bitmapCount <= 0) return false

        // Index lies in [0, bitmapCount).
        val r = Random.nextInt(bitmapCount)
        val bitmap = bitmaps[r]

        val display = FpsDisplay()
        display.addSprite(BitmapSprite(bitmap.first))
        display.addParticle(BitmapParticle(event.x, event.y, bitmap.first, if (bitmap.second == 1) shakePath else bouncePath))
        // When the display finishes, finishListener removes it again.
        display.setFinishListener(finishListener)
        addDisplay(display)

        // Vibrates after the display has been added.
        init()
        return true
    }

    private fun init() {
        if (!vibrator.hasVibrator()) return

        // Vibrator pattern: wait 90, vibrate 5, pause 5; a repeat index of -1 plays it once.
        val virate: LongArray = longArrayOf(90, 5, 5)
        vibrator.vibrate(virate, -1)
    }

    private val finishListener = object : FinishListener {
        override fun onFinished(display: FpsDisplay) {
            removeDisplay(display)
        }
    }

}
