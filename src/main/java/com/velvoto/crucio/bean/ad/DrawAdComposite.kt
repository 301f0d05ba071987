/*
 * Pairs a loaded draw-style ad from one of two ad SDKs with its code id, placement, LuckyBoard and
 * session number. The sealed base builds a tracking JSON from the LuckyBoard track and the session
 * number. Each subclass adds its SDK ad object and value-based equals, hashCode and toString over
 * all five constructor values. Only the TT variant reacts to a Lifecycle, and only after it has
 * been added as an observer.
 */
package com.velvoto.crucio.bean.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.kwad.sdk.api.KsDrawAd
import unnamed.LuckyBoard

sealed class DrawAdComposite(
    adCodeId: String,
    adPlace: String,
    luckyBoard: LuckyBoard,
    private val sessionUuid: Int
) : LifecycleObserver {
    /**
     * Built once on first access and the same object is returned after that, so later changes to
     * it persist. A non-empty track is parsed as a JSON object and merged in first, and then
     * ad_session_uuid is set, replacing any such key from track. For example, track {"a":1} with
     * sessionUuid 7 gives {"a":1,"ad_session_uuid":7}.
     */
    val trackMap: JSONObject by lazy {
        val jsonObject = JSONObject()
        luckyBoard.track.let {
            if (!it.isNullOrEmpty()) {
                jsonObject.putAll(JSONObject.parseObject(it))
            }
        }
        jsonObject.also {
            it["ad_session_uuid"] = sessionUuid
        }
    }

    class DrawTTExpressAdComposite(
        val ttNativeExpressAd: TTNativeExpressAd,
        val adCodeId: String,
        val adPlace: String,
        val luckyBoard: LuckyBoard,
        private val sessionUuid: Int
    ) : DrawAdComposite(adCodeId, adPlace, luckyBoard, sessionUuid) {
        /**
         * Runs on ON_DESTROY of whatever Lifecycle this object was added to, releasing the SDK ad
         * together with that owner.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroy() {
            ttNativeExpressAd.destroy()
        }

        /**
         * Compares all five constructor values, including the private session number; trackMap
         * does not take part.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DrawTTExpressAdComposite) return false

            if (ttNativeExpressAd != other.ttNativeExpressAd) return false
            if (adCodeId != other.adCodeId) return false
            if (adPlace != other.adPlace) return false
            if (luckyBoard != other.luckyBoard) return false
            if (sessionUuid != other.sessionUuid) return false

            return true
        }

        /**
         * Hashes the same fields in the same order as equals, with a multiplier of 31, so equal
         * objects get equal hashes.
         */
        override fun hashCode(): Int {
            var result = ttNativeExpressAd.hashCode()
            result = 31 * result + adCodeId.hashCode()
            result = 31 * result + adPlace.hashCode()
            result = 31 * result + luckyBoard.hashCode()
            result = 31 * result + sessionUuid
            return result
        }

        override fun toString(): String {
            return "DrawTTExpressAdComposite(ttNativeExpressAd=$ttNativeExpressAd, adCodeId=$adCodeId, adPlace=$adPlace, luckyBoard=$luckyBoard, sessionUuid=$sessionUuid)"
        }
    }

    /**
     * Unlike the TT variant, this one has no lifecycle hook, so nothing here releases the Ks ad.
     */
    class DrawKsAdComposite(
        val ksDrawAd: KsDrawAd,
        val adCodeId: String,
        val adPlace: String,
        val luckyBoard: LuckyBoard,
        private val sessionUuid: Int
    ) : DrawAdComposite(adCodeId, adPlace, luckyBoard, sessionUuid) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DrawKsAdComposite) return false

            if (ksDrawAd != other.ksDrawAd) return false
            if (adCodeId != other.adCodeId) return false
            if (adPlace != other.adPlace) return false
            if (luckyBoard != other.luckyBoard) return false
            if (sessionUuid != other.sessionUuid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = ksDrawAd.hashCode()
            result = 31 * result + adCodeId.hashCode()
            result = 31 * result + adPlace.hashCode()
            result = 31 * result + luckyBoard.hashCode()
            result = 31 * result + sessionUuid
            return result
        }

        override fun toString(): String {
            return "DrawKsAdComposite(ksDrawAd=$ksDrawAd, adCodeId=$adCodeId, adPlace=$adPlace, luckyBoard=$luckyBoard, sessionUuid=$sessionUuid)"
        }
    }
}
