/*
 * Sends chapter and story events built from StoryItem objects, reading collection uuids from the
 * item's chapter and story uuids from its work. Exposure and read events add a duration read from
 * a StopWatch at call time. Methods with nullable arguments return without tracking when a
 * required value is missing, and the lock events forward a caller-built JSONObject unchanged.
 * @JvmStatic lets Java call the annotated methods as static methods.
 */
package analytics2

import com.alibaba.fastjson.JSONObject
import app.discuss.StoryItem
import li.etc.unicorn.StopWatch
import li.etc.unicorn.UnicornAnalytics

/**
 * 通用章节 UniEx 埋点
 *
 */
object StoryTrack {

    fun trackOpSlotClick(storyComposite: StoryItem, url: String) {
        val properties = JSONObject()
        properties["collection_uuid"] = storyComposite.chapter.uuid
        properties["story_uuid"] = storyComposite.work.uuid
        properties["url"] = url

        UnicornAnalytics.getSharedInstance().track("StoryOpSlotClick", properties)
    }

    /**
     * Only the current story's collection is recorded; the related story contributes its work uuid
     * and index.
     */
    fun trackRelativeStoryClick(currentStoryComposite: StoryItem, relativeStoryComposite: StoryItem) {
        val currentStoryItem = JSONObject()
        currentStoryItem["current_collection_uuid"] = currentStoryComposite.chapter.uuid
        currentStoryItem["current_story_uuid"] = currentStoryComposite.work.uuid
        currentStoryItem["current_story_index"] = currentStoryComposite.work.index
        currentStoryItem["relative_story_uuid"] = relativeStoryComposite.work.uuid
        currentStoryItem["relative_story_index"] = relativeStoryComposite.work.index

        UnicornAnalytics.getSharedInstance().track("RelativeStoryClick", currentStoryItem)
    }

    @JvmStatic
    fun trackDialogCommentExposure(dialogUuid: String?, storyComposite: StoryItem?, eventTimer: StopWatch) {
        // Returns without tracking when dialogUuid is null or empty or no story item is given;
        // eventTimer is non-null by type.
        if (dialogUuid.isNullOrEmpty() || storyComposite == null) {
            return
        }

        val track = JSONObject()
        track["dialog_uuid"] = dialogUuid
        track["collection_uuid"] = storyComposite.chapter.uuid
        track["story_uuid"] = storyComposite.work.uuid
        // Any item not flagged as video is reported as text.
        track["story_type"] = if (storyComposite.isVideo) "video" else "text"
        // The duration is whatever elapsed returns when this line runs.
        track["event_duration"] = eventTimer.elapsed

        UnicornAnalytics.getSharedInstance().track("DialogCommentExposure", track)
    }

    @JvmStatic
    fun trackRead(storyComposite: StoryItem?, readIndex: Int, eventTimer: StopWatch?) {
        // Unlike the dialog exposure, this method also accepts a null timer and skips tracking in
        // that case.
        if (storyComposite == null || eventTimer == null) {
            return
        }

        val currentStoryItem = JSONObject()
        currentStoryItem["collection_uuid"] = storyComposite.chapter.uuid
        currentStoryItem["story_uuid"] = storyComposite.work.uuid
        currentStoryItem["story_index"] = storyComposite.work.index
        // readIndex comes from the caller and is sent next to the work's own index, so the two
        // values can differ.
        currentStoryItem["read_index"] = readIndex
        currentStoryItem["event_duration"] = eventTimer.elapsed

        UnicornAnalytics.getSharedInstance().track("StoryRead", currentStoryItem)
    }

    @JvmStatic
    fun trackSubscribeClick(collectionUuid: String?, isSubscribe: Boolean, clickPosition: String) {
        if (collectionUuid.isNullOrEmpty()) {
            return
        }

        val properties = JSONObject()
        properties["collection_uuid"] = collectionUuid
        // The subscribe value is one of two fixed Chinese labels chosen by isSubscribe, not a
        // boolean.
        properties["subscribe"] = if (isSubscribe) "我要追番" else "取消追番"
        properties["click_position"] = clickPosition

        UnicornAnalytics.getSharedInstance().track("StorySubscribeClick", properties)
    }

    /**
     * The three lock events send the caller's JSONObject as is, so the caller must prepare every
     * property.
     */
    fun trackLockButtonCompleted(track: JSONObject) {
        UnicornAnalytics.getSharedInstance().track("StoryLockButtonCompleted", track)
    }

    fun trackLockButtonClick(track: JSONObject) {
        UnicornAnalytics.getSharedInstance().track("StoryLockButtonClick", track)
    }

    fun trackLockShown(track: JSONObject) {
        UnicornAnalytics.getSharedInstance().track("StoryLockShown", track)
    }
}
