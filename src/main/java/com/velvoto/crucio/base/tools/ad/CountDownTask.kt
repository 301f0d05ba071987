/*
 * Shows the splash skip button with the starting count, then suspends while a countdown timer
 * flow, produced on IO, updates the button text.
 */
package com.velvoto.crucio.base.tools.ad

import androidx.core.view.isVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.kotlinext.coroutines.flow.FlowTimer

class CountDownTask (
    private val view: ApiSplashView,
    private val countDownSeconds: Long
) {

    suspend fun run() {


        view.binding.skipButton.isVisible = true
        view.binding.skipButton.text = "${countDownSeconds} 跳过"


        // Timer errors are swallowed, so run returns normally.
        FlowTimer.countDown(countDownSeconds).flowOn(Dispatchers.IO).catch {
        }.collect(CountDownCollector(view))
    }


}
