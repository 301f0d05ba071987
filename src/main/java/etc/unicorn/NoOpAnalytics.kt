/*
 * Implements AnalyticsApi by ignoring every call. The UnicornAnalytics companion hands out this
 * implementation until a real instance exists, so calls made before then are dropped instead of
 * needing null checks.
 */
package etc.unicorn

import li.etc.unicorn.StopWatch as EventTimer
import analytics.IUnicornScreenTrack
import analytics.ScreenTracked
import com.alibaba.fastjson.JSONObject

internal class NoOpAnalytics : AnalyticsApi {

    /**
     * This is always null, because no server URL is held here.
     */
    override fun getServerUrl(): String? {
        return null
    }

    override fun trackScreen(screenTrack: IUnicornScreenTrack, annotation: ScreenTracked?) {
        // do nothing
    }

    override fun setSuperProperties(superProperties: JSONObject) {
        // do nothing
    }

    override fun setLocation(latitude: Double, longitude: Double) {
        // do nothing
    }

    override fun track(eventName: String, properties: JSONObject?, eventTimer: EventTimer?) {
        // do nothing
    }

    override fun trackEvent(eventName: String) {
        // do nothing
    }

    override fun setGreenMode(greenMode: Boolean) {
        // do nothing
    }

    override fun prepare() {
        // do nothing
    }

}
