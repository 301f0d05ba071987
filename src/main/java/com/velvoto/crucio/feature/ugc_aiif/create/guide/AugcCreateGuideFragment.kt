/*
 * Guide screen that shows an illustration and plays a guide voice clip, which starts as soon as
 * the view is created. The clip is copied once from the app assets into internal storage and
 * played from there. The mute button's selected state follows the player's current-audio flow.
 * Done tells the activity-wide view model to show the character page.
 */
package com.velvoto.crucio.feature.ugc_aiif.create.guide

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.FragmentAugcCreateGuideBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.ugc_aiif.create.AugcCreateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lifecycle.collectWithLifecycle
import unnamed.AppFileDirs
import unnamed.FileUtils2
import unnamed.darkStyle
import unnamed.ViewUtils.setInsetsListener as setOnWindowsInsetsChanged
import app.util2.viewBinding

class AugcCreateGuideFragment : BaseFragment(R.layout.fragment_augc_create_guide) {
    val binding by viewBinding(FragmentAugcCreateGuideBinding::bind)
    /**
     * Scoped to the activity, so displayCharacterPage acts on the model shared with the other
     * create screens.
     */
    private val viewModel: AugcCreateViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(
            SystemBarStyle.darkStyle(),
            SystemBarStyle.dark(Color.TRANSPARENT)
        )

        // Edge-to-edge makes the navigation bar transparent, so the root is padded by its height
        // to keep the content above it.
        setOnWindowsInsetsChanged(binding.root) { windowInsets ->
            binding.root.updatePadding(
                bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        binding.illustrationView.loadAssetGuide(viewLifecycleOwner) {}

        binding.audioMuteView.setOnClickListener {
            toggleAudio()
        }

        binding.doneView.setOnClickListener {
            viewModel.displayCharacterPage()
        }

        // Derives the button state from the player, so it also updates when playback is stopped
        // elsewhere, such as in onPause.
        SimpleAudioPlayer.currentAudioFlow.collectWithLifecycle(viewLifecycleOwner) { audio ->
            binding.audioMuteView.isSelected = audio?.key == ASSET_NAME
        }

        // If the guide clip is already the current audio, this call stops it instead.
        toggleAudio()
    }

    override fun onPause() {
        super.onPause()
        SimpleAudioPlayer.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with loadAssetGuide in onViewCreated, so each view instance resets the guide it
        // loaded.
        binding.illustrationView.reset()
    }

    /**
     * Acts as a toggle: it stops the guide clip if it is the current audio, and otherwise makes
     * sure the cached copy exists and plays it.
     */
    private fun toggleAudio() {
        val playPair = SimpleAudioPlayer.currentAudioFlow.value
        if (playPair?.key == ASSET_NAME) {
            SimpleAudioPlayer.stop()
            return
        }

        // Runs in the view's lifecycle scope, so the copy and play are cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            val file = AppFileDirs.InternalFile.StoryAudioDir.getStoryAudioFile(ASSET_NAME)
            if (!file.exists()) {
                withContext(Dispatchers.IO) {
                    FileUtils2.deleteFile(file)

                    // The asset is copied to a .tmp sibling and then renamed, so the real file
                    // appears only once the copy is complete. A copy that was cut short leaves
                    // only the temp file, which is deleted on the next attempt.
                    val tempFile = file.resolveSibling(file.name + ".tmp")
                    FileUtils2.deleteFile(tempFile)
                    App.getContext().assets.open(ASSET_AUDIO).use { inputStream ->
                        tempFile.outputStream().use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    tempFile.renameTo(file)
                }
            }
            // Resumes on the main thread after the IO block. ASSET_NAME is the key that the flow
            // collector and toggleAudio compare against.
            SimpleAudioPlayer.play(ASSET_NAME, file.toUri())
        }
    }

    companion object {
        /**
         * Used as the player key, as the cached file name and as the base name of the asset.
         */
        private const val ASSET_NAME = "augc_guide_voice"
        private const val ASSET_AUDIO = "$ASSET_NAME.mp3"
    }
}
