package analytics2

import com.alibaba.fastjson.JSONObject
import li.etc.unicorn.UnicornAnalytics

object UserFollowTracker {
    /**
     * 追踪关注行为。
     *
     * @param targetUserUuid 被关注的用户 uuid
     * @param trackData 追踪数据的 JSONObject 对象
     */
    fun trackFollow(targetUserUuid: String, trackData: JSONObject) {
        JSONObject().apply {
            put("target_user_uuid", targetUserUuid)
            // putAll runs after target_user_uuid, so a target_user_uuid key inside trackData
            // overrides the argument.
            putAll(trackData)
            UnicornAnalytics.getSharedInstance().track("UserFollowClick", this)
        }
    }

    /**
     * 追踪取消关注行为。
     *
     * @param targetUserUuid 被取消关注的用户 uuid
     * @param trackData 追踪数据的 JSONObject 对象
     */
    fun trackUnfollow(targetUserUuid: String, trackData: JSONObject) {
        // Same payload as trackFollow; only the event name differs.
        JSONObject().apply {
            put("target_user_uuid", targetUserUuid)
            putAll(trackData)
            UnicornAnalytics.getSharedInstance().track("UserUnfollowClick", this)
        }
    }
}
