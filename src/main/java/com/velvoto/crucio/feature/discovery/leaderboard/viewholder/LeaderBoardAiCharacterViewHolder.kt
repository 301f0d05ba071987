/*
 * Keeps an AI-character leaderboard row's binding together with two precomputed pixel sizes and a
 * translucent mask drawable for binding code to reuse. Its init block passes (0.5, 0.0) to
 * CommonUtils2.setPointF for both image views' hierarchies.
 */
package com.velvoto.crucio.feature.discovery.leaderboard.viewholder

import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemLeaderboardAiCharacterBinding
import unnamed.CommonUtils2
import unnamed.DimenUtils

class LeaderBoardAiCharacterViewHolder(val binding: ItemLeaderboardAiCharacterBinding) : RecyclerView.ViewHolder(binding.root) {
    val smallSize = DimenUtils.dpToPx(50)
    val largeSize = DimenUtils.dpToPx(90)
    /**
     * toInt() is needed because the hex literal is larger than Int.MAX_VALUE and so is typed as
     * Long; the conversion keeps the low 32 bits as the ARGB color.
     */
    val maskDrawable = ColorDrawable(0x8011165C.toInt())

    init {
        CommonUtils2.setPointF(0.5F, 0.0F, binding.coverView.hierarchy)
        CommonUtils2.setPointF(0.5F, 0.0F, binding.animatedImageView.hierarchy)
    }

    companion object
}
