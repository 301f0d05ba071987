/*
 * Implements every AnalyticsTracker method as a no-op, and getDistinctId returns null.
 * getSharedInstance hands it out before the real instance exists; its internal constructor keeps
 * creation inside the module.
 */
package li.etc.unicorn

import analytics.ScreenTracked
import analytics.JsonConvertible
import com.alibaba.fastjson.JSONObject

class NoOpTracker internal constructor() : AnalyticsTracker {
    override fun registerSuperProperties(
        superProperties: JSONObject
    ) {
    }

    override fun setLocation(latitude: Double, longitude: Double) {

    }

    override fun trackScreen(screenTrack: JsonConvertible, annotation: ScreenTracked?) {

    }

    override fun getDistinctId(): String? {
        return null
    }

    override fun track(
        eventName: String,
        eventProperties: JSONObject?,
        eventTimer: StopWatch?
    ) {

    }

    override fun trackEvent(eventName: String) {

    }


    override fun setGreenMode(greenMode: Boolean) {

    }

    override fun prepare() {

    }

}
