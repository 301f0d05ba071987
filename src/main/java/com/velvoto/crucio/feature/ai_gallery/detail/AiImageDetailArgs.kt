package com.velvoto.crucio.feature.ai_gallery.detail

import android.os.Bundle
import unnamed.AiImageComposite
import unnamed.JsonHolder

/** The detail page of [composite]; AiImageDetailFragment.onViewCreated reads it back from "bundle_image". */
fun AiImageDetailFragment.Companion.newInstance(composite: AiImageComposite): AiImageDetailFragment {
    return AiImageDetailFragment().apply {
        arguments = Bundle().apply {
            putString("bundle_image", JsonHolder.json.encodeToString(AiImageComposite.serializer(), composite))
        }
    }
}
