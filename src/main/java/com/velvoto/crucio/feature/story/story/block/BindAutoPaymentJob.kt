/*
 * Sets the auto-payment view's selected state by passing the signed-in user's uuid to the injected
 * check, which returns whether auto payment is on.
 */
package com.velvoto.crucio.feature.story.story.block

import com.velvoto.crucio.base.instances.AuthStore

internal class BindAutoPaymentJob(
    private val fragment: StoryBlockFragment,
    private val useAutoPayment: suspend (String?) -> Boolean,
) {
    suspend fun launch() {
        val view = fragment.binding.autoPaymentView
        val userUuid = AuthStore.instance.userUuid
        val useAutoPayment = useAutoPayment(userUuid)
        view.run {
            isSelected = useAutoPayment
        }
    }
}
