/*
 * Drives the PK score bar with a fist animation that follows the score boundary, then switches to
 * a win, lose or draw icon at the end. updateScores pushes both scores into the progress view,
 * which calls back through the listener set in bindView to move the fist and swap its asset
 * depending on who leads. hideAll, showPagView and showResult move the shared animation view and
 * icon between the hidden, playing and result states.
 */
package com.velvoto.crucio.live.ui.streaming.seats

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeLivePkProgressInfoBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

class LivePKProgressInfoComponent : ComponentBinding<IncludeLivePkProgressInfoBinding>() {

    override fun bindView(binding: IncludeLivePkProgressInfoBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.pagView.setRepeatCount(-1)

        // The progress view reports Float scores here, not the Long values given to updateScores.
        binding.pkProgressView.setScoreUpdateListener { currentScore, opponentScore ->
            updateFistPosition(binding, currentScore, opponentScore)
        }
    }

    private fun updateFistPosition(binding: IncludeLivePkProgressInfoBinding, currentScore: Float, opponentScore: Float) {
        // 切换动画
        if (currentScore == opponentScore || currentScore > opponentScore) {
            if (binding.pagView.path != ASSETS_CURRENT_PATH) {
                binding.pagView.path = ASSETS_CURRENT_PATH
            }
        } else {
            if (binding.pagView.path != ASSETS_OPPONENT_PATH) {
                binding.pagView.path = ASSETS_OPPONENT_PATH
            }
        }

        // The score difference is used directly as a pixel shift: scores 120 and 100 move both
        // views 20 px right, and 100 against 120 moves them 20 px left. The shift is not clamped.
        val offset = currentScore - opponentScore
        binding.pagView.translationX = offset
        binding.stateView.translationX = offset
    }

    /**
     * Invisible rather than gone, so both views keep their layout space while hidden.
     */
    fun hideAll() {
        binding.pkProgressView.reset()
        binding.pagView.pause()
        binding.pagView.isInvisible = true
        binding.stateView.isInvisible = true
    }

    fun showPagView() {
        // 显示 PAG 动画，隐藏结果图标
        binding.pagView.isVisible = true
        binding.stateView.isInvisible = true
        // 播放当前用户的拳头动画
        playCurrentFist()
    }

    /**
     * Only the exact strings "victory" and "lose" get their own icons; null or anything else shows
     * the draw icon.
     */
    fun showResult(pkResult: String?) {
        binding.pagView.pause()
        binding.pagView.isInvisible = true
        binding.stateView.isVisible = true

        // 根据结果显示不同的图标
        when (pkResult) {
            "victory" -> {
                binding.stateView.setImageResource(R.drawable.ic_live_pk_victory)
            }
            "lose" -> {
                binding.stateView.setImageResource(R.drawable.ic_live_pk_defeat)
            }
            else -> {
                // 平局或其他情况
                binding.stateView.setImageResource(R.drawable.ic_live_pk_draw)
            }
        }

        binding.pagView.play()
    }

    /**
     * titleText holds the current side's score and countText the opponent's, as plain numbers.
     */
    fun updateScores(currentLiveScore: Long, opponentLiveScore: Long) {
        binding.titleText.text = currentLiveScore.toString()
        binding.countText.text = opponentLiveScore.toString()

        binding.pkProgressView.setCurrentScore(currentLiveScore)
        binding.pkProgressView.setOpponentScore(opponentLiveScore)
    }

    /**
     * Playback only starts if it is not already running, so repeated showPagView calls do not
     * restart the animation.
     */
    private fun playCurrentFist() {
        if (binding.pagView.path != ASSETS_CURRENT_PATH) {
            binding.pagView.path = ASSETS_CURRENT_PATH
        }
        if (!binding.pagView.isPlaying) {
            binding.pagView.play()
        }
    }

    companion object {
        private const val ASSETS_CURRENT_PATH = "assets://live/live_pk_fist_current.pag"
        private const val ASSETS_OPPONENT_PATH = "assets://live/live_pk_fist_opponent.pag"
    }
}
