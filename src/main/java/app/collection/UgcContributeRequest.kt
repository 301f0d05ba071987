/*
 * Builds a contribution request body. The submitted fields go into a JsonRequestParams, contact
 * channels are added only when non-empty, and fastjson serializes the result to a string.
 */
package app.collection

import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.request.JsonRequestParams

object UgcContributeRequest {
    fun buildRequestBody(
        category: String,
        ugcCollectionUuid: String,
        contributeType: Int,
        desc: String,
        synopsis: String,
        outline: String,
        characterDesc: String,
        channel: ContactChannel,
        inviteCode: String?
    ): String {
        val requestParams = JsonRequestParams().apply {
            put("category", category)
            put("ugc_collection_uuid", ugcCollectionUuid)
            put("contribute_type", contributeType)
            put("desc", desc)
            put("synopsis", synopsis)
            put("character_desc", characterDesc)
            put("outline", outline)
            // An empty qq is left out of the body. Weixin and mobile are nullable, so they are
            // skipped when null or empty.
            if (channel.qq.isNotEmpty()) {
                put("qq", channel.qq)
            }
            if (!channel.weixin.isNullOrEmpty()) {
                put("weixin", channel.weixin)
            }
            if (!channel.mobile.isNullOrEmpty()) {
                put("mobile", channel.mobile)
            }
            // invite_code is put unconditionally, even when null, unlike the contact fields above.
            put("invite_code", inviteCode)
        }
        return JSON.toJSONString(requestParams)
    }

    data class ContactChannel(
        val qq: String,
        val weixin: String?,
        val mobile: String?
    )
}
