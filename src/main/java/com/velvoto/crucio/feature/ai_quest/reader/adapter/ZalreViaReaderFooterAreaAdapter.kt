/*
 * Drives a one-row footer under the reader from the current FlowState. setState stores a new state
 * and redraws position 0 only when it differs from the old one. onBindViewHolder then shows
 * exactly one of the loading, start, continue or ending panels. Each button it wires reports a
 * numeric action code to the fragment listener.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiGameFooterAreaBinding
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import unnamed.ZalreViaReaderClickListener
import unnamed.FlowState
import unnamed.GeneralUtils
import unnamed.MultiActionClickListener2

class ZalreViaReaderFooterAreaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts as EmptyState, so the footer shows only its spacer until the first setState.
     */
    private var state: FlowState = FlowState.EmptyState

    /**
     * Read at bind time and captured in click listeners, so a new listener takes effect only after
     * the row is bound again.
     */
    var listener: ZalreViaReaderFragment.Listener? = null

    /**
     * Equal states return early, avoiding a needless rebind. Any other change redraws position 0,
     * the only position this adapter has.
     */
    fun setState(newFlowState: FlowState) {
        if (state == newFlowState) {
            return
        }
        state = newFlowState
        notifyItemChanged(0)
    }

    /**
     * Uses the layout id as the single view type, so it cannot collide with view types from other
     * adapters that do the same.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_ai_game_footer_area
    }

    /**
     * Always one row, even in EmptyState, where only the spacer is visible.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe only because onCreateViewHolder never creates any other holder type.
        holder as ZalreViaReaderFooterAreaViewHolder

        // Copies the mutable fields into locals so the when branches can smart-cast the state, for
        // example to read nextModel.
        val localState = state
        val localListener = listener

        val binding = holder.binding
        val rootLayout = binding.root
        val iconView = binding.gameEndingImageView
        val textView = binding.gameEndingTextView
        val gameEndingLayout = binding.gameEndingLayout
        val loadingLayout = binding.loadingLayout
        val spaceView = binding.spaceView
        val gameEndingButton = binding.gameEndingButton
        val gameContinueButton = binding.gameContinueButton
        val gameStartButton = binding.gameStartButton

        // Bottom padding is reset to zero on every bind.
        rootLayout.updatePadding(bottom = 0)

        // Each branch sets every panel's visibility because recycled views keep whatever the
        // previous state left behind.
        when (localState) {
            is FlowState.EmptyState -> {
                spaceView.isVisible = true
                loadingLayout.isVisible = false
                gameEndingLayout.isVisible = false
                gameContinueButton.isVisible = false
                gameStartButton.isVisible = false
            }

            is FlowState.WaitingState -> {
                spaceView.isVisible = true
                loadingLayout.isVisible = true
                gameEndingLayout.isVisible = false
                gameContinueButton.isVisible = false
                gameStartButton.isVisible = false
            }

            is FlowState.StartState -> {
                spaceView.isVisible = false
                loadingLayout.isVisible = false
                gameEndingLayout.isVisible = false
                gameContinueButton.isVisible = false
                gameStartButton.isVisible = true
                // Action code 1 means start. The other codes are 2 for continue, 3 for restart
                // after failure, 4 for replay and 18 for moving to the next model.
                gameStartButton.setOnClickListener(ZalreViaReaderClickListener(localListener, 1))
            }

            is FlowState.ContinueState -> {
                spaceView.isVisible = true
                loadingLayout.isVisible = false
                gameStartButton.isVisible = false
                gameEndingLayout.isVisible = false
                gameContinueButton.isVisible = true
                gameContinueButton.setOnClickListener(ZalreViaReaderClickListener(localListener, 2))
            }

            is FlowState.EndingFailedState -> {
                spaceView.isVisible = false
                loadingLayout.isVisible = false
                gameStartButton.isVisible = false
                gameContinueButton.isVisible = false
                gameEndingLayout.isVisible = true

                // Activated is true here and false on success, so the button's look can differ
                // between the two endings.
                gameEndingButton.isActivated = true
                gameEndingButton.text = "重新开始"
                textView.text = "任务失败"
                iconView.setImageResource(R.drawable.ic_ai_game_ending_failed)
                gameEndingButton.setOnClickListener(ZalreViaReaderClickListener(localListener, 3))
            }

            is FlowState.EndingSuccessfulState -> {
                spaceView.isVisible = false
                loadingLayout.isVisible = false
                gameStartButton.isVisible = false
                gameContinueButton.isVisible = false
                gameEndingLayout.isVisible = true
                gameEndingButton.isActivated = false

                val nextModel = localState.nextModel
                // With no next model the button offers to replay. Otherwise a last chapter
                // recommends the collection by name, and any other chapter names the next story's
                // full title.
                if (nextModel == null) {
                    gameEndingButton.text = "再玩一次"
                    gameEndingButton.setOnClickListener(ZalreViaReaderClickListener(localListener, 4))
                } else {
                    val isLastChapter = nextModel.isLastChapter
                    val storyComposite = nextModel.storyComposite

                    gameEndingButton.text = if (isLastChapter) {
                        GeneralUtils.concatPair("推荐阅读：", storyComposite.collection.name)
                    } else {
                        "进入${storyComposite.getFullTitle()}"
                    }

                    // This listener is given the whole state, not just a code, so the receiver can
                    // read nextModel from it.
                    gameEndingButton.setOnClickListener(MultiActionClickListener2(localListener, localState, 18))
                }

                // The heading and icon are shared by both success paths, so they are set after the
                // branch.
                textView.text = "恭喜目标达成"
                iconView.setImageResource(R.drawable.ic_ai_game_ending_successful)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = ItemAiGameFooterAreaBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ZalreViaReaderFooterAreaViewHolder(inflater)
    }
}
