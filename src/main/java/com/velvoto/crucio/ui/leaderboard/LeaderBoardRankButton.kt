package com.velvoto.crucio.ui.leaderboard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.WdigetLeaderBoardRankButtonBinding
import unnamed.CollectionLeaderboardInfoBean

/**
 * The badge that shows a collection's place on a leaderboard (the rank and the board's title);
 * a tap opens the board. Hidden when the collection is on no board.
 */
class LeaderBoardRankButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: WdigetLeaderBoardRankButtonBinding? =
        WdigetLeaderBoardRankButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Shows [info]; idx is the 0-based place, shown from 1. A null [onClick] leaves the badge
     * not clickable.
     */
    fun bindRank(info: CollectionLeaderboardInfoBean?, onClick: (() -> Unit)?) {
        if (info == null || info.leaderboardUuid.isEmpty()) {
            isVisible = false
            return
        }
        isVisible = true
        binding?.rankView?.text = "No.${info.idx + 1}"
        binding?.textButton?.text = info.leaderboardTitle
        if (onClick == null) {
            setOnClickListener(null)
            isClickable = false
        } else {
            setOnClickListener { onClick() }
        }
    }

    fun bindLeaderboard(info: CollectionLeaderboardInfoBean?, onClick: (() -> Unit)?) {
        bindRank(info, onClick)
    }
}
