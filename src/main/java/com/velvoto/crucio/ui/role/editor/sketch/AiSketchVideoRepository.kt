/*
 * Reads a target type and uuid from a bundle and sends the generation and pricing requests to
 * either the character API or the skin API. The companion factories build the only bundle shape
 * the constructor reads.
 */
package com.velvoto.crucio.ui.role.editor.sketch

import android.os.Bundle
import unnamed.AiCharacterSketchVideoPreflightBean as OfferPricing
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.AiSkinApi
import kotlinx.coroutines.flow.Flow

class AiSketchVideoRepository(bundle: Bundle) {
    companion object {
        fun bundleForCharacter(uuid: String): Bundle = Bundle().apply {
            putString("bundle_type", "ai_character")
            putString("bundle_uuid", uuid)
        }

        fun bundleForSkin(uuid: String): Bundle = Bundle().apply {
            putString("bundle_type", "ai_skin")
            putString("bundle_uuid", uuid)
        }
    }

    /**
     * Missing keys become empty strings. An unrecognised type makes both request methods throw
     * IllegalStateException before any flow is returned.
     */
    private val type: String = bundle.getString("bundle_type").orEmpty()
    val uuid: String = bundle.getString("bundle_uuid").orEmpty()

    suspend fun generateSketch(userPrompt: String, allowReverse: Boolean): Flow<Unit> {
        return when (type) {
            "ai_character" -> AiCharacterApi.videoGenerate(uuid, userPrompt, allowReverse)
            "ai_skin" -> AiSkinApi.videoSketch(uuid, userPrompt, allowReverse)
            else -> throw IllegalStateException("不支持的类型")
        }
    }

    /**
     * Pricing depends only on the type, so the uuid is not sent.
     */
    suspend fun loadPreflight(): Flow<OfferPricing> {
        return when (type) {
            "ai_character" -> AiCharacterApi.videoPreflight()
            "ai_skin" -> AiSkinApi.sketchVideoPreflight()
            else -> throw IllegalStateException("不支持的类型")
        }
    }

    /**
     * For type "ai_skin" and uuid "u1" the key is "sketch_video_ai_skin_u1". This keeps drafts for
     * different targets apart.
     */
    val cacheKey = "sketch_video_$type" + "_" + uuid
}
