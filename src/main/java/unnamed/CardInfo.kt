/*
 * Builds a card model from an optional JSON object. Title, desc and an object-valued track are
 * read directly, and each entry of the buttons array fills one of four holders chosen by its type
 * string. Properties are set only in init, so a card built from null, as EMPTY is, keeps them all
 * null and hasContent false. hasContent is computed after parsing and depends only on title, desc
 * and xygData.
 */
package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

class CardInfo(json: JsonObject?) {

    var title: String? = null
    var desc: String? = null
    var track: JsonObject? = null
    var freeCardData: FreeCardData? = null
    var vipData: VIPData? = null
    var rewardData: RewardData? = null
    var xygData: XYGData? = null
    val hasContent: Boolean

    /** Whether the story of this card is already bought (the AI reader then shows its payment state). JSON key is a guess. */
    val purchased: Boolean = (json?.get("purchased") as? JsonPrimitive)?.booleanOrNull == true

    init {
        json?.let {
            // The title and desc keys must exist because getValue throws when a key is absent, and
            // their values must be primitives; a JSON null yields a null string.
            title = it.getValue("title").jsonPrimitive.contentOrNull
            desc = it.getValue("desc").jsonPrimitive.contentOrNull
            val trackValue = it["track"]
            // A track that is not an object, including JSON null, is ignored and leaves track
            // null.
            if (trackValue is JsonObject) {
                track = trackValue
            }
            if (it.containsKey("buttons")) {
                // Non-object entries and unknown types are skipped; when two buttons share a type,
                // the later one replaces the earlier holder.
                it["buttons"]?.jsonArray?.forEach { button ->
                    if (button is JsonObject) {
                        when (button["type"]?.jsonPrimitive?.contentOrNull) {
                            "use_story_free_card" -> {
                                // Inside this branch the re-read type always equals the matched
                                // constant.
                                val type = button["type"]?.jsonPrimitive?.contentOrNull
                                val text = button["text"]?.jsonPrimitive?.contentOrNull
                                freeCardData = FreeCardData(type, text)
                            }
                            "buy_vip" -> {
                                val promotionTitle = button["promotion_title"]?.jsonPrimitive?.contentOrNull
                                vipData = VIPData(promotionTitle)
                            }
                            "watch_reward_video" -> {
                                val type = button["type"]?.jsonPrimitive?.contentOrNull
                                val text = button["text"]?.jsonPrimitive?.contentOrNull
                                // An absent reward_video gives a null rewardVideo; a value that
                                // does not fit the serializer makes decodeFromJsonElement throw
                                // and fails the whole constructor.
                                val rewardVideoData = button["reward_video"]?.let { reward ->
                                    JsonHolder.json.decodeFromJsonElement(RewardVideoBean.serializer(), reward)
                                }
                                rewardData = RewardData(type, text, rewardVideoData)
                            }
                            "purchase_with_xyg" -> {
                                // The xyg key is required here; a null or non-numeric value gives
                                // XYGData(null), which still counts as content below.
                                val xygData = button.getValue("xyg").jsonPrimitive.longOrNull
                                this.xygData = XYGData(xygData)
                            }
                        }
                    }
                }
            }
        }
        // Only title, description or an xyg purchase option count as displayable content
        hasContent = !title.isNullOrEmpty() || !desc.isNullOrEmpty() || xygData != null
    }


    companion object {
        /**
         * This one shared instance has mutable properties, so a write to it is seen by every user
         * of EMPTY.
         */
        val EMPTY = CardInfo(null)
    }

    data class FreeCardData(
        val type: String? = null,
        val text: String? = null
    )

    data class VIPData(
        val text: String? = null
    )

    data class RewardData(
        val type: String? = null,
        val text: String? = null,
        val rewardVideo: RewardVideoBean? = null
    )

    data class XYGData(
        val xyg: Long? = null
    )
}
