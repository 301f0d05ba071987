/*
 * Wraps a mediated ByteDance feed ad with its bid item and image size. Tracking JSON is built once
 * from the bid's track string plus the session id, and GMComposite derives the display text from
 * the SDK ad. The ad is destroyed on the owner's onDestroy, once this object observes that
 * lifecycle.
 */
package com.velvoto.crucio.bean.ad

import ads.model.AdBidItem
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTImage
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

sealed class FeedAdComposite(val commonAdInfo: AdBidItem, val adWidth: Int, val adHeight: Int, private val sessionUuid: Int) : DefaultLifecycleObserver {
    /**
     * Built lazily on first access, so later changes to track are not reflected.
     */
    val extraJson: JSONObject by lazy {
        val track = commonAdInfo.track

        JSONObject().apply {
            if (!track.isNullOrEmpty()) {
                putAll(JSON.parseObject(track))
            }
            // Put after the track keys, so it overrides any ad_session_uuid that track carries.
            put("ad_session_uuid", sessionUuid)
        }
    }

    fun getOrientation(): String {
        // Equal sides count as landscape, so a missing image (0 by 0) gives "landscape".
        return if (adWidth >= adHeight) "landscape" else "portrait"
    }

    /**
     * Width and height fall back to 0 when adImage is null.
     */
    data class GMComposite(val nativeAd: TTFeedAd, val adCodeId: String, val adPlace: String, val adInfo: AdBidItem, val adImage: TTImage?, val sessionUuid: Int) :
        FeedAdComposite(adInfo, adImage?.width ?: 0, adImage?.height ?: 0, sessionUuid) {

        var mediationSdkName: String? = null

        fun destroyAd() {
            nativeAd.destroy()
        }

        fun getAdTitle(): String {
            val title = nativeAd.title.orEmpty()
            val desc = nativeAd.description.orEmpty()

            // Ties go to the description, e.g. two 4-character strings return desc.
            return if (title.length > desc.length) {
                title
            } else {
                desc
            }
        }

        fun getAdSource(): String {
            val source = nativeAd.source?.trim().orEmpty()
            val appName = nativeAd.complianceInfo?.appName?.trim().orEmpty()
            // The app name is used only when the trimmed source is empty.
            val title = source.ifEmpty { appName }

            return orDefaultAdTitle(title)
        }

        fun updateMediationSdkName(showEcpm: MediationAdEcpmInfo?) {
            // A null showEcpm clears the name.
            mediationSdkName = showEcpm?.sdkName ?: showEcpm?.customSdkName
        }

        override fun onDestroy(owner: LifecycleOwner) {
            destroyAd()
        }
    }

    companion object {
        private fun orDefaultAdTitle(title: String?): String {
            // Empty or "adview" titles become a fixed default label.
            return if (title.isNullOrEmpty() || title == "adview") {
                "广告"
            } else {
                title
            }
        }
    }
}
