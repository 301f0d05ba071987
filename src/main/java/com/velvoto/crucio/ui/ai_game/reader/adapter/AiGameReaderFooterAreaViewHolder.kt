/*
 * Renders the footer row for one game state: an idle spacer, a loading view, a start button, a
 * continue button, or an ending panel for failure or success. bindState chooses the visible views
 * for each state, adjusts the bottom padding for the system inset, and wires the buttons to the
 * adapter's Callback through small companion helpers. The ending panel's rounded background is
 * built once in init and reused across binds.
 */
package com.velvoto.crucio.ui.ai_game.reader.adapter

import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiGameFooterAreaBinding
import unnamed.DimensionUtils
// The footer states are the current reader's GameState, one for one (same views shown in each).
import unnamed.GameState as FooterState
import unnamed.GameState.GameEndingSuccessful as FooterCompletedState
import unnamed.GameState.Waiting as FooterEmptyState
import unnamed.GameState.GameStart as FooterErrorState
import unnamed.GameState.Empty as FooterIdleState
import unnamed.GameState.GameEndingFailed as FooterIncompleteState
import unnamed.GameState.GameContinue as FooterPendingState

class AiGameReaderFooterAreaViewHolder(
    private val binding: ItemAiGameFooterAreaBinding
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Built once per holder rather than per bind, and only the top corners get the 24dp
        // radius.
        val cornerRadius = DimensionUtils.dpToPxFloat(24f)
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(cornerRadius)
            .setTopRightCornerSize(cornerRadius)
            .setBottomRightCornerSize(0f)
            .setBottomLeftCornerSize(0f)
            .build()
        binding.gameEndingLayout.background = MaterialShapeDrawable(shapeAppearanceModel).apply {
            // Alpha 204 of 255 tints the panel black at 80% opacity.
            setTint(ColorUtils.setAlphaComponent(Color.BLACK, 204))
        }
    }

    fun bindState(data: FooterState, systemInsetBottom: Int, callback: AiGameReaderFooterAreaAdapter.Callback?) {
        // Ending states draw without the bottom system inset
        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop,
            binding.root.paddingRight,
            if (data is FooterCompletedState || data is FooterIncompleteState) 0 else systemInsetBottom
        )

        // The retry listener is set on every bind regardless of state, but gameEndingButton shows
        // only inside the ending panel.
        binding.gameEndingButton.setOnClickListener {
            onRetryClick(callback, it)
        }
        // Each branch sets all five of spaceView, loadingLayout, gameStartButton,
        // gameContinueButton and gameEndingLayout, so a recycled holder carries no visibility
        // over; a state that matches no branch leaves the views as last bound.
        if (data is FooterIdleState) {
            binding.spaceView.isVisible = true
            binding.loadingLayout.isGone = true
            binding.gameStartButton.isGone = true
            binding.gameContinueButton.isGone = true
            binding.gameEndingLayout.isGone = true
        } else if (data is FooterEmptyState) {
            binding.spaceView.isVisible = true
            binding.loadingLayout.isVisible = true
            binding.gameStartButton.isGone = true
            binding.gameContinueButton.isGone = true
            binding.gameEndingLayout.isGone = true
        } else if (data is FooterErrorState) {
            binding.spaceView.isGone = true
            binding.loadingLayout.isGone = true
            binding.gameContinueButton.isGone = true
            binding.gameEndingLayout.isGone = true
            binding.gameStartButton.isVisible = true
            binding.gameStartButton.setOnClickListener {
                onStartClick(callback, it)
            }
        } else if (data == FooterPendingState) {
            binding.spaceView.isVisible = true
            binding.loadingLayout.isGone = true
            binding.gameStartButton.isGone = true
            binding.gameEndingLayout.isGone = true
            binding.gameContinueButton.isVisible = true
            binding.gameContinueButton.setOnClickListener {
                onContinueClick(callback, it)
            }
        } else if (data == FooterIncompleteState) {
            binding.spaceView.isGone = true
            binding.loadingLayout.isGone = true
            binding.gameStartButton.isGone = true
            binding.gameContinueButton.isGone = true
            binding.gameEndingLayout.isVisible = true
            // The two ending states share one button, and isActivated is true here and false for
            // success, so the button's look can differ between them.
            binding.gameEndingButton.isActivated = true
            binding.gameEndingButton.text = "重新开始"
            binding.gameEndingTextView.text = "任务失败"
            binding.gameEndingImageView.setImageResource(R.drawable.ic_ai_game_state_incomplete)
        } else if (data == FooterCompletedState) {
            binding.spaceView.isGone = true
            binding.loadingLayout.isGone = true
            binding.gameStartButton.isGone = true
            binding.gameContinueButton.isGone = true
            binding.gameEndingLayout.isVisible = true
            binding.gameEndingButton.isActivated = false
            binding.gameEndingButton.text = "再玩一次"
            binding.gameEndingTextView.text = "恭喜目标达成"
            binding.gameEndingImageView.setImageResource(R.drawable.ic_ai_game_state_completed)
        }
    }

    companion object {
        /**
         * The clicked view is unused, and a null callback makes each click a no-op.
         */
        private fun onRetryClick(callback: AiGameReaderFooterAreaAdapter.Callback?, view: View) {
            callback?.onRetry()
        }

        private fun onStartClick(callback: AiGameReaderFooterAreaAdapter.Callback?, view: View) {
            callback?.onGameStart()
        }

        private fun onContinueClick(callback: AiGameReaderFooterAreaAdapter.Callback?, view: View) {
            callback?.onContinue()
        }
    }
}
