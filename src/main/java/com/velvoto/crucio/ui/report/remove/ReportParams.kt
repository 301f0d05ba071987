/*
 * Builds the JSON body of a report request. buildParams creates the nested object descriptor.
 * addReason and addContent then write more keys into that same instance and return it, so the
 * calls can be chained.
 */
package com.velvoto.crucio.ui.report.remove

import android.text.TextUtils
import com.velvoto.crucio.network.request.JsonRequestParams

object ReportParams {
    @JvmField
    val REPORT_REASONS = arrayOf("advertisement", "violence", "warfare", "porn", "flooding", "not_for_minors", "others")

    @JvmStatic
    fun buildParams(authorUuid: String?, commentUuid: String?, objectType: String?, commentType: String?): JsonRequestParams {
        val params = JsonRequestParams()
        params["object"] = JsonRequestParams().also {
            it["type"] = objectType
            // The comment uuid is stored under the key named by the comment type
            it[commentType] = commentUuid
            it["uuid"] = authorUuid
        }
        params["no_feedback"] = true
        return params
    }

    fun addContent(params: JsonRequestParams, desc: String?, imageUuidList: List<String>?): JsonRequestParams {
        // TextUtils.isEmpty is true for both null and "", so a blank description adds no text key.
        if (!TextUtils.isEmpty(desc)) {
            params["text"] = desc
        }

        // The image_uuids key is added only when at least one uuid exists.
        if (!imageUuidList.isNullOrEmpty()) {
            params["image_uuids"] = imageUuidList
        }

        return params
    }

    fun addReason(params: JsonRequestParams, reason: String?): JsonRequestParams {
        // This overwrites any earlier reason. ReportModel.reason reads this key back after the
        // params have passed through a Bundle.
        params["reason"] = reason
        return params
    }
}
