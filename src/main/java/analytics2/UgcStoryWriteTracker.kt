/*
 * Sends one "UgcStoryWrite" event carrying the collection uuid, the story uuid and the time read
 * from the passed StopWatch.
 */
package analytics2

import com.alibaba.fastjson.JSONObject
import li.etc.unicorn.StopWatch
import li.etc.unicorn.UnicornAnalytics

object UgcStoryWriteTracker {
    /**
     * UGC 故事写作事件追踪器。
     *
     * @param ugcCollectionUuid 内容合集的 uuid
     * @param ugcStoryUuid UGC 故事的 uuid
     * @param eventTimer 用于统计事件耗时的计时器
     */
    fun trackUgcStoryWrite(
        ugcCollectionUuid: String,
        ugcStoryUuid: String,
        eventTimer: StopWatch,
    ) {
        // If either uuid is empty, nothing is sent and the timer is not read.
        if (ugcCollectionUuid.isEmpty() || ugcStoryUuid.isEmpty()) return
        JSONObject().apply {
            put("ugc_collection_uuid", ugcCollectionUuid)
            put("ugc_story_uuid", ugcStoryUuid)
            // The elapsed value is read at call time, so the caller decides when the measured span
            // ends.
            put("event_duration", eventTimer.elapsed)
            UnicornAnalytics.getSharedInstance().track("UgcStoryWrite", this)
        }
    }
}
