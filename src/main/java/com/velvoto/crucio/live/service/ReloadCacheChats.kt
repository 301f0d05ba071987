package com.velvoto.crucio.live.service

suspend fun LiveManagerRepository.reloadCacheChats() {
    // ROOM is reloaded before WORLD, one after the other.
    reloadCache(LiveManagerRepository.ChatTab.ROOM)
    reloadCache(LiveManagerRepository.ChatTab.WORLD)
}
