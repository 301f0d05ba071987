/*
 * Reloads the buffer for one chat tab through reloadBuffer.
 */
package com.velvoto.crucio.live.service

suspend fun LiveManagerRepository.reloadCacheChat(chatTab: LiveManagerRepository.ChatTab) {
    reloadBuffer(chatTab)
}
