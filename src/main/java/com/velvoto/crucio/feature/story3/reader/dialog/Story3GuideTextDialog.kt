/*
 * Shows a full-screen guide that plays the bundled clips in videoUrls one after another. A single
 * ExoPlayer loops the current clip, and its listener updates the title, the page indicator and the
 * button label whenever playback moves to a new clip. The button either seeks to the next clip or,
 * on the last one, dismisses the dialog. The player's playback follows the fragment's pause and
 * resume, and the player is released in onDestroy.
 */
package com.velvoto.crucio.feature.story3.reader.dialog

import android.os.Bundle
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogStory3GuideTextBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.theme.R as ThemeR
import unnamed.PlayerFactory
import app.util2.viewBinding

class Story3GuideTextDialog : BaseDialogFragment(R.layout.dialog_story3_guide_text) {
    private val _binding by viewBinding(DialogStory3GuideTextBinding::bind)
    /**
     * Created together with the fragment and released in onDestroy, so it outlives the view it is
     * attached to.
     */
    val player: ExoPlayer = PlayerFactory.createPlayer(App.getContext())
    private val _playerEventListener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            // Repeating the same video leaves the page as it is
            if (reason != Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
                // The media id is set to the URL, so indexOf recovers the page; a null or unknown
                // id gives -1 and the page stays unchanged.
                val index = videoUrls.indexOf(mediaItem?.mediaId)
                if (index >= 0) {
                    _binding.titleView.text = App.getContext().getString(titleResIds[index])
                    _binding.indicatorView.animatePageSelected(index)

                    // With three clips, only index 2 shows the done label, and indexes 0 and 1
                    // show next step.
                    _binding.doneView.text = if (index >= videoUrls.size - 1) {
                        App.getContext().getString(R.string.done)
                    } else {
                        App.getContext().getString(R.string.next_step)
                    }
                }
            }
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .apply {
                transparentBackground = true
                fullScreen = true
            }
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back press and outside touches cannot close the dialog, so only the button can end the
        // guide.
        isCancelable = false

        val mediaItems = videoUrls.map {
            MediaItem.Builder()
                .setUri(it)
                .setMediaId(it)
                .build()
        }

        // Creates one indicator per clip, with the first one selected.
        _binding.indicatorView.createIndicators(mediaItems.size, 0)

        player.addListener(_playerEventListener)
        _binding.playerView.setPlayer(player)

        player.setMediaItems(mediaItems)
        // Each clip loops until the button is pressed, and those repeats are the transitions the
        // listener ignores.
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.prepare()
        player.play()

        // The button moves to the next clip, and dismisses on the last one.
        _binding.doneView.setOnClickListener {
            if (player.hasNextMediaItem()) {
                player.seekToNextMediaItem()
            } else {
                dismiss()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        player.play()
    }

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    companion object {
        /**
         * This list and titleResIds are read by the same index, so both must keep the same order
         * and length.
         */
        val videoUrls = arrayListOf(
            "asset:///story/story_guide_1.mp4",
            "asset:///story/story_guide_2.mp4",
            "asset:///story/story_guide_3.mp4"
        )
        val titleResIds = arrayOf(
            R.string.story_guide_title_1,
            R.string.story_guide_title_2,
            R.string.story_guide_title_3
        )
    }
}
