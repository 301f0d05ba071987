/*
 * Controls the background music of the current live room's RTC engine from a bottom sheet: the
 * user picks an audio document, plays, pauses or stops it, and sets its volume on a two-segment
 * seek bar. Each event from PlaybackEvents makes updatePlayerState re-read the state from the
 * room's repository and redraw the play button; on PLAYING it also refreshes the track info and
 * volume. updateMusicInfo starts a polling job that copies the engine's play position into the
 * progress bar. The click handlers and these updates share the playerState and intervalJob fields,
 * so what the play button does depends on the last state that was received.
 */
package com.velvoto.crucio.live.ui.dialog

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveBackgroundMusicBinding
import com.velvoto.crucio.live.rtc2.Rtc2Engine
import com.velvoto.crucio.live.rtc2.PlaybackEvents
import com.velvoto.crucio.live.rtc2.RtcMusicInfo
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.ss.bytertc.engine.data.PlayerState
import unnamed.ToastUtils
import unnamed.DimenUtils
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.kotlinext.coroutines.flow.FlowTimer
import li.etc.lifecycle.collectWithLifecycle
import textformat.TimeFormatter as DurationFormatter

class LiveMusicDialogFragment : BaseBottomSheetDialogFragment(R.layout.dialog_live_background_music) {
    private val binding by FragmentBindings.viewBinding(this, DialogLiveBackgroundMusicBinding::bind)
    /**
     * Registered when the fragment is constructed, before it starts, as the result API requires. A
     * cancelled pick returns null and nothing happens; a picked uri is handed to the engine, and
     * the dialog does not refresh itself at this point.
     */
    private val audioPicker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        uri?.let {
            Rtc2Engine.playMusic(LiveManager.getInstance().rtcRoom, it)
        }
    }
    /**
     * Last state read from the repository, or null until the first event arrives. The nextImage
     * handler uses it to choose between pause, resume and stop.
     */
    private var playerState: PlayerState? = null
    /**
     * The position-polling job. startIntervalProgress cancels the old job before launching a new
     * one, so at most one of its jobs polls at a time.
     */
    private var intervalJob: Job? = null
    /**
     * Starts at -1 and is set only in updateMusicInfo, to the track info's own duration clamped at
     * zero, when the engine reports no duration.
     */
    private var duration: Long = -1L

    override fun getTheme(): Int {
        return R.style.AppTheme_Dialog_BottomSheetDialog_Transparent
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null repository resets the track UI through updateMusicInfo(null) and shows the
        // default volume of 100, which maps to seek bar progress 80.
        val repository = Rtc2Engine.getRepositoryFor(LiveManager.getInstance().rtcRoom)

        initView()
        initPlayerState()
        updateMusicInfo(repository?.getMusicInfo())

        updateVolumeProgress(repository?.getMusicVolume() ?: 100)
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)

        // Replaces the sheet container's background. cornerRadii takes eight values, an x and y
        // radius for each corner, so all four corners get 16dp. The 72dp bottom inset leaves the
        // lowest strip of the sheet transparent.
        dialog.delegate.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            val cornerRadius = DimenUtils.dpToPx(16).toFloat()
            val backgroundDrawable = GradientDrawable().apply {
                setColor(ContextCompat.getColorStateList(requireContext(), R.color.bg_alpha_80))
                cornerRadii = (0..7).map { cornerRadius }.toFloatArray()
            }
            it.background = InsetDrawable(backgroundDrawable, 0, 0, 0, DimenUtils.dpToPx(72))
        }
    }

    private fun initView() = with(binding) {
        // Tapping the cover stops the music and closes the dialog. dismissAllowingStateLoss does
        // not throw if the state has already been saved.
        coverImage.setOnClickListener {
            Rtc2Engine.stopMusic(LiveManager.getInstance().rtcRoom)
            dismissAllowingStateLoss()
        }
        playImage.setOnClickListener {
            val repository = Rtc2Engine.getRepositoryFor(LiveManager.getInstance().rtcRoom)
            // Picking is allowed only when a repository exists and the local mic is not muted. A
            // null repository falls through to the toast as well.
            if (repository?.localMicMute == false) {
                audioPicker.launch(arrayOf("audio/*"))
            } else {
                ToastUtils.showRes(R.string.live_player_music_pick_disabled_tips)
            }
        }
        moreImage.setOnClickListener {
            seekBar.isVisible = !seekBar.isVisible
        }
        seekBar.max = 100
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Worked values: progress 40 gives 50, 80 gives 100, 81 gives (1/20*300+100)=115,
                // 90 gives 250 and 100 gives 400. The first 80 steps cover 0 to 100, and the last
                // 20 steps cover the boosted range up to 400.
                val volume = when (progress) {
                    in 0..80 -> {
                        // 将 SeekBar 进度映射到 0~100 的音量范围
                        (progress / 80f * 100).toInt()
                    }

                    in 81..100 -> {
                        // 将 SeekBar 进度映射到 101~400 的音量范围
                        ((progress - 80) / 20f * 300 + 100).toInt()
                    }

                    else -> -1
                }
                // Only user changes are sent to the engine. Progress 0 maps to volume 0, so
                // dragging the bar to the far left mutes the music.
                if (fromUser && volume >= 0) {
                    Rtc2Engine.setMusicVolume(LiveManager.getInstance().rtcRoom, volume)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        nextImage.setOnClickListener {
            val rtcRoom = LiveManager.getInstance().rtcRoom
            // With no repository the tap is ignored silently. A muted mic shows a toast and
            // nothing is sent to the engine.
            val repository = Rtc2Engine.getRepositoryFor(rtcRoom) ?: return@setOnClickListener
            if (repository.localMicMute) {
                ToastUtils.showRes(R.string.live_opened_local_mic_tips)
                return@setOnClickListener
            }

            // PAUSED resumes playback and restarts polling, and PLAYING pauses and stops polling.
            // STOPPED calls stop again. IDLE and PRELOADED only cancel polling, and a null state
            // does nothing.
            when (playerState) {
                PlayerState.STOPPED -> {
                    Rtc2Engine.stopMusic(rtcRoom)

                    intervalJob?.cancel()
                }

                PlayerState.PAUSED -> {
                    Rtc2Engine.resumeMusic(rtcRoom, true)

                    startIntervalProgress()
                }

                PlayerState.PLAYING -> {
                    Rtc2Engine.pauseMusic(rtcRoom, true)

                    intervalJob?.cancel()
                }

                PlayerState.IDLE -> {
                    intervalJob?.cancel()
                }

                PlayerState.PRELOADED -> {
                    intervalJob?.cancel()
                }

                else -> Unit
            }
        }
    }

    private fun initPlayerState() {
        // The event's own value is ignored. The current state is re-read from the repository each
        // time, so a missing repository skips the update.
        PlaybackEvents.musicPlayStateEvent.collectWithLifecycle(this) {
            val repository = Rtc2Engine.getRepositoryFor(LiveManager.getInstance().rtcRoom)
            repository?.let { updatePlayerState(it.musicPlayState) }
        }
    }

    private fun updateMusicInfo(audioInfo: RtcMusicInfo?) {
        // Null covers a missing repository, no track, and the STOPPED and unknown states. The
        // reset also cancels polling.
        if (audioInfo == null) {
            // reset ui
            binding.durationText.setText(R.string.live_player_music_not_selected_song)
            binding.titleText.text = "---"
            binding.progressBar.progress = 0
            binding.timeText.text = "--"
            binding.tvDuration.text = "--"
            binding.nextImage.isEnabled = false

            intervalJob?.cancel()
        } else {
            // The title is written into durationText and the artist into titleText, each with a
            // fallback string when empty.
            binding.durationText.text = audioInfo.title.ifEmpty {
                getString(R.string.live_player_music_unknown_title)
            }
            binding.titleText.text = audioInfo.artist.ifEmpty {
                getString(R.string.live_player_music_unknown_artist)
            }
            val position = Rtc2Engine.getPlayPosition(LiveManager.getInstance().rtcRoom)
            binding.timeText.text = if (position > 0) {
                DurationFormatter.formatDuration(position.toLong())
            } else "--"
            // The engine's duration is preferred. If it is zero or less, the track info's duration
            // is used, clamped at zero. If both are zero, "--" is shown and the progress bar keeps
            // its previous max.
            var progressDuration = Rtc2Engine.getPlayDuration(LiveManager.getInstance().rtcRoom)
            if (progressDuration <= 0) {
                duration = max(audioInfo.duration, 0L)
                progressDuration = duration
            }
            if (progressDuration > 0) {
                binding.tvDuration.text = DurationFormatter.formatDuration(progressDuration)
                // The poller writes the raw play position into progress, so this max and that
                // position must use the same unit.
                binding.progressBar.max = progressDuration.toInt()
            } else {
                binding.tvDuration.text = "--"
            }
            // Polling starts for any track info, whatever the player state is. The nextImage
            // handler and a later reset are what cancel it.
            startIntervalProgress()
        }
    }

    private fun updatePlayerState(state: PlayerState?) {
        playerState = state
        when (state) {
            // STOPPED, and any state outside the listed ones, disable the button, dim it to 45%
            // white and reset the track info.
            PlayerState.STOPPED -> {
                binding.nextImage.isEnabled = false
                binding.nextImage.setImageResource(R.drawable.ic_live_music_play)
                ImageViewCompat.setImageTintList(
                    binding.nextImage,
                    ContextCompat.getColorStateList(requireContext(), R.color.white_at_45)
                )

                updateMusicInfo(null)
            }

            PlayerState.PAUSED -> {
                binding.nextImage.isEnabled = true
                binding.nextImage.setImageResource(R.drawable.ic_live_music_play)
                ImageViewCompat.setImageTintList(
                    binding.nextImage,
                    ContextCompat.getColorStateList(requireContext(), R.color.white)
                )
            }

            PlayerState.PLAYING -> {
                binding.nextImage.isEnabled = true
                binding.nextImage.setImageResource(R.drawable.ic_live_music_pause)
                ImageViewCompat.setImageTintList(
                    binding.nextImage,
                    ContextCompat.getColorStateList(requireContext(), R.color.white)
                )

                // Re-reading info and volume on PLAYING lets the dialog pick up a track started
                // through the picker.
                val repository = Rtc2Engine.getRepositoryFor(LiveManager.getInstance().rtcRoom)
                updateMusicInfo(repository?.getMusicInfo())
                updateVolumeProgress(repository?.getMusicVolume() ?: 100)
            }

            PlayerState.PRELOADED -> {
                binding.nextImage.isEnabled = true
                binding.nextImage.setImageResource(R.drawable.ic_live_music_play)
                ImageViewCompat.setImageTintList(
                    binding.nextImage,
                    ContextCompat.getColorStateList(requireContext(), R.color.white)
                )
            }

            // Progress 100 is relative to the max set from the duration, not a percentage. This
            // branch leaves the button tint as it was.
            PlayerState.IDLE -> {
                binding.nextImage.isEnabled = true
                binding.nextImage.setImageResource(R.drawable.ic_live_music_play)
                binding.progressBar.progress = 100
            }

            else -> {
                binding.nextImage.isEnabled = false
                binding.nextImage.setImageResource(R.drawable.ic_live_music_play)
                ImageViewCompat.setImageTintList(
                    binding.nextImage,
                    ContextCompat.getColorStateList(requireContext(), R.color.white_at_45)
                )

                updateMusicInfo(null)
            }
        }
    }

    private fun startIntervalProgress() {
        intervalJob?.cancel()
        // The job runs in the view lifecycle scope, so it ends with the view and never touches a
        // destroyed binding. Collection runs on the main dispatcher of lifecycleScope.
        intervalJob = viewLifecycleOwner.lifecycleScope.launch {
            // flowOn moves only the timer upstream to IO, while the UI writes stay on the main
            // thread. The empty catch ends polling quietly if the timer flow fails.
            FlowTimer.interval(0L, 100L).flowOn(Dispatchers.IO).catch { }.collect {
                val position = Rtc2Engine.getPlayPosition(LiveManager.getInstance().rtcRoom)
                binding.timeText.text = if (position > 0) {
                    DurationFormatter.formatDuration(position.toLong())
                } else "--"
                binding.progressBar.progress = position
            }
        }
    }

    private fun updateVolumeProgress(@IntRange(from = 0L, to = 400L) volume: Int) {
        // Worked values: volume 50 gives 40, 100 gives 80, 250 gives 80+150/300*20=90 and 400
        // gives 100. Anything outside 0 to 400 puts the bar at 0.
        val progress = when (volume) {
            in 0..100 -> {
                // 将音量范围 0~100 映射到 SeekBar 的前 80 个刻度
                (volume / 100f * 80).toInt()
            }

            in 101..400 -> {
                // 将音量范围 101~400 映射到 SeekBar 的后 20 个刻度
                (80 + (volume - 100) / 300f * 20).toInt()
            }

            else -> 0
        }
        // Setting progress here also fires onProgressChanged, but with fromUser false, so the
        // volume is not written back to the engine. Float truncation in the two mappings means
        // the bar position is approximate, for example 101 becomes progress 80.
        binding.seekBar.progress = progress
    }

}
