/*
 * Builds the countdown header text. The remaining milliseconds are split into zero-padded days
 * (weekly only), hours, minutes and seconds. Each number is coloured with highlightColor, while
 * the labels keep the default colour.
 */
package com.velvoto.crucio.live.ui.page.rank.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveRankPageHeaderBinding

class LiveRankPageHeaderViewHolder(val binding: ItemLiveRankPageHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    private val highlightColor = ContextCompat.getColor(binding.root.context, R.color.yellow_fdca49)

    fun bindCountdown(time: Long, periodType: String) {
        // Zero or negative time hides the whole row. A later positive value shows it again.
        if (time <= 0) {
            binding.root.isVisible = false
            return
        }
        binding.root.isVisible = true
        binding.root.setText(
            SpannedString(SpannableStringBuilder().apply {
                // Whole seconds; leftover milliseconds are dropped.
                val d = time / 1000
                append("榜单倒计时")
                append(" ")

                // Example: time 93,784,000 ms gives d 93,784. Weekly shows 01 day, 02 hours, 03
                // minutes and 04 seconds. Any other period shows 26 hours with the same minutes
                // and seconds.
                if (periodType == "weekly") {
                    val day = d / 86400
                    // The start argument reads length before append runs and the end reads it
                    // after, so the span covers exactly the digits just added.
                    setSpan(ForegroundColorSpan(highlightColor), length, append(String.format("%02d", day)).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append("天")
                    append(" ")
                }
                // Only weekly mode takes whole days out first; otherwise the hours are the full
                // total and can go past 24.
                setSpan(ForegroundColorSpan(highlightColor), length, append(String.format("%02d", if (periodType == "weekly") (d % 86400) / 3600 else d / 3600)).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append("小时")
                append(" ")
                setSpan(ForegroundColorSpan(highlightColor), length, append(String.format("%02d", (d % 3600) / 60)).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append("分钟")
                append(" ")
                setSpan(ForegroundColorSpan(highlightColor), length, append(String.format("%02d", d % 60)).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append("秒")
            })
        )
    }

    companion object {
        fun create(parent: ViewGroup): LiveRankPageHeaderViewHolder {
            return LiveRankPageHeaderViewHolder(ItemLiveRankPageHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
