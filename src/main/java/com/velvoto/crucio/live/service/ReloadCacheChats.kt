/*
 * Reloads the ROOM buffer first, then the WORLD buffer.
 */
package com.velvoto.crucio.live.service

suspend fun LiveManagerRepository.reloadCacheChats() {
    reloadBuffer(LiveManagerRepository.ChatTab.ROOM)
    reloadBuffer(LiveManagerRepository.ChatTab.WORLD)
}
