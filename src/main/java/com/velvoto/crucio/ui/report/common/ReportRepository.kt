/*
 * Holds the report request parameters restored from a Bundle, together with the description and
 * uploaded image ids, and sends them through ReportApi. toBundle writes the same "bundle_json" key
 * that init reads back. Type comes from the nested "object" JSON and reason from the top level.
 */
package com.velvoto.crucio.ui.report.common

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.api.ReportApi
import com.velvoto.crucio.network.request.JsonRequestParams
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean as UploadImage
import kotlinx.coroutines.flow.Flow

class ReportRepository(
    savedInstanceState: Bundle?
) {
    /**
     * Stays null when there is no Bundle or no key, and submitReport then throws
     * IllegalArgumentException.
     */
    var requestParams: JsonRequestParams? = null

    val imageUuids = mutableListOf<String>()

    private var content: String? = null

    val type: String?
        get() = requestParams?.getJSONObject("object")?.getString("type")

    val reason: String?
        get() = requestParams?.getString("reason")

    init {
        requestParams = savedInstanceState?.getString("bundle_json")?.let {
            JSON.parseObject(it, JsonRequestParams::class.java)
        }
    }

    /**
     * Merges the stored content and image ids into the parameters.
     */
    suspend fun submitReport(): Flow<Unit> = ReportApi.report(
        ReportParams.putDescriptionAndImages(
            requireNotNull(requestParams),
            content,
            imageUuids
        )
    )

    fun setImages(uploadImageList: List<UploadImage>?) {
        val uuidList = uploadImageList

        // A null or empty list returns early and keeps any earlier ids; otherwise the ids are
        // replaced.
        if (uuidList.isNullOrEmpty()) return

        if (imageUuids.isNotEmpty()) {
            imageUuids.clear()
        }

        for (uploadImage in uuidList) {
            // Entries with no image are skipped.
            val uploadImageResult = uploadImage.image ?: continue
            imageUuids.add(uploadImageResult.uuid)
        }
    }

    fun setContent(content: String?) {
        this.content = content
    }

    companion object {
        fun toBundle(requestParams: JsonRequestParams): Bundle = Bundle().apply {
            putString("bundle_json", JSON.toJSONString(requestParams))
        }
    }
}
