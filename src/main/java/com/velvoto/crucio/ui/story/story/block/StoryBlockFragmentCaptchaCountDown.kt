/*
 * Counts down to an epoch-millisecond target by collecting a timer flow into the captcha
 * collector.
 */
package com.velvoto.crucio.ui.story.story.block

import android.text.format.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.kotlinext.coroutines.flow.FlowTimer

/**
 * 每日验证码倒计时：按距 [countDown] 的剩余秒数计时，每次计时交给 [CaptchaCountDownCollector] 更新界面。
 */
internal suspend fun StoryBlockFragment.captchaCountDown(countDown: Long) {
    // A target 90500 ms away starts at 90 seconds; the timer runs on IO while views update in the
    // caller's context, and an upstream error ends the flow silently.
    FlowTimer.flow((countDown - System.currentTimeMillis()) / DateUtils.SECOND_IN_MILLIS)
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect(CaptchaCountDownCollector(this))
}
