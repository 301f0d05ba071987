/*
 * Extension helpers that derive a new TrackData from an existing one through its constructors.
 */
package analytics2

import com.velvoto.crucio.tools.track.TrackData

fun TrackData.copy(): TrackData = TrackData(this)

fun TrackData.withSubTitle(subTitle: String?): TrackData = TrackData(this, subTitle)
