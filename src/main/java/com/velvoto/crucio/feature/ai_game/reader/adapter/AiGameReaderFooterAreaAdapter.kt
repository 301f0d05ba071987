/*
 * Shows one footer row whose controls depend on the current GameState. setState stores a new state
 * and calls notifyItemChanged(0), and onBindViewHolder then shows or hides the spacer, loading
 * layout, start and continue buttons and ending panel for that state. Button clicks go to
 * LoadingClickListener instances built from the listener and a per-button code.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiGameFooterAreaBinding
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import unnamed.GameState
import unnamed.LoadingClickListener

class AiGameReaderFooterAreaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts as Empty, so the first bind shows only the spacer.
     */
    private var state: GameState = GameState.Empty
    var listener: AiGameReaderFragment.ReaderListener? = null

    /**
     * A layout resource id serves as a view type that is unique across adapters.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_ai_game_footer_area
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiGameReaderFooterAreaViewHolder(
            ItemAiGameFooterAreaBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AiGameReaderFooterAreaViewHolder

        // State and listener are copied to locals so the whole bind uses one consistent pair. A
        // listener assigned later reaches the buttons only after the next bind, which a setState
        // with a different state triggers.
        val useState = state
        val useListener = listener
        with(viewHolder.binding) {
            // Bottom padding is forced to 0 on every bind; the other sides keep their current
            // values.
            root.setPadding(
                root.paddingLeft,
                root.paddingTop,
                root.paddingRight,
                0
            )

            // Set on every bind whatever the state, though the button is visible only inside the
            // ending layout.
            gameEndingButton.setOnClickListener(
                LoadingClickListener(useListener, 1.toByte())
            )
            // Each branch sets every visibility flag, so a reused view switching states keeps
            // nothing from the one before.
            when (useState) {
                is GameState.Empty -> {
                    spaceView.isVisible = true
                    loadingLayout.isVisible = false
                    gameStartButton.isVisible = false
                    gameContinueButton.isVisible = false
                    gameEndingLayout.isVisible = false
                }

                is GameState.Waiting -> {
                    // Same as Empty except the loading layout shows.
                    spaceView.isVisible = true
                    loadingLayout.isVisible = true
                    gameStartButton.isVisible = false
                    gameContinueButton.isVisible = false
                    gameEndingLayout.isVisible = false
                }

                is GameState.GameStart -> {
                    // The only non-ending state that hides the spacer.
                    spaceView.isVisible = false
                    loadingLayout.isVisible = false
                    gameContinueButton.isVisible = false
                    gameEndingLayout.isVisible = false
                    gameStartButton.isVisible = true
                    gameStartButton.setOnClickListener(
                        LoadingClickListener(useListener, 2.toByte())
                    )
                }

                GameState.GameContinue -> {
                    spaceView.isVisible = true
                    loadingLayout.isVisible = false
                    gameStartButton.isVisible = false
                    gameEndingLayout.isVisible = false
                    gameContinueButton.isVisible = true
                    gameContinueButton.setOnClickListener(
                        LoadingClickListener(useListener, 3.toByte())
                    )
                }

                GameState.GameEndingFailed -> {
                    spaceView.isVisible = false
                    loadingLayout.isVisible = false
                    gameStartButton.isVisible = false
                    gameContinueButton.isVisible = false
                    gameEndingLayout.isVisible = true

                    // Failure activates the button and success resets it, so any activated-state
                    // styling never carries over when the view is reused; the button text and
                    // caption are hard-coded strings.
                    gameEndingButton.isActivated = true
                    gameEndingButton.text = "重新开始"
                    gameEndingTextView.text = "任务失败"
                    gameEndingImageView.setImageResource(R.drawable.ic_ai_game_ending_failed)
                }

                GameState.GameEndingSuccessful -> {
                    spaceView.isVisible = false
                    loadingLayout.isVisible = false
                    gameStartButton.isVisible = false
                    gameContinueButton.isVisible = false
                    gameEndingLayout.isVisible = true

                    // Reset explicitly because the failed branch may have activated this same
                    // button earlier.
                    gameEndingButton.isActivated = false
                    gameEndingButton.text = "再玩一次"
                    gameEndingTextView.text = "恭喜目标达成"
                    gameEndingImageView.setImageResource(R.drawable.ic_ai_game_ending_successful)
                }
            }
        }
    }

    /**
     * Equal states return early, so setState(Waiting) twice rebinds once. Since the comparison
     * uses ==, state classes with value equality also skip a redundant rebind.
     */
    fun setState(newState: GameState) {
        if (state == newState) {
            return
        }
        state = newState
        this@AiGameReaderFooterAreaAdapter.notifyItemChanged(0)
    }
}
