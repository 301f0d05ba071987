package unnamed

import analytics2.UserFollowTracker
import com.alibaba.fastjson.JSONObject

/**
 * Follows made without a follow button, such as the batch follow of recommended users, are
 * tracked here with the tracking params of the list they came from.
 */
object UserFollowHelper {
    /** Records a follow of userUuid, carrying the list's params (module title, session). */
    fun addUser(params: ExtraParams, userUuid: String) {
        UserFollowTracker.trackFollow(userUuid, JSONObject.parseObject(params.toString()))
    }
}
