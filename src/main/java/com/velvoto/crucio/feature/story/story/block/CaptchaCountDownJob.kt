/*
 * Counts down to a deadline given in epoch milliseconds. On each tick it writes the remaining
 * days, hours, minutes and seconds into the fragment's views. When the count reaches zero it asks
 * the view model to refresh the unlock state. The timer is moved to the IO dispatcher, and catch
 * swallows its errors, so a failure just ends the countdown.
 */
package com.velvoto.crucio.feature.story.story.block

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.view.isGone
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.kotlinext.coroutines.flow.FlowTimer

internal class CaptchaCountDownJob(
    private val countDown: Long,
    private val fragment: StoryBlockFragment,
) {
    suspend operator fun invoke() {
        // Whole seconds left, truncated: a deadline 90 500 ms away gives 90. A deadline already
        // past gives zero or a negative value.
        val seconds = (countDown - System.currentTimeMillis()) / 1000
        FlowTimer.countDown(seconds)
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect { current ->
                val day = (current / 86400).toInt()
                // Worked example: current = 90061 gives day 1, then 90061 % 86400 = 3661 gives
                // hour 1, 3661 % 3600 = 61 gives minute 1, and 61 % 60 gives second 1.
                val hour = current % 86400 / 3600
                val minute = current % 86400 % 3600 / 60
                val second = current % 86400 % 3600 % 60

                val dayView = fragment.binding.timeDayView
                if (day > 0) {
                    dayView.visibility = View.VISIBLE
                    val string = App.getContext().getString(R.string.day_format, day)
                    val spannableDay = SpannableString(string)
                    // Shrinks only the last character of the formatted day string to half size.
                    spannableDay.setSpan(RelativeSizeSpan(0.5f), spannableDay.length - 1, spannableDay.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    dayView.text = spannableDay
                } else {
                    // Days collapse once fewer than 86400 seconds remain, so only the hour, minute
                    // and second fields stay.
                    dayView.isGone = true
                }
                fragment.binding.timeHourView.text = App.getContext().getString(R.string.number_format, hour)
                fragment.binding.timeMinuteView.text = App.getContext().getString(R.string.number_format, minute)
                fragment.binding.timeSecondView.text = App.getContext().getString(R.string.number_format, second)

                // The refresh runs only on the tick that emits exactly 0, not on every tick.
                if (current == 0L) {
                    fragment.viewModel.unlockStoryRefresh()
                }
            }
    }
}
