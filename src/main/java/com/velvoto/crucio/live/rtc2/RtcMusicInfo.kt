package com.velvoto.crucio.live.rtc2

import android.net.Uri

/** The background music picked for a room: its file and the tags read from it (duration in ms). */
data class RtcMusicInfo(
    val uri: Uri,
    val title: String,
    val artist: String,
    val duration: Long,
)
