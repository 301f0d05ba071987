/*
 * Sends home-page events. Story exposure is bound to a UniExView and story click is tracked from
 * TrackData, both skipped when the data is not verified. The other methods build a JSONObject, add
 * only the optional fields that are non-null, and merge caller extras last. Every click method
 * calls UniExEvent.finishTrack() before tracking; the two exposure paths do not.
 */
package analytics2

import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.tools.track.TrackData
import li.etc.unicorn.UnicornAnalytics
import li.etc.unicorn.events.UniExEvent
import li.etc.unicorn.widget.UniExView

/**
 * 首页 UniEx 埋点
 */
object IndexTrack {

    fun bindStoryExposure(uniExView: UniExView, trackData: TrackData) {
        if (!trackData.isDataVerified) {
            // Clears any event name left on this view by an earlier binding.
            uniExView.eventName = null
            return
        }

        uniExView.eventName = "IndexStoryExposure"
        uniExView.bindTrackData(trackData)
    }

    fun trackStoryClick(trackData: TrackData) {
        if (!trackData.isDataVerified) {
            return
        }
        UniExEvent.finishTrack()
        // The TrackData object itself is passed as the properties.
        UnicornAnalytics.getSharedInstance().track("IndexStoryClick", trackData)
    }

    /**
     * action is always set. position, title, desc and imageUuid appear only when non-null, and
     * extraTracks can overwrite any of them, including action.
     */
    fun trackOpSlotClick(action: String, position: Int?, title: String?, desc: String?, imageUuid: String?, extraTracks: JSONObject?) {
        val properties = JSONObject()
        properties["action"] = action
        if (position != null) {
            properties["position"] = position
        }
        if (title != null) {
            properties["title"] = title
        }
        if (desc != null) {
            properties["desc"] = desc
        }
        if (imageUuid != null) {
            properties["image_uuid"] = imageUuid
        }
        if (extraTracks != null) {
            properties.putAll(extraTracks)
        }
        UniExEvent.finishTrack()
        UnicornAnalytics.getSharedInstance().track("IndexOpSlotClick", properties)
    }

    /**
     * Unlike trackOpSlotClick, position, imageUuid and action are required here; only title and
     * extraTracks are optional.
     */
    fun trackEntranceClick(position: Int, title: String?, imageUuid: String, action: String, extraTracks: JSONObject?) {
        val properties = JSONObject()
        properties["position"] = position
        if (title != null) {
            properties["title"] = title
        }
        properties["image_uuid"] = imageUuid
        properties["action"] = action
        if (extraTracks != null) {
            properties.putAll(extraTracks)
        }
        UniExEvent.finishTrack()
        UnicornAnalytics.getSharedInstance().track("IndexEntranceClick", properties)
    }

    /**
     * Same pattern, with position required and title optional.
     */
    fun trackDailySadClick(position: Int, title: String?, extraTracks: JSONObject?) {
        val properties = JSONObject()
        properties["position"] = position
        if (title != null) {
            properties["title"] = title
        }
        if (extraTracks != null) {
            properties.putAll(extraTracks)
        }
        UniExEvent.finishTrack()
        UnicornAnalytics.getSharedInstance().track("IndexDailySadClick", properties)
    }

    /**
     * 运营位曝光
     */
    fun trackCornerOpSlotExposed(action: String?, trackMap: JSONObject?) {
        // A null or empty action sends nothing, so this exposure is recorded only when an action
        // exists.
        if (action.isNullOrEmpty()) {
            return
        }
        val properties = JSONObject()
        properties["action"] = action
        if (trackMap != null) {
            properties.putAll(trackMap)
        }
        UnicornAnalytics.getSharedInstance().track("IndexCornerOpSlotExposed", properties)
    }

    /**
     * 运营位点击
     */
    fun trackCornerOpSlotClick(action: String?, trackMap: JSONObject?) {
        // Same guard as the exposure. finishTrack is reached only once an action is present.
        if (action.isNullOrEmpty()) {
            return
        }
        val properties = JSONObject()
        properties["action"] = action
        if (trackMap != null) {
            properties.putAll(trackMap)
        }
        UniExEvent.finishTrack()
        UnicornAnalytics.getSharedInstance().track("IndexCornerOpSlotClick", properties)
    }
}
