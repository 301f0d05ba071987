/*
 * Declares the tracking operations shared by the real analytics client and its no-op fallback:
 * super properties, location, screen and named events with optional timers, the distinct ID, green
 * mode and one-time preparation.
 */
package li.etc.unicorn

import analytics.ScreenTracked
import analytics.JsonConvertible
import com.alibaba.fastjson.JSONObject

interface AnalyticsTracker {
    fun registerSuperProperties(superProperties: JSONObject)
    fun setLocation(latitude: Double, longitude: Double)
    fun trackScreen(screenTrack: JsonConvertible, annotation: ScreenTracked?)
    fun getDistinctId(): String?
    fun track(eventName: String, eventProperties: JSONObject? = null, eventTimer: StopWatch? = null)
    fun trackEvent(eventName: String)
    fun setGreenMode(greenMode: Boolean)
    fun prepare()
}
