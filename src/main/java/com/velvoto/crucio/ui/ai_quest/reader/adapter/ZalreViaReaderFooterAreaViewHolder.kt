/*
 * Renders the reader's single footer row by switching the visibility of its parts to match a
 * FooterState. The rounded, translucent background of the ending panel is built once, when the
 * holder is created. bindData runs on every rebind and sets the bottom padding, the visible views
 * and the button click handlers. Button clicks go straight to the optional FooterListener passed
 * in by the adapter.
 */
package com.velvoto.crucio.ui.ai_quest.reader.adapter

import unnamed.FlowState as FooterState
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiGameFooterAreaBinding
import unnamed.DimensionUtils

class ZalreViaReaderFooterAreaViewHolder(val binding: ItemAiGameFooterAreaBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Only the top two corners are rounded, by 24dp, and the bottom corners stay square.
        val radius = DimensionUtils.dpToPxFloat(24F)
        val bg = MaterialShapeDrawable(
            ShapeAppearanceModel.builder().apply {
                setTopLeftCornerSize(radius)
                setTopRightCornerSize(radius)
                setBottomRightCornerSize(0F)
                setBottomLeftCornerSize(0F)
            }.build(),
        ).apply {
            // Alpha 204 of 255 gives black at about 80 percent opacity.
            setTint(ColorUtils.setAlphaComponent(Color.BLACK, 204))
        }
        binding.gameEndingLayout.background = bg
    }

    fun bindData(data: FooterState, systemInsetBottom: Int, callback: ZalreViaReaderFooterAreaAdapter.FooterListener?) {
        // Both ending states drop the bottom padding, and every other state pads by the system
        // inset. For example, with an inset of 48 px, ContinueState gets 48 and EndingFailedState
        // gets 0.
        binding.root.updatePadding(
            bottom = if (data is FooterState.EndingSuccessfulState || data is FooterState.EndingFailedState) 0 else systemInsetBottom,
        )
        // Each branch sets all five of spaceView, loadingLayout, gameStartButton,
        // gameContinueButton and gameEndingLayout. A rebound holder would otherwise keep whatever
        // the previous state showed.
        when (data) {
            is FooterState.EmptyState -> {
                binding.spaceView.isVisible = true
                binding.loadingLayout.isVisible = false
                binding.gameStartButton.isVisible = false
                binding.gameContinueButton.isVisible = false
                binding.gameEndingLayout.isVisible = false
            }

            is FooterState.WaitingState -> {
                binding.spaceView.isVisible = true
                binding.loadingLayout.isVisible = true
                binding.gameStartButton.isVisible = false
                binding.gameContinueButton.isVisible = false
                binding.gameEndingLayout.isVisible = false
            }

            is FooterState.StartState -> {
                binding.spaceView.isVisible = false
                binding.loadingLayout.isVisible = false
                binding.gameContinueButton.isVisible = false
                binding.gameEndingLayout.isVisible = false

                binding.gameStartButton.isVisible = true
                // Listeners are replaced on each bind so they use the current callback. A null
                // callback leaves the click with no effect.
                binding.gameStartButton.setOnClickListener {
                    callback?.onStartClick()
                }
            }

            is FooterState.ContinueState -> {
                binding.spaceView.isVisible = true
                binding.loadingLayout.isVisible = false
                binding.gameStartButton.isVisible = false
                binding.gameEndingLayout.isVisible = false

                binding.gameContinueButton.isVisible = true
                binding.gameContinueButton.setOnClickListener {
                    callback?.onContinueClick()
                }
            }

            is FooterState.EndingFailedState -> {
                binding.spaceView.isVisible = false
                binding.loadingLayout.isVisible = false
                binding.gameStartButton.isVisible = false
                binding.gameContinueButton.isVisible = false
                binding.gameEndingLayout.isVisible = true

                // The activated flag is true here and false on success, so any activated-state
                // styling of the button differs between the two endings.
                binding.actionButton.isActivated = true
                binding.actionButton.text = "重新开始"
                binding.titleView.text = "任务失败"
                binding.statusIcon.setImageResource(R.drawable.ic_ai_game_ending_failed)

                binding.actionButton.setOnClickListener {
                    callback?.onRestartClick()
                }
            }

            is FooterState.EndingSuccessfulState -> {
                binding.spaceView.isVisible = false
                binding.loadingLayout.isVisible = false
                binding.gameStartButton.isVisible = false
                binding.gameContinueButton.isVisible = false
                binding.gameEndingLayout.isVisible = true

                binding.actionButton.isActivated = false
                // The when branch smart-casts data, which exposes nextModel. nextModel may be null
                // and is the value later handed to onResultClick.
                val aiAnswerResult = data.nextModel
                // With no result the action falls back to restarting; otherwise it opens the
                // result, labelled as a recommendation (last chapter) or as the next story itself.
                if (aiAnswerResult == null) {
                    binding.actionButton.text = "再玩一次"
                    binding.actionButton.setOnClickListener {
                        callback?.onRestartClick()
                    }
                } else {
                    binding.actionButton.text = if (aiAnswerResult.isLastChapter) "推荐阅读：${aiAnswerResult.storyComposite.collection.name}" else "进入${aiAnswerResult.storyComposite.getFullTitle()}"
                    binding.actionButton.setOnClickListener {
                        callback?.onResultClick(aiAnswerResult)
                    }
                }

                binding.titleView.text = "恭喜目标达成"
                binding.statusIcon.setImageResource(R.drawable.ic_ai_game_ending_success)
            }
        }
    }
}
