/*
 * Parses a nullable JSON object for a story block into a title, description, countdown, track
 * object and up to four optional button payloads, one per known button "type". All parsing happens
 * once in the init block. A null object leaves every field at its default: null, or 0 for
 * countdown. Callers tell which actions a block offers by checking which payload fields are
 * non-null.
 */
package com.velvoto.crucio.feature.story.story.block

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import unnamed.JsonHolder
import unnamed.RewardVideoBean

class StoryBlock(obj: JsonObject?) {
    companion object {
        const val ZERO = 0
    }

    var rewardData: RewardData? = null
    var purchaseXygData: PurchaseXYGData? = null
    var buyVipData: BuyVipData? = null
    var freeCardData: FreeCardData? = null
    var track: JsonObject? = null

    var title: String? = null
    var desc: String? = null
    var countdown: Long = 0

    init {
        obj?.let { jsonObject ->
            // image_uuid is read but its value is not kept
            jsonObject["image_uuid"]?.jsonPrimitive?.contentOrNull

            title = jsonObject["title"]?.jsonPrimitive?.contentOrNull
            desc = jsonObject["desc"]?.jsonPrimitive?.contentOrNull
            // A missing key or a non-integer primitive falls back to 0 (for example "countdown":
            // "abc" gives 0), but a non-primitive value makes jsonPrimitive throw.
            countdown = jsonObject["countdown"]?.jsonPrimitive?.longOrNull ?: ZERO.toLong()

            // The safe cast gives null when "track" is absent or is not a JSON object.
            track = jsonObject["track"] as? JsonObject
            if (jsonObject.containsKey("buttons")) {
                // jsonArray throws if "buttons" holds anything other than an array.
                val buttons = jsonObject["buttons"]?.jsonArray
                // Non-object entries and unrecognised types are skipped, and a later button of the
                // same type overwrites the payload of an earlier one.
                buttons?.forEach { jsonElement ->
                    if (jsonElement is JsonObject) {
                        val type = jsonElement["type"]?.jsonPrimitive?.contentOrNull
                        when (type) {
                            "purchase_with_xyg" -> {
                                // xyg is null when the key is missing or its content is not an
                                // integer.
                                purchaseXygData = PurchaseXYGData(
                                    jsonElement["type"]?.jsonPrimitive?.contentOrNull,
                                    jsonElement["xyg"]?.jsonPrimitive?.longOrNull
                                )
                            }

                            "watch_reward_video" -> {
                                rewardData = RewardData(
                                    jsonElement["type"]?.jsonPrimitive?.contentOrNull,
                                    jsonElement["text"]?.jsonPrimitive?.contentOrNull,
                                    jsonElement["reward_video"]?.let {
                                        // Decoding uses the shared JsonHolder.json instance, so a
                                        // reward_video that does not match RewardVideoBean throws
                                        // and aborts the whole constructor.
                                        JsonHolder.json.decodeFromJsonElement<RewardVideoBean>(it)
                                    }
                                )
                            }

                            "buy_vip" -> {
                                // The promotion_title value is stored in BuyVipData's text field.
                                buyVipData = BuyVipData(
                                    jsonElement["type"]?.jsonPrimitive?.contentOrNull,
                                    jsonElement["promotion_title"]?.jsonPrimitive?.contentOrNull
                                )
                            }

                            "use_story_free_card" -> {
                                freeCardData = FreeCardData(
                                    jsonElement["type"]?.jsonPrimitive?.contentOrNull,
                                    jsonElement["text"]?.jsonPrimitive?.contentOrNull
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    data class PurchaseXYGData(
        val type: String? = null,
        val xyg: Long? = null
    )

    data class RewardData(
        val type: String? = null,
        val text: String? = null,
        val rewardVideo: RewardVideoBean? = null
    )

    data class BuyVipData(
        val type: String? = null,
        val text: String? = null
    )

    data class FreeCardData(
        val type: String? = null,
        val text: String? = null
    )
}
