/*
 * Animates a field of star bitmaps on a transparent TextureView, each star flying outward from the
 * view centre, growing and fading in until it leaves the bounds and is respawned. Sizing builds a
 * 5x3 grid of boxes and 40 stars; the surface callbacks then start and stop a self-reposting draw
 * runnable on the view's handler. Each frame snapshots the per-box star counts, moves and draws
 * every star, and counts where each star landed. createStar reads those snapshots so that new
 * stars favour boxes that were emptier in the previous frame.
 */
package com.velvoto.crucio.ui.welcome

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import com.velvoto.crucio.R
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.random.Random
import unnamed.DimenUtils

class WelcomeStarryView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    TextureView(context, attributeSet, defStyleAttr), TextureView.SurfaceTextureListener {
    companion object {
        private const val minEffectPercent = 0.02f
        private const val maxEffectPercent = 2f
        /**
         * Returns min when value is at most 0, and max once value * accuracy reaches 1; otherwise
         * accuracy^value * max + min. With accuracy 0.02 and max 2, age 1 gives 0.04 + min, and
         * age 50 or more gives 2.
         */
        private fun applyLinearScale(value: Float, accuracy: Float, min: Float, max: Float): Float {
            return when {
                value <= 0f -> min
                value * accuracy >= 1 -> max
                else -> accuracy.pow(value) * max + min
            }
        }
    }

    private var running = false

