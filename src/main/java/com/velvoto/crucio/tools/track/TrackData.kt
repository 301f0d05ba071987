/*
 * A JSON object of tracking fields: a module title, a session id, and either a collection, story
 * and index triple or a live-session id and index. The constructors build an object or copy one,
 * and one of them appends a subtitle to the title. The put methods fill in the fields, and
 * isDataVerified reports whether a complete set is present.
 */
package com.velvoto.crucio.tools.track

import com.alibaba.fastjson.JSONObject

import unnamed.StoryBean as Story
import unnamed.CollectionBean as StoryCollection

import unnamed.LiveSessionBean as LiveSession

open class TrackData() : JSONObject() {

    constructor(title: String) : this() {
        put(KEY_MODULE_TITLE, title)
    }

    constructor(trackData: TrackData) : this() {
        putAll(trackData)
    }

    /**
     * A null or empty subTitle leaves the copy unchanged. Otherwise a missing or empty title
     * becomes subTitle, or the two are joined, so "home" and "top" give "home_top".
     */
    constructor(trackData: TrackData, subTitle: String?) : this(trackData) {
        if (!subTitle.isNullOrEmpty()) {
            val t = getString(KEY_MODULE_TITLE).orEmpty()
            if (t.isEmpty()) {
                put(KEY_MODULE_TITLE, subTitle)
            } else {
                put(KEY_MODULE_TITLE, t + MODULE_SPLIT + subTitle)
            }
        }
    }

    val session: String?
        get() = getString(KEY_SESSION_UUID)

    /**
     * True only when the title and session are present plus either all three collection keys or
     * both live keys. && binds tighter than ||, which gives this grouping.
     */
    val isDataVerified: Boolean
        get() = containsKey(KEY_MODULE_TITLE) &&
                containsKey(KEY_SESSION_UUID) &&
                (containsKey(KEY_COLLECTION_UUID) && containsKey(KEY_STORY_UUID) && containsKey(KEY_COLLECTION_INDEX) || containsKey(
                    KEY_LIVE_UUID
                ) && containsKey(KEY_LIVE_INDEX))

    /** The copy callers ask for by name; the same as the copy constructor. */
    fun copyTrackData(): TrackData = TrackData(this)

    fun putCollection(collectionUuid: String, storyUuid: String, index: Int) {
        put(KEY_COLLECTION_UUID, collectionUuid)
        put(KEY_STORY_UUID, storyUuid)
        put(KEY_COLLECTION_INDEX, index)
    }

    fun putCollection(collection: StoryCollection, story: Story, index: Int) {
        putCollection(collection.uuid, story.uuid, index)
    }

    fun putLive(liveUuid: String, index: Int) {
        put(KEY_LIVE_UUID, liveUuid)
        put(KEY_LIVE_INDEX, index)
    }

    fun putLive(liveSession: LiveSession, index: Int) {
        putLive(liveSession.uuid, index)
    }

    fun putSession(sessionUuid: String) {
        put(KEY_SESSION_UUID, sessionUuid)
    }

    companion object {
        /**
         * Joins the existing title and the subtitle in the three-argument constructor.
         */
        private const val MODULE_SPLIT = "_"
        private const val KEY_MODULE_TITLE = "module_title"
        private const val KEY_SESSION_UUID = "session_uuid"
        private const val KEY_COLLECTION_UUID = "collection_uuid"
        private const val KEY_LIVE_UUID = "live_session_uuid"
        private const val KEY_STORY_UUID = "story_uuid"
        private const val KEY_COLLECTION_INDEX = "collection_index"
        private const val KEY_LIVE_INDEX = "live_index"
    }
}
