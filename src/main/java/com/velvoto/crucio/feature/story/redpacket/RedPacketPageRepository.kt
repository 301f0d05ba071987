package com.velvoto.crucio.feature.story.redpacket

import android.os.Bundle
import com.velvoto.crucio.api.DialogApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.GrabDataComposite
import unnamed.RedPacketBean
import unnamed.RedPacketData

class RedPacketPageRepository(arguments: Bundle) {
    /**
     * Missing arguments fall back to empty strings; coverUuid alone may stay null.
     */
    val storyUuid = arguments.getString("bundle_story_uuid") ?: ""
    val dialogUuid = arguments.getString("bundle_dialog_uuid") ?: ""
    val coverUuid = arguments.getString("bundle_cover_uuid")
    val name = arguments.getString("bundle_name") ?: ""

    var grabInfo: GrabDataComposite? = null
    /**
     * Reading this before the first page is emitted throws UninitializedPropertyAccessException.
     */
    lateinit var redPacketBean: RedPacketBean

    suspend fun getPageData(cursor: String?): Flow<RedPacketData> {
        val flow = DialogApi.getRedPacketLog(dialogUuid, cursor)
        // Keep the header data of the latest page for the header component
        return flow.map { redPacketData ->
            redPacketBean = redPacketData.redPacketBean
            // Overwritten on every page, including with null.
            grabInfo = redPacketData.grabInfo
            redPacketData
        }
    }
}
