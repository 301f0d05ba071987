/*
 * Shows one audio dialog line on the comment page: a cover avatar, a waveform, a play/pause image,
 * a progress bar and a duration label. The fragment builds a DialogAudioCommentRepository from its
 * arguments and passes it to a DialogAudioCommentPresenter. The presenter drives the fragment
 * through the DialogAudioCommentView callbacks. Global play-state events and AudioPlayer progress
 * callbacks both pass through the presenter, which filters them by this dialog's audio key.
 * onViewCreated starts the presenter and the stay timer, and onDestroyView stops both.
 */
package com.velvoto.crucio.ui.story.dialogcomment.audio

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import unnamed.DialogComposite
import unnamed.StoryComposite
import app.util2.getSystemBarInsets
import app.util2.viewBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentStoryDialogAudioCommentBinding
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentMainBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.ui.story.dialogcomment.base.BaseDialogCommentFragment
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skycommons.view.ViewUtil2
import java.util.Locale

class DialogAudioCommentFragment : BaseDialogCommentFragment<DialogAudioCommentRepository>(R.layout.fragment_story_dialog_audio_comment), DialogAudioCommentView {
    /**
     * Set in initialize. Both onViewCreated and onDestroyView read it, so initialize must run
     * before the view is created, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: DialogAudioCommentPresenter
    private val binding by viewBinding(FragmentStoryDialogAudioCommentBinding::bind)

    override val mainBinding: IncludeStoryDialogCommentMainBinding
        get() = binding.mainLayout

    /**
     * The emitted value is ignored. The presenter re-reads AudioPlayer's current audio on each
     * emission, and only while the view lifecycle is at least STARTED.
     */
    private fun observeAudioEvents() {
        AppEvents.Audio.playStateFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { presenter.syncPlayState() }
    }

    /**
     * Only the top padding is replaced, with the system bar inset. The other sides keep their
     * current values, so repeated inset dispatches set the top padding again rather than adding to
     * it.
     */
    private fun applyWindowInsets(root: View, windowInsets: WindowInsetsCompat) {
        val systemBarsInsets = windowInsets.getSystemBarInsets()
        root.setPadding(
            root.paddingLeft,
            systemBarsInsets.top,
            root.paddingRight,
            root.paddingBottom
        )
    }

    /**
     * Wired to the play/pause image. presenter.share passes the playable uri to
     * DialogAudioHelper.playDialogAudio.
     */
    private fun onShareClicked(view: View) {
        presenter.share()
    }

    /**
     * The base initialization runs first, then the presenter is built on the same repository
     * instance.
     */
    override fun initialize(repository: DialogAudioCommentRepository) {
        super.initialize(repository)
        presenter = DialogAudioCommentPresenter(this, repository)
    }

    override fun createRepository(): DialogAudioCommentRepository {
        // The repository constructor throws IllegalArgumentException unless the dialog type is
        // "audio" or "audio_clip" with a usable audio URL.
        return DialogAudioCommentRepository(requireArguments())
    }

    override fun setCover(uri: Uri) {
        val request = ImageRequestBuilder.newBuilderWithSource(uri)
            .J(x3.a_2(5, 12))
            .build()
        // setOldController lets Fresco reuse the avatar's current controller instead of creating a
        // new one on every call. The cast assumes the builder returns a pipeline controller.
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(binding.avatar.controller)
            .build() as PipelineDraweeController
        binding.avatar.controller = controller
    }

    override fun showPaused() {
        binding.waveView.stopPlaying()
        binding.actionImage.setImageResource(R.drawable.ic_play)
    }

    /**
     * The progress bar max and setProgress positions must use the same unit. formatDuration treats
     * the value as milliseconds.
     */
    override fun setDuration(duration: Int) {
        binding.progressBar.max = duration
        binding.label.text = formatDuration(duration.toLong())
    }

    override fun showPlaying() {
        binding.waveView.startPlayAnimator()
        binding.actionImage.setImageResource(R.drawable.ic_pause)
    }

    /**
     * Loading is drawn exactly like playing: the waveform animates and the pause icon shows.
     */
    override fun showLoading() {
        binding.waveView.startPlayAnimator()
        binding.actionImage.setImageResource(R.drawable.ic_pause)
    }

    /**
     * presenter.stop clears the AudioPlayer listener list. Pausing the stay timer matches its
     * start in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.stop()
        getStayTimer().pause()
    }

    /**
     * presenter.start must come after the views are bound, because it immediately sets the cover,
     * duration and play state and registers for progress.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtil2.setInsetsCallback(binding.root) { v, windowInsets ->
            applyWindowInsets(v, windowInsets)
        }
        binding.actionImage.setOnClickListener { v ->
            onShareClicked(v)
        }
        observeAudioEvents()
        presenter.start()
        getStayTimer().start()
    }

    override fun setProgress(progress: Int) {
        // The true argument animates the bar to the new position.
        binding.progressBar.setProgress(progress, true)
    }

    companion object {
        /**
         * Durations under one minute show only seconds, for example 45000 gives 45". Longer ones
         * show minutes and zero-padded seconds, for example 125000 gives 2'05". Locale.ENGLISH
         * keeps the digits ASCII.
         */
        private fun formatDuration(duration: Long): String {
            val seconds = (duration / 1000 % 60).toInt()
            return if (duration < 60000L) {
                "$seconds\""
            } else {
                val minutes = (duration / 1000 / 60).toInt()
                String.format(Locale.ENGLISH, "%1\$d'%2\$02d\"", minutes, seconds)
            }
        }

        /**
         * createRepository reads these arguments back, so both must use the DialogCommentArguments
         * bundle layout.
         */
        fun newInstance(
            dialogComposite: DialogComposite,
            storyComposite: StoryComposite,
            commentType: String?
        ): DialogAudioCommentFragment {
            return DialogAudioCommentFragment().apply {
                arguments = DialogAudioCommentRepository.createArguments(
                    dialogComposite,
                    storyComposite,
                    commentType
                )
            }
        }
    }
}
