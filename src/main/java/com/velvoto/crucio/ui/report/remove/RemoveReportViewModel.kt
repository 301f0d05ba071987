/*
 * Holds the state of one remove report and sends it. The request JSON and the report type are
 * restored from a Bundle; the chosen reason and the uuids of uploaded images are added later.
 * submit passes all of them to ReportApi.report through ReportParams.addContent.
 */
package com.velvoto.crucio.ui.report.remove

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.api.ReportApi
import com.velvoto.crucio.network.request.JsonRequestParams
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean as UploadImage
import kotlinx.coroutines.flow.Flow

class RemoveReportViewModel(arguments: Bundle?) {
    val imageUuids = mutableListOf<String>()
    private var reason: String? = null
    private var type: String? = null
    private var requestParams: JsonRequestParams? = null

    fun getType() = type

    /**
     * With no arguments, requestParams is null and this returns null.
     */
    fun getTargetId(): String? {
        // The report type is the key of the target id inside the "object" entry
        return requestParams?.getJSONObject("object")?.getString(type)
    }

    fun getReason() = requestParams?.getString("reason")

    /**
     * requireNotNull throws IllegalArgumentException if requestParams was never restored, so the
     * Bundle must come from BundleFactory.create.
     */
    suspend fun submit(): Flow<Unit> {
        return ReportApi.report(ReportParams.addContent(requireNotNull(requestParams), reason, imageUuids))
    }

    /**
     * Reads the same two keys that BundleFactory.create writes; with null arguments, requestParams
     * and type both stay null.
     */
    init {
        arguments?.let {
            requestParams = JSON.parseObject(it.getString("bundle_json"), JsonRequestParams::class.java)
            type = it.getString("bundle_type")
        }
    }

    /**
     * A null or empty list keeps the earlier uuids. Otherwise they are replaced, and entries whose
     * image is null add nothing, so three images with one null image give two uuids.
     */
    fun setImages(images: List<UploadImage>?) {
        if (!images.isNullOrEmpty()) {
            if (imageUuids.isNotEmpty()) {
                imageUuids.clear()
            }
            images.forEach {
                it.image?.let { result ->
                    imageUuids.add(result.uuid)
                }
            }
        }
    }

    fun setReason(reason: String?) {
        this.reason = reason
    }

    companion object BundleFactory {
        fun create(requestParams: JsonRequestParams, commentType: String): Bundle {
            val parameter = Bundle()
            parameter.putString("bundle_json", JSON.toJSONString(requestParams))
            parameter.putString("bundle_type", commentType)
            return parameter
        }
    }
}
