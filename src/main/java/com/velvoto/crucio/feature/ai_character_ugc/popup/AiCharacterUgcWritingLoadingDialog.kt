/*
 * Shows a full-screen, non-cancelable loading dialog that loops nothing but plays a bundled MP4
 * through an ExoPlayer. The player is created lazily and attached to the view in onViewCreated. It
 * is paused in onPause, resumed in onResume and released in onDestroyView. If dismissPending was
 * set while the dialog was not resumed, onResume closes the dialog instead of restarting playback.
 */
package com.velvoto.crucio.feature.ai_character_ugc.popup

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAiCharacterUgcWritingLoadingBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import java.lang.ref.WeakReference
import unnamed.createViewBinding

class AiCharacterUgcWritingLoadingDialog : BaseDialogFragment(R.layout.dialog_ai_character_ugc_writing_loading) {
    companion object {
        val TAG: String = AiCharacterUgcWritingLoadingDialog::class.java.name

        /**
         * A weak reference does not keep a dismissed dialog alive through this static field.
         */
        var dialogRef: WeakReference<AiCharacterUgcWritingLoadingDialog>? = null
    }

    private val binding: DialogAiCharacterUgcWritingLoadingBinding by createViewBinding(DialogAiCharacterUgcWritingLoadingBinding::bind)

    /**
     * Created on first access without synchronization, so it must be touched on the main thread
     * while the fragment is attached.
     */
    private val player: Player by lazy(LazyThreadSafetyMode.NONE) {
        ExoPlayer.Builder(requireContext())
            .build()
    }

    // Set when a dismiss is requested while the dialog is not resumed; handled in onResume
    var dismissPending = false

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .setTransparentBackground()
            .setFullScreen()
            .setDimAmount(0.7f)
            .build()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // This flag changes how the window interacts with the input method, so the soft keyboard
        // can stay above this dialog.
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()

        player.release()
    }

    override fun onPause() {
        super.onPause()

        player.pause()
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before dismissing, so it only takes effect once. The early return
        // keeps the player from starting on a dialog that is closing.
        if (dismissPending) {
            dismissPending = false
            dismissAllowingStateLoss()
            return
        }

        player.play()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches cannot close the dialog; only an explicit dismiss
        // closes it.
        isCancelable = false

        binding.playerView.setPlayer(player)
        player.setMediaItem(MediaItem.fromUri("asset:///ai_writing_loading.mp4"))
        player.prepare()
        player.play()
    }
}
