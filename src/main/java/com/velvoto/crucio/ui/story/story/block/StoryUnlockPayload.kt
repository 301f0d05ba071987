/*
 * Turns a JSON string into a read-only unlock payload: image id, title, description, countdown, a
 * tracking map and at most one entry for each known button type. Parsing runs once from the
 * constructor, and the private setters keep the values fixed after that. Each element of the
 * buttons array is read as a string, parsed again and sorted by its "type". Unknown types are
 * skipped, and a repeated type replaces the earlier one.
 */
package com.velvoto.crucio.ui.story.story.block

import ads.model.RewardConfig
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

class StoryUnlockPayload(json: String?) {
    var imageUuid: String? = null
        private set
    var title: String? = null
        private set
    var desc: String? = null
        private set
    var countdown: Long = 0
        private set
    /**
     * Filled in place from the nested "track" JSON and never replaced, so the map object is the
     * same for the life of the payload.
     */
    var track = JSONObject()
        private set
    var watchRewardVideo: RewardData? = null
        private set
    var purchaseXyg: PurchaseXYGData? = null
        private set
    var buyVip: BuyVipData? = null
        private set
    var useFreeCard: FreeCardData? = null
        private set

    init {
        parseJson(json)
    }

    // Clears the buttons and tracking data; the text fields are only overwritten by a new parse
    private fun reset() {
        watchRewardVideo = null
        purchaseXyg = null
        buyVip = null
        useFreeCard = null
        track.clear()
    }

    private fun parseJson(json: String?) {
        // Null or empty input leaves every field at its default: null text, countdown 0 and no
        // buttons.
        if (json.isNullOrEmpty()) {
            reset()
            return
        }
        // Malformed JSON makes fastjson throw here, so the constructor fails instead of producing
        // a partial payload.
        val jsonObject = JSON.parseObject(json)
        reset()
        imageUuid = jsonObject.getString("image_uuid")
        title = jsonObject.getString("title")
        desc = jsonObject.getString("desc")
        // getLongValue returns 0 when "countdown" is absent.
        countdown = jsonObject.getLongValue("countdown")

        // "track" holds JSON text that is parsed a second time and merged in. A missing or empty
        // value leaves the map empty.
        jsonObject.getString("track")?.let {
            if (it.isNotEmpty()) {
                track.putAll(JSON.parseObject(it))
            }
        }

        if (jsonObject.containsKey("buttons")) {
            JSON.parseArray(jsonObject.getString("buttons"), String::class.java)?.forEach {
                val button = JSON.parseObject(it)
                when (button.getString("type")) {
                    "watch_reward_video" -> {
                        val rewardVideoString: String? = button.getString("reward_video")

                        // The reward config is parsed only when its string is non-empty. Otherwise
                        // the entry is kept with a null config.
                        val rewardConfig = if (!rewardVideoString.isNullOrEmpty()) {
                            JSON.parseObject(rewardVideoString, RewardConfig::class.java)
                        } else null

                        watchRewardVideo = RewardData(button.getString("type"), button.getString("text"), rewardConfig)
                    }

                    "purchase_with_xyg" -> {
                        // getLongValue gives 0 for a missing "xyg", so this nullable field is
                        // never null when built here.
                        purchaseXyg = PurchaseXYGData(button.getString("type"), button.getLongValue("xyg"))
                    }

                    "buy_vip" -> {
                        // The button's "promotion_title" is stored in the text field of
                        // BuyVipData.
                        buyVip = BuyVipData(button.getString("type"), button.getString("promotion_title"))
                    }

                    "use_story_free_card" -> {
                        useFreeCard = FreeCardData(button.getString("type"), button.getString("text"))
                    }
                }
            }
        }
    }

    data class RewardData(val type: String? = null, val text: String? = null, val rewardVideo: RewardConfig? = null)
    data class PurchaseXYGData(val type: String? = null, val xyg: Long? = null)
    data class BuyVipData(val type: String? = null, val text: String? = null)
    data class FreeCardData(val type: String? = null, val text: String? = null)
}
