/*
 * Holds fixed lists of report reason codes for different kinds of reported content, and builds the
 * JSON parameters for a report submission. A caller starts with buildObjectParams, then adds the
 * chosen reason and any description or images to that same instance. The put methods change the
 * instance they are given and return it, so calls can be chained. The getters return the shared
 * arrays themselves, not copies.
 */
package com.velvoto.crucio.ui.report.common

import android.text.TextUtils
import com.velvoto.crucio.network.request.JsonRequestParams

object ReportParams {
    private val ALL_REASONS = arrayOf(
        "advertisement",
        "violence",
        "warfare",
        "porn",
        "flooding",
        "not_for_minors",
        "others"
    )

    @JvmField // 抄袭 反馈原因
    val PLAGIARISM_REASONS = arrayOf(
        "advertisement",
        "violence",
        "warfare",
        "porn",
        "plagiarism",
        "not_for_minors",
        "others"
    )

    /**
     * Same codes and order as ALL_REASONS, minus not_for_minors.
     */
    private val FLOODING_REASONS = arrayOf(
        "advertisement",
        "violence",
        "warfare",
        "porn",
        "flooding",
        "others"
    )

    @JvmField
    val MISMATCH_CONTENT_REASONS = arrayOf(
        "advertisement",
        "violence",
        "warfare",
        "porn",
        "mismatch_content",
        "not_for_minors",
        "others"
    )

    /**
     * Same codes in the same order as MISMATCH_CONTENT_REASONS, but a separate array instance.
     */
    @JvmField
    val MISMATCH_CONTENT_REASONS_ALT = arrayOf(
        "advertisement",
        "violence",
        "warfare",
        "porn",
        "mismatch_content",
        "not_for_minors",
        "others"
    )

    private val STORY_REASONS = arrayOf(
        "advertisement",
        "violence",
        "porn",
        "not_for_minors",
        "others"
    )

    /**
     * Same array instance as STORY_REASONS, so getDefaultReasons and getStoryReasons return one
     * object.
     */
    private val DEFAULT_REASONS = STORY_REASONS

    private val SENSITIVE_REASONS = arrayOf(
        "violence",
        "porn",
        "advertisement",
        "flooding",
        "sensitive",
        "not_for_minors",
        "others"
    )

    fun getDefaultReasons(): Array<out String> {
        return DEFAULT_REASONS
    }

    fun getAllReasons(): Array<out String> {
        return ALL_REASONS
    }

    fun getStoryReasons(): Array<out String> {
        return STORY_REASONS
    }

    fun getFloodingReasons(): Array<out String> {
        return FLOODING_REASONS
    }

    @JvmStatic
    fun buildObjectParams(uuid: String?, objectType: String?): JsonRequestParams {
        val params = JsonRequestParams()
        val objectParams = JsonRequestParams()
        objectParams["type"] = objectType
        objectParams["uuid"] = uuid
        params["object"] = objectParams
        return params
    }

    fun putReason(requestParams: JsonRequestParams, reason: String?): JsonRequestParams {
        // Overwrites any reason already set on this instance.
        requestParams["reason"] = reason
        return requestParams
    }

    fun putDescriptionAndImages(requestParams: JsonRequestParams, desc: String?, imageUuids: List<String>?): JsonRequestParams {
        // TextUtils.isEmpty is true for both null and "", so the "text" key is left out rather
        // than sent empty; a null or empty image list likewise omits "image_uuids".
        if (!TextUtils.isEmpty(desc)) {
            requestParams["text"] = desc
        }

        if (!imageUuids.isNullOrEmpty()) {
            requestParams["image_uuids"] = imageUuids
        }

        return requestParams
    }
}
