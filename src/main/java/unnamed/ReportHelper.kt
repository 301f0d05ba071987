package unnamed

import li.etc.unicorn.UnicornAnalytics
import com.alibaba.fastjson.JSONObject

/** Analytics events of the AI chat pages, sent through the app's analytics (UnicornAnalytics). */
object ReportHelper {
    /** A guest was sent to log in from the chat with this character. Event and key names are guesses. */
    @JvmStatic
    fun reportLoginBind(characterUuid: String) {
        UnicornAnalytics.getSharedInstance().track("ai_chat_login_bind", JSONObject().apply { put("character_uuid", characterUuid) }, null)
    }
}
