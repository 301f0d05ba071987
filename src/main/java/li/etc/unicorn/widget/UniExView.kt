/*
 * A zero-size view that measures how long it stays attached and visible, and reports that time as
 * "event_duration" under eventName with the bound properties. The timer starts on attach and
 * pauses while the window is not visible. A report is sent on detach and each time
 * UniExEvent.finishTrackFlow emits, which is collected on the main scope while the view is
 * attached. Every send attempt restarts the timer, so successive reports cover separate intervals.
 */
package li.etc.unicorn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.alibaba.fastjson.JSONObject
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import li.etc.unicorn.UnicornManager
import li.etc.unicorn.events.UniExEvent
import unnamed.MainCoroutineScope
import unnamed.ReadDuration
import unnamed.TrackPropertiesProvider

class UniExView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), TrackPropertiesProvider {

    private val trackProperties: MutableMap<String, JsonElement> = mutableMapOf()

    override fun getTrackProperties(): MutableMap<String, JsonElement> = trackProperties

    private val timer = ReadDuration()

    var eventName: String? = null

    /**
     * Last check before sending: it gets the full property map, including the duration, and a
     * false result drops the event.
     */
    var validateCallback: ((Map<String, JsonElement>) -> Boolean)? = null

    private var trackJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        timer.start()
        // The collector lives only between attach and detach; a broadcast while detached is not
        // seen by this view.
        trackJob = MainCoroutineScope.launch {
            UniExEvent.finishTrackFlow.collect { sendTrackEvent() }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops listening first, then reports the final interval itself.
        trackJob?.cancel()
        sendTrackEvent()
    }

    /**
     * Replaces the reported properties with the track data's entries: numbers and booleans keep
     * their type, anything else is sent as its text.
     */
    fun bindTrackData(trackData: JSONObject) {
        trackProperties.clear()
        for ((key, value) in trackData) {
            trackProperties[key] = when (value) {
                null -> JsonNull
                is Number -> JsonPrimitive(value)
                is Boolean -> JsonPrimitive(value)
                else -> JsonPrimitive(value.toString())
            }
        }
    }

    fun sendTrackEvent() {
        // The elapsed time is read before the restart. The timer restarts even when nothing is
        // sent, so a skipped interval is discarded rather than added to the next one.
        val duration = timer.elapsed()
        val ename = eventName
        timer.start()
        // An elapsed value of 10 or less, in ReadDuration's units, is dropped; for example, 8
        // sends nothing, and the next interval starts from zero.
        if (duration <= 10 || ename.isNullOrEmpty()) {
            return
        }
        // Stored in the shared map, so it stays there and is overwritten by the next send; only
        // bindTrackData clears it.
        trackProperties["event_duration"] = JsonPrimitive(duration)
        // With no callback set, the event is always sent.
        val can = validateCallback?.invoke(trackProperties) ?: true
        if (can) {
            UnicornManager.tracker.track(ename, trackProperties)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility != VISIBLE) {
            timer.pause()
        } else {
            timer.resume()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Always measures 0 by 0, so the view takes no space in its parent.
        setMeasuredDimension(0, 0)
    }

    companion object
}
