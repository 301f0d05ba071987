package com.velvoto.crucio.feature.story3.timeup

import android.os.Bundle
import unnamed.CommentItemData
import unnamed.JsonHolder

/**
 * Arguments for [Story3TimeupDialog]: the next story's context as JSON under "bundle_story", the key
 * [Story3TimeupViewModel] decodes it from. A null context leaves the key out.
 */
fun Story3TimeupViewModel.Companion.newBundle(nextContext: CommentItemData?): Bundle = Bundle().apply {
    if (nextContext != null) {
        putString("bundle_story", JsonHolder.json.encodeToString(nextContext))
    }
}
