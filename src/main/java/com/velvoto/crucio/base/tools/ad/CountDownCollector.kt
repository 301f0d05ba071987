/*
 * Writes each countdown value it receives into the splash skip button text.
 */
package com.velvoto.crucio.base.tools.ad

import kotlinx.coroutines.flow.FlowCollector

class CountDownCollector(private val view: ApiSplashView) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        view.binding.skipButton.text = "${value} 跳过"
    }
}
