package com.velvoto.crucio.feature.ugc_dialog.writing

/** Receives the version a websocket transaction moves the writing story to, before its delta is applied. */
typealias UgcWritingCallback = (version: Int) -> Unit
