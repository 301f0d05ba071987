/*
 * Reads editor arguments at construction; type falls back to mode_create, uuid to empty, and
 * character is JSON-decoded immediately, so bad JSON throws here.
 */
package com.velvoto.crucio.feature.ai.skin.editor

import android.os.Bundle
import unnamed.AiCharacterBean
import unnamed.JsonHolder

class EditorArguments(bundle: Bundle) {
    val type: String = bundle.getString("bundle_type", "mode_create")
    val character: AiCharacterBean = JsonHolder.json.decodeFromString(bundle.getString("bundle_ai_character").orEmpty())
    val uuid = bundle.getString("bundle_uuid").orEmpty()

    companion object
}
