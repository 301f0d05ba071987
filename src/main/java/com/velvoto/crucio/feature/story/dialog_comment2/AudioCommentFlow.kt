/*
 * Builds a cold flow that uploads the recorded audio file, then posts an audio comment for the
 * tab's dialog that points at the uploaded resource's uuid, and emits the single response.
 */
package com.velvoto.crucio.feature.story.dialog_comment2

import com.velvoto.crucio.api.CommentApi
import com.velvoto.crucio.api.ResourceApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single

internal fun StoryDialogCommentTabFragment.audioCommentFlow(path: String, duration: Long) = flow {
    val audioResponse = ResourceApi.uploadAudio(path, duration)!!.single()
    // If the scope was cancelled during the upload, this throws before the comment is posted.
    currentCoroutineContext().ensureActive()
    val uuid = tabViewModel.dialogUuid
    emit(CommentApi.addAudioComment("/v10/dialog/$uuid/add_comment", audioResponse.uuid).single())
}
