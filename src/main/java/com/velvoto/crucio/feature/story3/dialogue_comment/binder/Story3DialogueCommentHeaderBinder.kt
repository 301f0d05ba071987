/*
 * Builds the cover image Uri for the dialogue comment header, sized to fit a 366dp box.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment.binder

import android.net.Uri
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeStory3DialogueCommentHeaderCardBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import unnamed.HeaderActionListener
import unnamed.ImageBean
import unnamed.UiHelper
import kotlin.math.min

class Story3DialogueCommentHeaderBinder(
    val callback: HeaderActionListener
) : BaseBinder<IncludeStory3DialogueCommentHeaderCardBinding>() {
    companion object {
        fun buildCoverUri(image: ImageBean): Uri {
            val size = UiHelper.computeFitSize(image.width, image.height, DimenUtils.dpToPx(366))
            // min keeps the requested width at or below the image's own width; for example, a
            // 300-pixel-wide image with a larger fit width requests 300. A null url gives
            // Uri.EMPTY.
            val url = ApiUrl.Image.buildUrlOn(image.uuid, min(image.width, size[0]))
            return if (url != null) Uri.parse(url) else Uri.EMPTY
        }
    }
}
