package li.etc.unicorn

import analytics.ScreenTracked
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import unnamed.MapProvider
import unnamed.ReadDuration

/**
 * Screen tracking: a screen class marked with [ScreenTracked] reports, when it is destroyed, an
 * "AppScreen" event with its name, its statistics params and the time it was shown.
 */
class ScreenTrackHolder private constructor() {

    /**
     * Nothing is tracked for a screen with no [ScreenTracked] name; the screen must have a
     * lifecycle to be observed.
     */
    fun markTrackClass(screen: LifecycleOwner, annotation: ScreenTracked?) {
        val screenName = annotation?.screenName
        if (screenName.isNullOrEmpty()) return
        screen.lifecycle.addObserver(ScreenObserver(screenName))
    }

    private class ScreenObserver(private val screenName: String) : DefaultLifecycleObserver {
        private val timer = ReadDuration()

        override fun onCreate(owner: LifecycleOwner) {
            timer.start()
        }

        override fun onResume(owner: LifecycleOwner) {
            timer.resume()
        }

        override fun onPause(owner: LifecycleOwner) {
            timer.pause()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            val properties = mutableMapOf<String, JsonElement>()
            // The params are read at the end, so values the screen added while shown go with it.
            (owner as? MapProvider)?.getStatisticsParams()?.forEach { (key, value) ->
                if (key != null && value != null) properties[key.toString()] = JsonPrimitive(value.toString())
            }
            properties["screen_name"] = JsonPrimitive(screenName)
            properties["event_duration"] = JsonPrimitive(timer.finish())
            AdSdkHolder.getInstance().trackEvent("AppScreen", properties)
        }
    }

    companion object {
        private val shared by lazy { ScreenTrackHolder() }

        @JvmStatic
        fun getInstance(): ScreenTrackHolder = shared
    }
}
