/*
 * Prints story sync failures without rethrowing them, so the sync ends quietly.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

internal fun autoSyncStoryVersionError(throwable: Throwable) {
    throwable.printStackTrace()
}
