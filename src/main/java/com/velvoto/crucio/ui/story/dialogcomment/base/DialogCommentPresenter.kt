/*
 * Presenter for a dialog comment screen. It caches the dialog in the arguments holder and pushes
 * like and comment counts to the view. It toggles likes through the network API, uploads recorded
 * audio and posts it as a comment, and decides when the shared audio player is released. A dialog
 * must already be set on the repository before start, which dereferences it with !!. New audio
 * comments and counts reach other observers through the view model's flows.
 */
package com.velvoto.crucio.ui.story.dialogcomment.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.instances.AudioPlayerHolder
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.DialogApi
import com.velvoto.crucio.network.api.ResourceApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.story.dialogcomment.DialogCommentViewModel
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import unnamed.ToastHelper as ToastUtil
import unnamed.DialogBean

class DialogCommentPresenter(
    private val view: DialogCommentView,
    private val repository: DialogCommentArguments,
    private val viewModel: DialogCommentViewModel,
) : DialogCommentContract {

    override fun bindDialog(dialogBean: DialogBean) {
        repository.setDialogBean(dialogBean)

        view.updateCounts(dialogBean.commentCount, dialogBean.audioCommentCount, dialogBean.videoCommentCount)
        view.updateLike(dialogBean.likeCount, dialogBean.liked, false)
    }

    override fun onLikeClick(targetView: View, context: Fragment) {
        // Guests are sent to the landing screen and no request is made.
        if (!AuthStore.getInstance().isLoggedIn()) {
            LandingActivity.startActivity(context.requireActivity())
            return
        }

        // The view lifecycle scope cancels the request once the fragment's view is destroyed.
        context.viewLifecycleOwner.lifecycleScope.launch {
            // The flag is true only when a cached dialog exists and is liked, so a missing dialog
            // counts as not liked.
            DialogApi.toggleLike(repository.dialogUuid, repository.dialogComposite.dialog?.liked == true)
                .flowOn(Dispatchers.IO)
                .catchApiError { ToastUtil.show(it) }
                .collect {
                    // The server's values are written back so later reads of the cached dialog
                    // match the view; this is skipped when no dialog is cached.
                    repository.dialogComposite.dialog?.let { dialog ->
                        repository.setDialogBean(dialog.copy(liked = it.liked, likeCount = it.likeCount))
                    }

                    view.updateLike(it.likeCount, it.liked, true)
                }
        }
    }

    override fun releaseAudio() {
        AudioPlayerHolder.manager.player.release()
    }

    override fun addAudioComment(filePath: String, duration: Long) {
        view.scope.launch {
            LoadingDialogFragment.newInstance(false).show(view.childFragmentManager)

            flow {
                // The upload must finish first because the comment references the uploaded audio's
                // uuid, and single fails unless exactly one value is emitted.
                val audio = ResourceApi.uploadAudio(filePath, duration).single()
                // Posting is abandoned if the scope was cancelled during the upload.
                currentCoroutineContext().ensureActive()
                val commentPayload = DialogApi.addComment(repository.dialogUuid, audio.uuid).single()

                emit(commentPayload)
            }.flowOn(Dispatchers.IO)
                .catchApiError {
                    // The loading dialog is dismissed on both the error and the success path.
                    LoadingDialogFragment.dismiss(view.childFragmentManager)
                    ToastUtil.show(it)
                }
                .collect {
                    LoadingDialogFragment.dismiss(view.childFragmentManager)

                    // Tab 1 is the same tab start opens for the "audio" type.
                    view.selectTab(1)

                    viewModel.commentFlow.emit(it.commentComposite)
                    viewModel.countsFlow.emit(it.commentCounts)
                }
        }
    }

    override fun start() {
        val dialog = repository.dialogComposite.dialog!!

        view.updateLike(dialog.likeCount, dialog.liked, false)
        view.updateCounts(dialog.commentCount, dialog.audioCommentCount, dialog.videoCommentCount)
        // Any type other than "audio", including null, opens tab 0.
        view.selectTab(if ("audio" == repository.type) 1 else 0)
    }

    override fun stop() {
        val manager = AudioPlayerHolder.manager

        // Keep a dialog audio track playing; release anything else
        if (manager.currentTrack?.fileName?.startsWith("DialogAudio_") == true) {
            return
        }

        manager.player.release()
    }

}