    private val drawRunnable: Runnable = object : Runnable {
        override fun run() {
            // Cleared by onSurfaceTextureDestroyed, so a callback that is already queued ends the
            // loop instead of reposting itself.
            if (!running) {
                return
            }

            val starBitmap = starBitmap
            val centerX = width / 2
            val centerY = height / 2

            // Moves last frame's counts into lastItemCount for createStar to read, then zeroes the
            // live count so this frame can refill it.
            boxes.onEach {
                it.lastItemCount = it.newItemCount
                it.newItemCount = 0
            }

            val delay = frameDelay
            val canvas = lockCanvas()
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                stars.onEach { star ->
                    val sx = star.centerX
                    val sy = star.centerY
                    val matrix = star.matrix

                    // Left of centre the star's dot width is added before testing, so the star
                    // must be fully past the edge before it counts as out.
                    val isXOut = if (sx > centerX) {
                        sx.toInt() !in 0..width
                    } else {
                        (sx + star.dotWidth).toInt() !in 0..width
                    }
                    val isYOut = if (!isXOut) {
                        if (sy > centerY) {
                            sy.toInt() !in 0..height
                        } else {
                            (sy + star.dotWidth).toInt() !in 0..height
                        }
                    } else false

                    // Copies a fresh star's fields into this instance instead of replacing it, so
                    // its Matrix is reused and the set keeps 40 entries.
                    if (isXOut || isYOut) {
                        val newStar = createStar()
                        star.verticalRadius = newStar.verticalRadius
                        star.horizontalRadius = newStar.horizontalRadius
                        star.initDotWidth = newStar.initDotWidth
                        star.degree = newStar.degree
                        star.speed = newStar.speed
                        star.dotWidth = newStar.dotWidth
                        star.age = 0
                    }

                    val bitmapWidth = starBitmap.width
                    val bitmapHeight = starBitmap.height

                    // Both radii grow by speed each frame, which pushes the star outward along its
                    // fixed angle.
                    val v = star.verticalRadius + star.speed * star.age
                    val h = star.horizontalRadius + star.speed * star.age

                    star.dotWidth = applyLinearScale(
                        star.age.toFloat(),
                        minEffectPercent,
                        star.initDotWidth,
                        maxEffectPercent
                    ).coerceAtMost(star.maxDotWidth)


                    // The degree is converted to radians here; the horizontal radius scales the
                    // cosine and the vertical radius scales the sine.
                    star.centerX = (centerX + h * cos(star.degree * PI / (180))).toFloat()
                    star.centerY = (centerY + v * sin(star.degree * PI / (180))).toFloat()

                    val scale = star.dotWidth
                    // Divides by the bitmap size so that the drawn bitmap ends up dotWidth pixels
                    // wide and tall.
                    val scaleX = scale / bitmapWidth
                    val scaleY = scale / bitmapHeight
                    matrix.setScale(scaleX, scaleY)
                    matrix.postTranslate(star.centerX, star.centerY)

                    star.age++

                    boxes.onEach {
                        if (star.centerX >= it.startPoint.x && star.centerX < it.endPoint.x && star.centerY >= it.startPoint.y && star.centerY < it.endPoint.y) {
                            it.newItemCount++
                        }
                    }

                    // Fades the star in over about one second of frames. At 60 Hz, age 30 gives
                    // alpha 127, and from age 60 on the alpha stays at 255.
                    paint.alpha = ((star.age.toFloat() / refreshRate).coerceAtMost(1f) * 255).toInt()
                    canvas.drawBitmap(starBitmap, star.matrix, paint)
                }

                unlockCanvasAndPost(canvas)
            }
            // Reposts even when lockCanvas returns null, so the loop keeps going until running is
            // false.
            postDelayed(this, delay)
        }
    }

    init {
        isOpaque = false
        surfaceTextureListener = this
    }

    private var refreshRate = 60f
    private var frameDelay: Long = 16
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val starBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_welcome_starry_star)
    private val boxes = ArrayList<Box>()
    private val stars = LinkedHashSet<Star>()

    private fun createStar(): Star {
        val centerY = height / 2
        val centerX = width / 2

        // Largest star count in any box during the previous frame; 0 means there is no data yet,
        // so a box is picked uniformly. Random.nextInt throws if boxes is empty, so boxes must be
        // built first.
        val maxItemCount = boxes.fold(0) { acc, box -> max(acc, box.lastItemCount) }

        val boxIndex = if (maxItemCount == 0) {
            Random.nextInt(boxes.size)
        } else {
            // 上一帧星星越少的格子权重越大
            val itemDiff = boxes.map { (maxItemCount + 1) - it.lastItemCount }
            // Holds a leading 0 so each box's weight sits at stepIndex - 1. For example, with
            // counts 0, 2 and 4, the weights are 5, 3 and 1 and the total is 9. A random value of
            // 6 falls in 5 until 8, which picks box 1.
            val countSteps = mutableListOf(0)
            var total = 0
            itemDiff.forEach {
                total += it
                countSteps.add(it)
            }
            val random = Random.nextInt(total)
            var index = 0
            var start = 0
            for ((stepIndex, step) in countSteps.withIndex()) {
                val end = start + step
                if (random in start until end) {
                    index = stepIndex - 1
                    break
                }
                start = end
            }
            index
        }

        val box = boxes[boxIndex]
        val starCenterPoint = Point(
            (box.startPoint.x + (box.endPoint.x - box.startPoint.x) * Random.nextFloat()).toInt(),
            (box.startPoint.y + (box.endPoint.y - box.startPoint.y) * Random.nextFloat()).toInt(),
        )

        val v = centerY - starCenterPoint.y
        val h = centerX - starCenterPoint.x

        // atan2 gives an angle from -180 to 180 degrees; adding 360 and taking the remainder by
        // 360 maps it to 0 until 360 before it is truncated to Int.
        val contactDegree = Math.toDegrees(
            atan2(
                (starCenterPoint.y - centerY).toDouble(),
                (starCenterPoint.x - centerX).toDouble()
            )
        )

        return Star(
            verticalRadius = abs(v).toFloat(),
            horizontalRadius = abs(h).toFloat(),
            initDotWidth = DimenUtils.dpToPxFloat(1f),
            degree = ((contactDegree + 360) % 360).toInt(),
            speed = Random.nextInt(1, 2)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Never uses less than 60 Hz. At 90 Hz the delay becomes 1000 / 90 truncated to 11 ms, and
        // at 60 Hz it becomes 16 ms.
        refreshRate = max(display.refreshRate, 60f)
        frameDelay = (1000f / refreshRate).toLong()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        boxes.clear()
        val boxVerticalCount = 5
        val boxHorizontalCount = 3
        for (index in 0 until boxVerticalCount) {
            // Row edges are fractions of the height. With a height of 1000, row 2 spans 400 to
            // 600.
            val top = (index / boxVerticalCount.toFloat() * height).toInt()
            val bottom = ((index + 1) / boxVerticalCount.toFloat() * height).toInt()
            for (i in 0 until boxHorizontalCount) {
                val left = (i / boxHorizontalCount.toFloat() * width).toInt()
                val right = ((i + 1) / boxHorizontalCount.toFloat() * width).toInt()
                boxes.add(
                    Box(
                        startPoint = Point(left, top),
                        endPoint = Point(right, bottom),
                        newItemCount = 0,
                    )
                )
            }
        }

        // Stars are rebuilt after the boxes because createStar picks from them.
        stars.clear()
        for (index in 0 until 40) {
            stars.add(createStar())
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val canvas = lockCanvas()
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            unlockCanvasAndPost(canvas)
        }
        // Removing before posting keeps a second draw loop from running if the surface becomes
        // available again.
        removeCallbacks(drawRunnable)
        running = true
        post(drawRunnable)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        // ignore
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        running = false
        removeCallbacks(drawRunnable)
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // ignore
    }

    data class Box(
        val startPoint: Point,
        val endPoint: Point,
        var newItemCount: Int,
    ) {
        /**
         * Starts equal to the constructor count, which is 0 for every box built in onSizeChanged.
         */
        var lastItemCount: Int = newItemCount
    }

    data class Star(
        var verticalRadius: Float,
        var horizontalRadius: Float,
        var initDotWidth: Float,
        var degree: Int,
        var speed: Int,
    ) {
        var centerX: Float = 0f
        var centerY: Float = 0f
        var age: Int = 0
        val matrix: Matrix = Matrix()
        /**
         * Starts at the initial width and is then recomputed every frame, capped at maxDotWidth,
         * which is 6 dp in pixels.
         */
        var dotWidth: Float = initDotWidth
        val maxDotWidth: Float = DimenUtils.dpToPxFloat(6f)
    }
}
