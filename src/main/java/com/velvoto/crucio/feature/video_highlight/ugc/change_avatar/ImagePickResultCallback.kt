/*
 * Uploads a picked image as the avatar of the bundled character, but only when a URI came back and
 * both the current draft and the character's uuid exist.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.change_avatar

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class ImagePickResultCallback(
    private val fragment: VideoHighlightUgcChangeAvatarFragment
) : ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) {
        // A null result means the picker was closed without a choice, so nothing happens.
        result?.let { imageUri ->
            fragment.changeAvatarViewModel.let { viewModel ->
                val video = viewModel.ugcViewModel.getDraftModel()?.draft ?: return
                val characterUuid = viewModel.bundleFlow.value?.character?.uuid ?: return

                viewModel.uploadCharacterImage(video, characterUuid, imageUri)
            }
        }
    }
}
