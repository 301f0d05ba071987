/*
 * Turns each emitted count of remaining seconds into the fragment's countdown display. emit passes
 * the count to updateCountDown, which splits it into units, shows or hides the days view, fills
 * the hour, minute and second views, and refreshes the view model once the count is exactly zero.
 */
package com.velvoto.crucio.ui.story.story.block

import com.velvoto.crucio.feature.story.story.block.StoryBlockFragment
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * 每日验证码倒计时的 flow 收集器。
 */
internal class CaptchaCountDownCollector(
    private val fragment: StoryBlockFragment
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        updateCountDown(value)
    }

    /**
     * 把剩余秒数拆为天/时/分/秒：天数写入天数按钮（无天数时隐藏），时分秒写入 3 个 TextView，
     * 剩余为 0 时刷新页面。
     */
    private suspend fun updateCountDown(seconds: Long) {
        // For example, 90061 gives days 1, rest 3661, hours 1, rest 61, mins 1 and secs 1; the
        // 86400L literal keeps the product in Long arithmetic.
        val days = (seconds / 86400).toInt()
        var rest = seconds - days * 86400L
        val hours = rest / 3600L
        rest -= hours * 3600L
        val mins = rest / 60L
        rest -= mins * 60L
        val secs = rest

        val daysView = fragment.binding.captchaDaysView
        // A zero or negative count leaves days at zero or below, so the days view is hidden.
        if (days > 0) {
            daysView.visibility = View.VISIBLE
            val daysString = App.getContext().getString(R.string.story_block_captcha_count_down_days, days)
            daysView.text = SpannableString(daysString).apply {
                // 末尾的单位字符缩小为一半
                setSpan(RelativeSizeSpan(0.5f), length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else {
            daysView.visibility = View.GONE
        }

        fragment.binding.captchaHoursView.text = App.getContext().getString(R.string.story_block_captcha_count_down_seconds, hours)
        fragment.binding.captchaMinutesView.text = App.getContext().getString(R.string.story_block_captcha_count_down_seconds, mins)
        fragment.binding.captchaSecondsView.text = App.getContext().getString(R.string.story_block_captcha_count_down_seconds, secs)

        // Only an exact zero triggers a refresh.
        if (seconds == 0L) {
            fragment.viewModel.refresh()
        }
    }
}
