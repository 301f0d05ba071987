/*
 * Rebuilds a report request from a Bundle made by toBundle, which stores the request parameters as
 * a JSON string next to the comment type. Callers then set desc and fill imageUuids. submitReport
 * merges both into the restored parameters and hands them to ReportApi, returning its Flow.
 */
package com.velvoto.crucio.ui.report.remove

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.api.ReportApi
import com.velvoto.crucio.network.request.JsonRequestParams
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean as UploadImage
import kotlinx.coroutines.flow.Flow

class ReportModel(bundle: Bundle?) {
    companion object {
        private const val KEY_BUNDLE_TYPE = "bundle_type"
        private const val KEY_BUNDLE_JSON = "bundle_json"

        fun toBundle(params: JsonRequestParams, commentType: String): Bundle {
            return Bundle().apply {
                putString(KEY_BUNDLE_JSON, JSON.toJSONString(params))
                putString(KEY_BUNDLE_TYPE, commentType)
            }
        }
    }

    private var requestParams: JsonRequestParams? = null

    var commentType: String? = null
        private set

    /**
     * Looks up the uuid filed under the key equal to commentType inside the nested "object"
     * params, and is null when no params were restored or the object entry is absent.
     */
    val commentUuid: String?
        get() = requestParams?.getJSONObject("object")?.getString(commentType)

    val imageUuids = mutableListOf<String>()

    var desc: String? = null

    val reason: String?
        get() = requestParams?.getString("reason")

    init {
        if (bundle != null) {
            // Without a bundle, requestParams and commentType stay null, so submitReport later
            // fails its requireNotNull check.
            requestParams = JSON.parseObject(bundle.getString(KEY_BUNDLE_JSON), JsonRequestParams::class.java)
            commentType = bundle.getString(KEY_BUNDLE_TYPE)
        }
    }

    suspend fun submitReport(): Flow<Unit> {
        // addContent writes into the restored params object itself, so desc and imageUuids must be
        // set before this call.
        return ReportApi.report(ReportParams.addContent(requireNotNull(requestParams), desc, imageUuids))
    }

    /**
     * Only a non-empty list replaces the stored uuids. Null or empty input keeps the previous
     * ones, and entries whose image is null are skipped.
     */
    fun updateImageUuids(data: List<UploadImage>?) {
        if (!data.isNullOrEmpty()) {
            if (imageUuids.isNotEmpty()) {
                imageUuids.clear()
            }
            data.forEach {
                it.image?.let { info ->
                    imageUuids.add(info.uuid)
                }
            }
        }
    }
}
