/*
 * Shows a full-screen, non-cancelable guide that plays three bundled clips in order, with a title
 * and page indicator for each. The player is built in onViewCreated, and the pause, resume and
 * destroy hooks then drive it. Clip changes reach the UI through playerEventListener, which maps
 * the media id back to an index into the parallel companion arrays. The done button steps to the
 * next clip or closes the dialog, and a tool update from the shared activity view model also
 * closes it.
 */
package com.velvoto.crucio.feature.story.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogStoryGuideBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.theme.R as ThemeR
import unnamed.PlayerFactory
import unnamed.createViewBinding

class StoryGuideTextDialog : BaseDialogFragment(R.layout.dialog_story_guide) {
    val binding by createViewBinding(DialogStoryGuideBinding::bind)
    val viewModel by activityViewModels<StoryViewModel>()
    lateinit var exoPlayer: ExoPlayer

    /**
     * Clip indices come from matching mediaId against videoUrls, so the second clip yields index 1
     * and the title story_guide_title_2.
     */
    private val playerEventListener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)

            // With repeat mode ONE, each clip restarts through a REPEAT transition that would only
            // redraw the same title, so those transitions are skipped.
            if (reason != Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
                val index = videoUrls.indexOf(mediaItem?.mediaId)

                // A null item or an unknown id gives -1 and leaves the views as they are.
                if (index >= 0) {
                    binding.titleView.text = App.getContext().getString(titleResIds[index])
                    binding.indicatorView.animatePageSelected(index)
                    // The last clip shows done instead of next step: with three URLs, index 2
                    // passes the test 2 >= 2.
                    binding.doneView.text = App.getContext().getString(if (index >= videoUrls.size - 1) R.string.done else R.string.next_step)
                }
            }
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig = BaseDialog.DialogConfig
        .Builder()
        .also {
            it.transparentBackground = true
            it.fullScreen = true
        }
        .build()

    override fun getTheme(): Int = ThemeR.style.theme_dialog

    override fun onDestroy() {
        super.onDestroy()
        // The player is a fragment field rather than part of the view, and it is released only
        // when the fragment itself is destroyed.
        exoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        exoPlayer.playWhenReady = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot close it, so only the done button or a tool update
        // does.
        isCancelable = false

        val mediaItems = videoUrls.map {
            MediaItem.Builder()
                .setUri(it)
                .setMediaId(it)
                .build()
        }

        binding.indicatorView.createIndicators(mediaItems.size, 0)
        exoPlayer = PlayerFactory.createPlayer(App.getContext()).also {
            it.addListener(playerEventListener)
        }

        binding.playerView.setPlayer(exoPlayer)
        exoPlayer.setMediaItems(mediaItems)
        // Each guide clip loops until the user moves on to the next one
        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true

        binding.doneView.setOnClickListener {
            if (exoPlayer.hasNextMediaItem()) {
                exoPlayer.seekToNextMediaItem()
            } else {
                dismissAllowingStateLoss()
            }
        }
        // Any value that the tool LiveData delivers to this observer dismisses the guide.
        viewModel.toolLiveData.observe(viewLifecycleOwner) { dismissAllowingStateLoss() }
    }

    companion object {
        private val videoUrls = arrayListOf(
            "asset:///story/story_guide_1.mp4",
            "asset:///story/story_guide_2.mp4",
            "asset:///story/story_guide_3.mp4"
        )
        /**
         * Must keep the same length and order as videoUrls, because the listener indexes both
         * arrays with one index.
         */
        private val titleResIds = arrayOf(R.string.story_guide_title_1, R.string.story_guide_title_2, R.string.story_guide_title_3)
    }
}
