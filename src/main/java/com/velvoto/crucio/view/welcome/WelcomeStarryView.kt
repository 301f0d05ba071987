/*
 * Animates star bitmaps that fly outward from the view's centre, drawn on a transparent
 * TextureView. initStarField splits the view into a 3×5 grid of spawn boxes and creates 40 stars.
 * It runs from onSizeChanged so the grid matches the current size. Once the surface texture is
 * available, frameTask redraws every frameDelayMs. Each frame moves, grows and fades in every
 * star, respawns those that left the screen, and counts the stars in each box so the next spawns
 * favour emptier boxes; destroying the surface stops the loop.
 */
package com.velvoto.crucio.view.welcome

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import com.velvoto.crucio.R
import unnamed.DimensionUtils
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

class WelcomeStarryView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attributeSet, defStyleAttr), TextureView.SurfaceTextureListener {
    /**
     * Gates frameTask, and is cleared when the surface is destroyed so a run already queued stops
     * rescheduling itself.
     */
    private var running = false
    private val spawnBoxes = mutableListOf<Box>()
    private val stars = mutableSetOf<Star>()
    private var refreshRate = 60f
    /**
     * Recomputed in onAttachedToWindow from the display refresh rate.
     */
    private var frameDelayMs = 16L
    private val frameTask = object : Runnable {
        override fun run() {
            if (running) {
                drawStars()
                postDelayed(this, frameDelayMs)
            }
        }
    }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val starBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_welcome_star)

    init {
        // Not opaque, so cleared pixels let the content behind the view show through.
        isOpaque = false
        surfaceTextureListener = this
    }

    private fun clearCanvas(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    }

    fun initStarField() {
        val verticalParts = 5
        val horizontalParts = 3
        val height = height
        val width = width

        spawnBoxes.clear()
        for (verticalIndex in 0 until verticalParts) {
            // Box edges come from fractions of the size, so with a height of 1000 the rows span
            // 0–200, 200–400 and so on, and the last edge equals the full size.
            val startY = (height * (verticalIndex / verticalParts.toFloat())).toInt()
            val endY = (height * ((verticalIndex + 1) / verticalParts.toFloat())).toInt()
            for (horizontalIndex in 0 until horizontalParts) {
                val startX = (width * (horizontalIndex / horizontalParts.toFloat())).toInt()
                val endX = (width * ((horizontalIndex + 1) / horizontalParts.toFloat())).toInt()
                val startPoint = Point(startX, startY)
                val endPoint = Point(endX, endY)
                spawnBoxes.add(Box(startPoint, endPoint, 0))
            }
        }

        stars.clear()
        repeat(40) {
            stars.add(createStar())
        }
    }

    private fun createStar(): Star {
        val height = height
        val width = width
        val centerY = height / 2
        val centerX = width / 2
        val spawnPoint = pickSpawnPoint()
        // The radii are the spawn point's distance from the centre on each axis, and
        // updatePosition grows them each frame to push the star outward.
        val verticalRadius = abs(centerY - spawnPoint.y)
        val horizontalRadius = abs(centerX - spawnPoint.x)
        // atan2 gives -180..180 degrees, and adding 360 then taking modulo maps that to 0..359, so
        // -90 becomes 270.
        val degree = ((Math.toDegrees(
            atan2(
                (spawnPoint.y - centerY).toDouble(),
                (spawnPoint.x - centerX).toDouble()
            )
        ) + 360) % 360).toInt()
        return Star(
            verticalRadius.toFloat(),
            horizontalRadius.toFloat(),
            DimensionUtils.dpFloat(1f),
            degree,
            Random.nextInt(1, 2)
        )
    }

    // Picks an index with probability proportional to its weight.
    private fun pickWeightedIndex(weights: List<Int>): Int {
        // Prefixing 0 makes cumulative[i] until cumulative[i+1] the range of index i. Weights [2,
        // 1, 3] give [0, 2, 3, 6], and a draw of 4 falls in 3 until 6, returning 2.
        val cumulative = mutableListOf(0).apply { addAll(weights) }.runningReduce { acc, value -> acc + value }
        // The total must be positive or nextInt throws, and pickSpawnPoint's weights are each at
        // least 1.
        val random = Random.nextInt(cumulative.last())
        for (index in cumulative.indices) {
            if (random in cumulative[index] until cumulative[index + 1]) {
                return index
            }
        }
        return 0
    }

    // Prefers boxes that held fewer stars in the previous frame.
    private fun pickSpawnPoint(): Point {
        // On the first frame after initStarField every previousCount is 0, so the choice is
        // uniform.
        val maxCount = spawnBoxes.maxOfOrNull { it.previousCount } ?: 0
        val index = if (maxCount == 0) {
            Random.nextInt(spawnBoxes.size)
        } else {
            // A crowded box gets less weight. With maxCount 4, a box that held 4 stars gets weight
            // 1 and an empty one gets 5.
            val weights = spawnBoxes.map { maxCount + 1 - it.previousCount }
            pickWeightedIndex(weights)
        }
        val box = spawnBoxes[index]
        val x = (box.startPoint.x + (box.endPoint.x - box.startPoint.x) * Random.nextFloat()).toInt()
        val y = (box.startPoint.y + (box.endPoint.y - box.startPoint.y) * Random.nextFloat()).toInt()
        return Point(x, y)
    }

    private fun drawStars() {
        val centerX = width / 2
        val centerY = height / 2
        spawnBoxes.forEach {
            // Last frame's counts become the basis for spawn weighting before this frame recounts.
            it.previousCount = it.newItemCount
            it.newItemCount = 0
        }
        val canvas = lockCanvas() ?: return
        clearCanvas(canvas)
        // A star is reset once its bitmap is fully off screen. Right of or below the centre its
        // position is tested; otherwise position plus dotWidth is tested, since a star moving left
        // or up stays partly visible until that far edge passes 0.
        stars.forEach { star ->
            val needReset = (if (star.screenX > centerX) star.screenX.toInt() !in 0..width else (star.screenX + star.dotWidth).toInt() !in 0..width) ||
                    (if (star.screenY > centerY) star.screenY.toInt() !in 0..height else (star.screenY + star.dotWidth).toInt() !in 0..height)
            if (needReset) {
                // Reusing the Star object keeps the set at 40 while taking fresh spawn values.
                // frameCount returns to 0, so the star fades in again.
                star.update(createStar())
            }
            star.updatePosition(centerX, centerY, starBitmap.width, starBitmap.height)
            spawnBoxes.forEach {
                if (it.contains(star.screenX, star.screenY)) {
                    it.newItemCount += 1
                }
            }
            star.draw(canvas, paint, starBitmap, refreshRate)
        }
        unlockCanvasAndPost(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rates below 60 Hz are raised to 60. 1000/60 truncates to a 16 ms delay, and 120 Hz gives
        // 8 ms.
        refreshRate = max(display.refreshRate, 60f)
        frameDelayMs = (1000 / refreshRate).toLong()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds the grid and the stars for the new size, discarding every current star.
        initStarField()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Clears whatever the new surface holds before the first frame.
        lockCanvas()?.let {
            clearCanvas(it)
            unlockCanvasAndPost(it)
        }
        // Removing any pending task first keeps a single frame loop if the surface becomes
        // available again.
        removeCallbacks(frameTask)
        running = true
        post(frameTask)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        running = false
        removeCallbacks(frameTask)
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    private data class Box(val startPoint: Point, val endPoint: Point, var newItemCount: Int) {
        /**
         * Holds the count from the previous frame, and drawStars rolls newItemCount into it.
         */
        var previousCount = newItemCount

        fun contains(targetX: Float, targetY: Float): Boolean {
            // The far edges are exclusive, so a point on a shared border counts in one box only.
            return targetX >= startPoint.x && targetX < endPoint.x && targetY >= startPoint.y && targetY < endPoint.y
        }
    }

    private data class Star(
        var verticalRadius: Float,
        var horizontalRadius: Float,
        var initDotWidth: Float,
        var degree: Int,
        var speed: Int
    ) {
        var screenX = 0f
        var screenY = 0f
        var frameCount = 0
        val matrix = Matrix()
        var dotWidth = initDotWidth
        val maxDotWidth = DimensionUtils.dpFloat(6f)

        fun draw(canvas: Canvas, paint: Paint, starBitmap: Bitmap, fps: Float) {
            // Fades in over one second of frames: at 60 fps, frame 30 gives 0.5 and a paint alpha
            // of 127.
            val alpha = min(frameCount / fps, 1f)
            paint.alpha = (alpha * 255).toInt()
            canvas.drawBitmap(starBitmap, matrix, paint)
        }

        fun updatePosition(centerX: Int, centerY: Int, bitmapWidth: Int, bitmapHeight: Int) {
            // Each axis moves speed pixels further from the centre for every frame of age.
            val y = verticalRadius + speed * frameCount
            val x = horizontalRadius + speed * frameCount
            // The width starts at twice initDotWidth and grows 0.04 px per frame until it reaches
            // the 6 dp cap.
            dotWidth = min((initDotWidth + frameCount * 0.02f) * 2, maxDotWidth)
            screenX = (centerX + x * cos(Math.PI * degree / 180)).toFloat()
            screenY = (centerY + y * sin(Math.PI * degree / 180)).toFloat()
            // Scale then translate draws the bitmap resized to dotWidth on both sides, with its
            // top-left at the star's screen position.
            matrix.setScale(dotWidth / bitmapWidth, dotWidth / bitmapHeight)
            matrix.postTranslate(screenX, screenY)
            frameCount += 1
        }

        fun update(star: Star) {
            this.verticalRadius = star.verticalRadius
            this.horizontalRadius = star.horizontalRadius
            this.initDotWidth = star.initDotWidth
            this.degree = star.degree
            this.speed = star.speed
            // The matrix is not copied, because the updatePosition call that follows rebuilds it.
            this.dotWidth = star.dotWidth
            frameCount = 0
        }
    }
}
