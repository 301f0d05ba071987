/*
 * Holds activity-scoped event streams that the mobile account fragments use to signal steps to
 * each other. Each flow has no replay, so only collectors already subscribed receive an event.
 */
package com.velvoto.crucio.feature.setting.account.mobile

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class AccountMobileViewModel : ViewModel() {
    /**
     * 显示人机校验条件
     */
    val verifyInputCaptchaRequest = MutableSharedFlow<Unit>()

    /**
     * 显示确认码验证界面
     */
    val captchaRequest = MutableSharedFlow<Unit>()

    val nextStepEvent = MutableSharedFlow<Unit>()

    /**
     * 确认码已输入完成事件
     */
    val verifyCodeCompleteEvent = MutableSharedFlow<Unit>()

    val resultEvent = MutableSharedFlow<Unit>()
}
