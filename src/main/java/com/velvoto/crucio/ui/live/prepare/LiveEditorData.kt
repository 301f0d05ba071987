/*
 * Holds the JSON key names for the live editor's title, cover, follower-notification and
 * share-platform request fields.
 */
package com.velvoto.crucio.ui.live.prepare

import com.velvoto.crucio.network.request.JsonRequestParams

class LiveEditorData : JsonRequestParams() {
    companion object {
        const val TITLE = "title"
        const val COVER_URI = "cover_uri"
        const val NOTIFY_FOLLOWERS = "notify_followers"
        const val SHARE_PLATFORM = "share_platform"
    }
}
