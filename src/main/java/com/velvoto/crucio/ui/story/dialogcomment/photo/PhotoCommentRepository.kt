/*
 * Derives, from the fragment arguments, the dialog's image and the uris and request used to show
 * and save it, all computed once at construction.
 */
package com.velvoto.crucio.ui.story.dialogcomment.photo

import android.net.Uri
import android.os.Bundle
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.story.dialogcomment.base.DialogCommentArguments
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogImageViewHolder
import unnamed.ImageBean

class PhotoCommentRepository(bundle: Bundle) : DialogCommentArguments(bundle) {
    /**
     * Throws IllegalArgumentException with "dialog image null" when the dialog or its image is
     * missing, so the repository cannot be built for a dialog without a photo.
     */
    val image: ImageBean = requireNotNull(dialogComposite.dialog?.image) { "dialog image null" }
    val imageUri: Uri
    val displayUri: Uri
    val imageRequest: ImageRequest?

    init {
        val url = ApiUrl.Image.getImageUrl(image.uuid, image.width)
        // A null url from ApiUrl becomes Uri.EMPTY, so imageUri is never null.
        imageUri = url?.let { Uri.parse(it) } ?: Uri.EMPTY
        displayUri = DialogImageViewHolder.getImageUri(image)
        // Nullable; the fragment's showImage uses it as the full-size request.
        imageRequest = ImageRequest.fromUri(imageUri)
    }
}
