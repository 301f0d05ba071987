/*
 * Builds ad events for the GM ad flow and sends them through the shared UnicornAnalytics instance.
 * Request, receive and error events carry code_id and an integer session id. Click, exposure and
 * reward-verify events start from buildParams, add details read from a TTNativeAd or a media-extra
 * map, then merge the caller's trackMap. Click events also stamp elapsedRealtime into
 * ResumeSplashInitializer.lastResumeTime before tracking; exposure events do not.
 */
package analytics2

import android.os.SystemClock
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.velvoto.crucio.base.initializer.ResumeSplashInitializer
import li.etc.unicorn.UnicornAnalytics

/**
 * 广告 UniEx 埋点
 */
object AdTrack {

    /**
     * This is the shared base for placement events. Callers add keys to the result, so each call
     * returns a new object.
     */
    private fun buildParams(codeId: String, adPlace: String): JSONObject {
        val properties = JSONObject()
        properties["code_id"] = codeId
        properties["ad_place"] = adPlace
        return properties
    }

    object GmAdEvents {
        fun trackClick(codeId: String, adPlace: String, trackMap: JSONObject, ttNativeAd: TTNativeAd?) {
            // This uses the monotonic clock, so the stored value is comparable only with other
            // elapsedRealtime readings, not with wall time.
            ResumeSplashInitializer.lastResumeTime = SystemClock.elapsedRealtime()

            val properties = buildParams(codeId, adPlace)
            if (ttNativeAd != null) {
                putNativeAdInfo(properties, ttNativeAd)
            }
            // trackMap is merged last, so any of its keys, such as code_id, ad_place or
            // gm_request_id, overwrites the value set above.
            properties.putAll(trackMap)

            UnicornAnalytics.getSharedInstance().track("GMAdClick", properties)
        }

        fun trackClickWithMedia(codeId: String, adPlace: String, trackMap: JSONObject, mediaExtraInfo: Map<String, Any>?) {
            ResumeSplashInitializer.lastResumeTime = SystemClock.elapsedRealtime()

            val properties = buildParams(codeId, adPlace)

            // The safe cast gives null when the map is null, lacks request_id or holds a
            // non-String there; in those cases, or with an empty string, gm_request_id is left
            // out.
            val requestId = mediaExtraInfo?.get("request_id") as? String
            if (!requestId.isNullOrEmpty()) {
                properties["gm_request_id"] = requestId
            }
            properties.putAll(trackMap)

            UnicornAnalytics.getSharedInstance().track("GMAdClick", properties)
        }

        /**
         * Keyed by ad_session_uuid instead of ad_place; errorMsg is put as given, including null.
         */
        fun trackError(codeId: String, sessionUuid: Int, errorMsg: String?) {
            val properties = JSONObject()
            properties["code_id"] = codeId
            properties["ad_session_uuid"] = sessionUuid
            properties["ad_error_message"] = errorMsg

            UnicornAnalytics.getSharedInstance().track("GMAdError", properties)
        }

        fun trackExposure(codeId: String, adPlace: String, trackMap: JSONObject, ttNativeAd: TTNativeAd?) {
            val properties = buildParams(codeId, adPlace)
            if (ttNativeAd != null) {
                putNativeAdInfo(properties, ttNativeAd)
            }
            properties.putAll(trackMap)

            UnicornAnalytics.getSharedInstance().track("GMAdExposure", properties)
        }

        fun trackExposureWithMedia(codeId: String, adPlace: String, trackMap: JSONObject, mediaExtraInfo: Map<String, Any>?) {
            val properties = buildParams(codeId, adPlace)

            val requestId = mediaExtraInfo?.get("request_id") as? String
            if (!requestId.isNullOrEmpty()) {
                properties["gm_request_id"] = requestId
            }
            properties.putAll(trackMap)

            UnicornAnalytics.getSharedInstance().track("GMAdExposure", properties)
        }

        /**
         * Same keys as trackRequest; only the event name differs.
         */
        fun trackReceive(codeId: String, sessionUuid: Int) {
            val properties = JSONObject()
            properties["code_id"] = codeId
            properties["ad_session_uuid"] = sessionUuid

            UnicornAnalytics.getSharedInstance().track("GMAdReceive", properties)
        }

        fun trackRequest(codeId: String, sessionUuid: Int) {
            val properties = JSONObject()
            properties["code_id"] = codeId
            properties["ad_session_uuid"] = sessionUuid

            UnicornAnalytics.getSharedInstance().track("GMAdRequest", properties)
        }

        fun trackRewardVerify(codeId: String, adPlace: String, rewardVerify: Boolean, trackMap: JSONObject) {
            val properties = buildParams(codeId, adPlace)
            // The flag is set before trackMap is merged, so a trackMap entry named
            // ad_reward_verify would replace it.
            properties["ad_reward_verify"] = rewardVerify
            properties.putAll(trackMap)

            UnicornAnalytics.getSharedInstance().track("GMAdRewardVerify", properties)
        }

        /**
         * Writes image URLs, title, description and request id into properties in place. The click
         * and exposure methods call it before merging trackMap.
         */
        fun putNativeAdInfo(properties: JSONObject, ttNativeAd: TTNativeAd) {
            val imageList = ttNativeAd.imageList
            if (!imageList.isNullOrEmpty()) {
                val builder = StringBuilder()
                for (ttImage in imageList) {
                    if (ttImage != null) {
                        // Each non-null image appends its URL and a trailing '|', so URLs a and b
                        // give "a|b|".
                        builder.append(ttImage.getImageUrl()).append("|")
                    }
                }
                val length = builder.length
                // Drops the final separator, turning "a|b|" into "a|b". A lone "|" from one empty
                // URL has length 1, so no ad_image_url is recorded.
                if (length > 1) {
                    properties["ad_image_url"] = builder.substring(0, length - 1)
                }
            }
            properties["ad_title"] = ttNativeAd.getTitle()
            properties["ad_desc"] = ttNativeAd.getDescription()

            val mediaExtraInfo = ttNativeAd.getMediaExtraInfo()
            val requestId = mediaExtraInfo?.get("request_id") as? String
            if (!requestId.isNullOrEmpty()) {
                properties["gm_request_id"] = requestId
            }
        }
    }
}
