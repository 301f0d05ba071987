/*
 * Parses a JSON string into a title, a description, tracking fields and up to four optional button
 * payloads, all read-only from outside the class. The constructor parses once and fixes valid from
 * hasContent, so a later parseJson call can change the fields but not valid. empty is a shared
 * instance built from null, with every field unset and valid false.
 */
package app.ugc.action

import ads.model.RewardConfig
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

class UgcActionConfig(json: String?) {
    companion object {
        @JvmStatic
        val empty: UgcActionConfig = UgcActionConfig(null)
    }

    data class XYGData(val xyg: Long? = null)
    data class VIPData(val text: String? = null)
    data class RewardData(val type: String? = null, val text: String? = null, val rewardVideo: RewardConfig? = null)
    data class FreeCardData(val type: String? = null, val text: String? = null)

    var title: String? = null // 标题
        private set
    var desc: String? = null // 描述
        private set
    /**
     * Starts as an empty object and is only merged into, so a missing track key leaves it empty
     * rather than null.
     */
    var track: JSONObject = JSONObject() // 埋点
        private set
    var xygData: XYGData? = null
        private set
    var vipData: VIPData? = null
        private set
    var rewardData: RewardData? = null
        private set
    var freeCardData: FreeCardData? = null
        private set

    val valid: Boolean
    init {
        parseJson(json)
        valid = hasContent()
    }

    fun hasContent(): Boolean {
        // Only title, desc and the xyg button count here; vip, reward or free-card data alone
        // leave this false.
        return !title.isNullOrEmpty() || !desc.isNullOrEmpty() || xygData != null
    }

    fun parseJson(json: String?) {
        // Null or empty input leaves every field at its default.
        if (json.isNullOrEmpty()) return
        val dataObj = JSON.parseObject(json)
        title = dataObj.getString("title")
        desc = dataObj.getString("desc")
        val trackString = dataObj.getString("track")
        if (!trackString.isNullOrEmpty()) {
            track.putAll(JSON.parseObject(trackString))
        }
        if (dataObj.containsKey("buttons")) {
            // buttons is read as a string and parsed as an array of strings, and each string is
            // parsed again as a JSON object; a button with no type is skipped.
            val buttons: List<String>? = JSON.parseArray(dataObj.getString("buttons"), String::class.java)
            buttons?.forEach {
                val button = JSON.parseObject(it)
                val buttonType = button.getString("type") ?: return@forEach
                // Unknown types are ignored, and a repeated type overwrites the earlier one, so
                // the last button of each type wins.
                when (buttonType) {
                    "purchase_with_xyg" -> {
                        // getLongValue gives 0 when xyg is absent.
                        val xyg = button.getLongValue("xyg")
                        xygData = XYGData(xyg)
                    }
                    "buy_vip" -> {
                        val vipText = button.getString("promotion_title")
                        vipData = VIPData(vipText)
                    }
                    "watch_reward_video" -> {
                        // RewardData.type receives the button's type field, which is
                        // "watch_reward_video" in this branch.
                        val rewardText = button.getString("type")
                        val rewardTitle = button.getString("text")
                        val rewardVideoJson = button.getString("reward_video")
                        // An empty reward_video string yields a null config instead of being
                        // parsed.
                        val rewardVideoConfig = if (rewardVideoJson!!.length > 0) { JSON.parseObject(rewardVideoJson, RewardConfig::class.java) } else null
                        rewardData = RewardData(rewardText, rewardTitle, rewardVideoConfig)
                    }
                    "use_story_free_card" -> {
                        val freeCardText = button.getString("type")
                        val freeCardTitle = button.getString("text")
                        freeCardData = FreeCardData(freeCardText, freeCardTitle)
                    }
                }
            }
        }
    }
}
