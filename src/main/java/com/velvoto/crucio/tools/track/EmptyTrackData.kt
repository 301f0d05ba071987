/*
 * A shared TrackData instance that holds no keys when it is created.
 */
package com.velvoto.crucio.tools.track

object EmptyTrackData : TrackData()
