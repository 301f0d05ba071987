/*
 * Reads type and uuid from a bundle, missing ones as empty, and passes them with fixed separators
 * to MiscHelpers.concatFour for a cache key.
 */
package com.velvoto.crucio.feature.ai_character_ugc.dynamic_create

import android.os.Bundle
import unnamed.MiscHelpers

class SketchVideoArgs(bundle: Bundle) {
    val type = bundle.getString("bundle_type").orEmpty()
    val uuid = bundle.getString("bundle_uuid").orEmpty()

    fun getCacheKey(): String {
        return MiscHelpers.concatFour("sketch_video_", type, "_", uuid)
    }

    companion object
}
