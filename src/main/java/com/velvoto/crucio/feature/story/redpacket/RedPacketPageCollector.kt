/*
 * Joins each page response into grab entries paired with their users and passes them on as a page
 * result. Grab records and users are indexed by uuid. The red packet is written to the repository
 * before the page is emitted downstream, and so is the caller's own entry when both its grab
 * record and its user are found.
 */
package com.velvoto.crucio.feature.story.redpacket

import kotlinx.coroutines.flow.FlowCollector
import unnamed.GrabDataComposite
import app.paging.common.PageResult
import unnamed.RedPacketPageResponse

class RedPacketPageCollector(
    val downstream: FlowCollector<PageResult<List<GrabDataComposite>>>,
    val repository: RedPacketRepository
) : FlowCollector<RedPacketPageResponse> {
    override suspend fun emit(value: RedPacketPageResponse) {
        val pageData = value.page
        val grabDataMap = value.grabData.associateBy { it.uuid }
        val userMap = value.users.associateBy { it.uuid }
        val selfUuid = value.selfGrabLogUuid
        repository.redPacket = value.redPacket

        if (!selfUuid.isNullOrEmpty()) {
            val grabData = grabDataMap[selfUuid]
            val user = userMap[grabData?.userUuid]
            val selfGrabData = if (grabData != null && user != null) GrabDataComposite(grabData, user) else null
            if (selfGrabData != null) {
                repository.grabDataComposite = selfGrabData
            }
        }

        // A uuid missing its grab record or its user is dropped, so a page may hold fewer items
        // than uuids, or none at all.
        val list = pageData.list.mapNotNull { uuid ->
            val grabData = grabDataMap[uuid]
            val user = userMap[grabData?.userUuid]
            if (grabData != null && user != null) {
                GrabDataComposite(grabData, user)
            } else null
        }

        downstream.emit(PageResult(list, pageData.cursor, pageData.hasMore))
    }
}
