/*
 * Holds the arguments of a red packet log page and turns each paged response from DialogApi into a
 * list of red packet and user pairs. The constructor reads four strings from the Bundle, and
 * buildArguments writes the same keys. Each converted page also updates redPacketBean and, when
 * the response names a selected record, composite, so callers read both only after a page has
 * arrived.
 */
package com.velvoto.crucio.ui.story.redpacket

import android.os.Bundle
import com.velvoto.crucio.network.api.DialogApi
import unnamed.GrabDataComposite as RedPacketComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import redpacket.RedPacketLog
import unnamed.RedPacketBean

class RedPacketPageRepository(bundle: Bundle) {
    /**
     * A missing key gives an empty string rather than null.
     */
    val storyUuid: String = bundle.getString("bundle_story_uuid") ?: ""
    private val dialogUuid: String = bundle.getString("bundle_dialog_uuid") ?: ""
    private val coverUuid: String = bundle.getString("bundle_cover_uuid") ?: ""
    val name: String = bundle.getString("bundle_name") ?: ""

    /**
     * Reading this before the first convertResponse call throws.
     */
    lateinit var redPacketBean: RedPacketBean
    /**
     * Keeps its last value when a later response has no selected record or cannot resolve it.
     */
    var composite: RedPacketComposite? = null
        private set

    /**
     * Only dialogUuid is sent; the cursor comes from the previous PageResult, or null for the
     * first page.
     */
    suspend fun getPageData(cursor: String?): Flow<PageResult<List<RedPacketComposite>>> {
        return DialogApi.redPacketLog(dialogUuid, cursor).map {
            convertResponse(it)
        }
    }

    fun convertResponse(response: RedPacketLog): PageResult<List<RedPacketComposite>> {
        // If uuids repeat, the last entry wins in both maps.
        val redPacketMap = response.redPackets.associateBy { it.uuid }
        val userMap = response.users.associateBy { it.uuid }

        redPacketBean = response.bean

        // 响应中单独指定的记录
        response.selectedUuid?.takeIf { it.isNotEmpty() }?.let {
            val redPacket = redPacketMap[it]
            val user = redPacket?.let { bean -> userMap[bean.userUuid] }

            // Both the red packet and its user must exist, or composite stays unchanged.
            if (redPacket != null && user != null) {
                composite = RedPacketComposite(redPacket, user)
            }
        }

        // Keeps the cursor's order and drops unresolved uuids, so the list [a, b, c] with b's user
        // missing gives [a, c].
        val data = response.pageCursor.list.mapNotNull {
            val redPacket = redPacketMap[it]
            val user = redPacket?.let { bean -> userMap[bean.userUuid] }

            if (redPacket != null && user != null) {
                RedPacketComposite(redPacket, user)
            } else {
                null
            }
        }

        return PageResult(data, response.pageCursor.nextCursor, response.pageCursor.previousCursor)
    }

    companion object {
        fun buildArguments(storyUuid: String, coverUuid: String, dialogUuid: String, name: String): Bundle {
            return Bundle().apply {
                putString("bundle_dialog_uuid", dialogUuid)
                putString("bundle_story_uuid", storyUuid)
                putString("bundle_cover_uuid", coverUuid)
                putString("bundle_name", name)
            }
        }
    }
}
