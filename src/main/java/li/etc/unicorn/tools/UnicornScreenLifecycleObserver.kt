package li.etc.unicorn.tools

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.serialization.json.JsonElement
import li.etc.unicorn.UnicornManager
import unnamed.ReadDuration

class UnicornScreenLifecycleObserver private constructor(

    val trackProperties: Map<String, JsonElement>

) : DefaultLifecycleObserver {

    private val timer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ReadDuration() }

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
        // Unregister before reporting so no later callback reaches this instance. The reported
        // time runs from onCreate, paused between onPause and onResume.
        owner.lifecycle.removeObserver(this)

        UnicornManager.tracker.trackDuration("AppScreen", trackProperties, timer)
    }

    companion object
}
