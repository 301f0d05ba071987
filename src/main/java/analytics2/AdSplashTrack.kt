/*
 * Records splash-ad events through the shared UnicornAnalytics instance. Skip, click and shown
 * each send a new JSONObject keyed by ad_splash_id, and shown also carries the caller's duration.
 */
package analytics2

import com.alibaba.fastjson.JSONObject
import li.etc.unicorn.UnicornAnalytics

/**
 * 开屏广告 UniEx 埋点
 */
object AdSplashTrack {
    fun trackSkip(adId: String) {
        val properties = JSONObject()
        properties["ad_splash_id"] = adId

        UnicornAnalytics.getSharedInstance().track("AdSplashSkip", properties)
    }

    fun trackClick(adId: String) {
        val properties = JSONObject()
        properties["ad_splash_id"] = adId

        UnicornAnalytics.getSharedInstance().track("AdSplashClick", properties)
    }

    fun trackShown(adId: String, duration: Long) {
        val properties = JSONObject()
        properties["ad_splash_id"] = adId
        // The duration is stored exactly as passed, with no unit conversion here.
        properties["ad_splash_duration"] = duration

        UnicornAnalytics.getSharedInstance().track("AdSplashShown", properties)
    }
}
