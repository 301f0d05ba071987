/*
 * Turns a JSON description of a blocked story chapter into display fields, a tracking map and up
 * to four optional button actions. The constructor runs parse once, and parse can be called again
 * to refill the same object. Each parse clears the buttons and tracking data first, but the image,
 * title, description and countdown are only replaced when a non-empty string is given.
 */
package com.velvoto.crucio.ui.story.story.block

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import ads.model.RewardConfig as RewardVideo

/**
 * 故事章节blocked实体封装类
 */
class StoryBlock(json: String?) {
    var imageUuid: String? = null
    var title: String? = null
    var desc: String? = null
    var countdown: Long = 0

    /**
     * Each of these stays null unless the buttons array holds an entry whose type matches it.
     */
    var reward: RewardData? = null
    var purchaseXyg: PurchaseXYGData? = null
    var buyVip: BuyVipData? = null
    var freeCard: FreeCardData? = null

    /**
     * A single map is kept for the object's lifetime and is cleared and refilled rather than
     * replaced.
     */
    var track = JSONObject()

    init {
        parse(json)
    }

    fun reset() {
        reward = null
        purchaseXyg = null
        buyVip = null
        freeCard = null
        track.clear()
    }

    fun parse(json: String?) {
        // For null or empty input, only the buttons and tracking are cleared, so the earlier title
        // and countdown stay.
        if (json.isNullOrEmpty()) {
            reset()
            return
        }

        val jsonObject = JSON.parseObject(json)

        // The reset runs after parsing, so a parse exception leaves the previous state untouched.
        reset()

        imageUuid = jsonObject.getString("image_uuid")
        title = jsonObject.getString("title")
        desc = jsonObject.getString("desc")
        // A missing countdown reads as 0.
        countdown = jsonObject.getLongValue("countdown")

        // Tracking arrives as a nested JSON string that is parsed and merged into the map.
        jsonObject.getString("track")?.let {
            if (it.isNotEmpty()) {
                track.putAll(JSON.parseObject(it))
            }
        }

        if (jsonObject.containsKey("buttons")) {
            // Each array element is read as text and parsed again into its own object.
            JSON.parseArray(jsonObject.getString("buttons"), String::class.java)?.forEach { item ->
                val buttonJo = JSON.parseObject(item)
                // Unknown types are ignored, and a repeated type overwrites the earlier one.
                when (buttonJo.getString("type")) {
                    "purchase_with_xyg" -> purchaseXyg = PurchaseXYGData(
                        type = buttonJo.getString("type"),
                        xyg = buttonJo.getInteger("xyg")
                    )
                    "watch_reward_video" -> reward = RewardData(
                        type = buttonJo.getString("type"),
                        text = buttonJo.getString("text"),
                        rewardVideo = buttonJo.getString("reward_video").let { rewardVideoJo ->
                            if (rewardVideoJo.isNotEmpty()) JSON.parseObject(rewardVideoJo, RewardVideo::class.java) else null
                        }
                    )
                    "buy_vip" -> buyVip = BuyVipData(
                        type = buttonJo.getString("type"),
                        text = buttonJo.getString("text"),
                        promotionTitle = buttonJo.getString("promotion_title"),
                        promotionDesc = buttonJo.getString("promotion_desc"),
                        purchaseUri = buttonJo.getString("purchase_uri")
                    )
                    "use_story_free_card" -> freeCard = FreeCardData(
                        type = buttonJo.getString("type"),
                        text = buttonJo.getString("text")
                    )
                }
            }
        }
    }

    data class FreeCardData(
        val type: String? = null,
        val text: String? = null,
    )

    data class BuyVipData(
        val type: String? = null,
        val text: String? = null,
        val promotionTitle: String? = null,
        val promotionDesc: String? = null,
        val purchaseUri: String? = null
    )

    data class PurchaseXYGData(
        val type: String? = null,
        val xyg: Int? = null,
    )

    data class RewardData(
        val type: String? = null,
        val text: String? = null,
        val rewardVideo: RewardVideo? = null
    )

    companion object
}
