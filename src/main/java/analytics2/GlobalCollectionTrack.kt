/*
 * Handles collection-follow events from TrackData. Exposure is set up on a UniExView by naming the
 * event and binding the data, while a click is sent directly after UniExEvent.finishTrack(). Both
 * skip data that is not verified.
 */
package analytics2

import com.velvoto.crucio.tools.track.TrackData
import li.etc.unicorn.UnicornAnalytics
import li.etc.unicorn.events.UniExEvent
import li.etc.unicorn.widget.UniExView

/**
 * 全局的追更 UniEx 埋点
 */
object GlobalCollectionTrack {

    fun bindExposure(uniExView: UniExView, trackData: TrackData) {
        if (!trackData.isDataVerified) {
            // The name is cleared rather than left alone, so a view bound earlier with verified
            // data does not keep its old event name.
            uniExView.eventName = null
            return
        }

        uniExView.eventName = "GlobalCollectionExposure"
        uniExView.bindTrackData(trackData)
    }

    fun trackClick(trackData: TrackData) {
        if (!trackData.isDataVerified) {
            return
        }
        UniExEvent.finishTrack()
        UnicornAnalytics.getSharedInstance().track("GlobalCollectionClick", trackData)
    }
}
