package com.velvoto.crucio.feature.story.redpacket

/** The red packet page's repository, as RedPacketPageFlow and RedPacketPageCollector name it. */
typealias RedPacketRepository = RedPacketPageRepository
