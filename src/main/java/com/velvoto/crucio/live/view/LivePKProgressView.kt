package com.velvoto.crucio.live.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The PK score bar: the current room's share on the left, the opponent's on the right, split in
 * proportion to the two scores (half and half while both are 0). Every score change is reported to
 * the score listener.
 */
class LivePKProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var currentScore = 0L
    private var opponentScore = 0L
    private var scoreUpdateListener: ((currentScore: Float, opponentScore: Float) -> Unit)? = null

    private val currentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = CURRENT_COLOR }
    private val opponentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = OPPONENT_COLOR }
    private val rect = RectF()

    fun setScoreUpdateListener(listener: ((currentScore: Float, opponentScore: Float) -> Unit)?) {
        scoreUpdateListener = listener
    }

    fun setCurrentScore(score: Long) {
        currentScore = score
        onScoresChanged()
    }

    fun setOpponentScore(score: Long) {
        opponentScore = score
        onScoresChanged()
    }

    /** Both scores back to 0. */
    fun reset() {
        currentScore = 0L
        opponentScore = 0L
        onScoresChanged()
    }

    private fun onScoresChanged() {
        invalidate()
        scoreUpdateListener?.invoke(currentScore.toFloat(), opponentScore.toFloat())
    }

    /** The current room's share of the bar, 0.5 while there are no points. */
    private fun currentRatio(): Float {
        val current = currentScore.coerceAtLeast(0L)
        val total = current + opponentScore.coerceAtLeast(0L)
        return if (total <= 0L) 0.5f else current.toFloat() / total
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        if (right <= left || bottom <= top) {
            return
        }
        val split = left + (right - left) * currentRatio()
        rect.set(left, top, split, bottom)
        canvas.drawRect(rect, currentPaint)
        rect.set(split, top, right, bottom)
        canvas.drawRect(rect, opponentPaint)
    }

    private companion object {
        /** The PK colours the project's PK rank bar uses: ours pink, the opponent's blue. */
        const val CURRENT_COLOR = 0xFFFA5CE8.toInt()
        const val OPPONENT_COLOR = 0xFF3D28FA.toInt()
    }
}
