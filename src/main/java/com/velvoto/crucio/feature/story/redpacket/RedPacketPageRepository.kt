package com.velvoto.crucio.feature.story.redpacket

import android.os.Bundle
import app.paging.common.PageResult
import com.velvoto.crucio.api.DialogApi
import kotlinx.coroutines.flow.Flow
import unnamed.GrabDataComposite
import unnamed.RedPacketBean

class RedPacketPageRepository(arguments: Bundle) {
    /**
     * Missing arguments fall back to empty strings; coverUuid alone may stay null.
     */
    val storyUuid = arguments.getString("bundle_story_uuid") ?: ""
    val dialogUuid = arguments.getString("bundle_dialog_uuid") ?: ""
    val coverUuid = arguments.getString("bundle_cover_uuid")
    val name = arguments.getString("bundle_name") ?: ""

    /** The reader's own grab, kept from the latest page that resolves it (set by RedPacketPageCollector). */
    var grabDataComposite: GrabDataComposite? = null
    /**
     * Reading this before the first page is emitted throws UninitializedPropertyAccessException.
     */
    lateinit var redPacket: RedPacketBean

    /**
     * One page of grab records; RedPacketPageCollector writes the red packet and the own grab here
     * before the page is emitted, so the header can read them for the same page.
     */
    suspend fun getPageData(cursor: String?): Flow<PageResult<List<GrabDataComposite>>> {
        return RedPacketPageFlow(DialogApi.redPacketLog(dialogUuid, cursor), this)
    }
}
