/*
 * Keeps a month-ticket leaderboard row's binding, with the cover_size_90 dimension resolved to
 * pixels once per holder. It also holds a number typeface that starts as the bold default and is
 * replaced by R.font.number_bold when ResourcesCompat delivers the font.
 */
package com.velvoto.crucio.feature.discovery.leaderboard.viewholder

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLeaderboardMonthTicketBinding
import unnamed.DimenUtils

class LeaderBoardMonthTicketViewHolder(val binding: ItemLeaderboardMonthTicketBinding) : RecyclerView.ViewHolder(binding.root) {
    val coverSize = DimenUtils.getDimensionPixelSize2(itemView.context, R.dimen.cover_size_90)
    var numberTypeface = Typeface.DEFAULT_BOLD

    init {
        // numberTypeface is read whenever code uses it, so any use before this callback fires gets
        // the bold default. On failure the default stays. A null handler makes the callback run on
        // the UI thread.
        ResourcesCompat.getFont(itemView.context, R.font.number_bold, object : ResourcesCompat.FontCallback() {
            override fun onFontRetrieved(typeface: Typeface) {
                numberTypeface = typeface
            }
            override fun onFontRetrievalFailed(reason: Int) = Unit
        }, null)
    }

    companion object
}
