/*
 * Callback taking a Boolean; invoke delegates to handleToggle, which passes the value unchanged to
 * invokeBlockUser.
 */
package com.velvoto.crucio.ui.message.detail

class ToggleLambda(private val activity: MessageDetailActivity2) : (Boolean) -> Unit {
    fun handleToggle(it: Boolean) {
        activity.invokeBlockUser(it)
    }

    override fun invoke(it: Boolean) {
        handleToggle(it)
    }
}
