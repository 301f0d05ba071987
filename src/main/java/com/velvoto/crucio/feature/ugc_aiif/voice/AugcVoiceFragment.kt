/*
 * Hosts a voice picker: the view model's flows fill the list, drive the gender filter and list
 * state through collectors, and the current selection updates the header and enables the done
 * button. Tapping a voice stores it as the selection and plays its audio sample. Leaving the
 * foreground stops that audio, and the done button submits the choice through SubmitClickListener.
 */
package com.velvoto.crucio.feature.ugc_aiif.voice

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.FragmentAugcVoiceBinding
import com.velvoto.crucio.feature.ai_tts.adapter.AiTTSVoiceAdapter
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import app.lifecycle.collectLatestWithLifecycle
import app.lifecycle.collectWithLifecycle
import unnamed.VoiceItem
import unnamed.AugcVoiceClickListener
import unnamed.AugcVoiceGenderCollector
import unnamed.AugcVoiceHeaderCallback
import unnamed.AugcVoiceListCollector
import unnamed.EventCallback
import unnamed.VoiceSelectionAction
import unnamed.autoLightStyle
import unnamed.doOnApplyWindowInsets
import app.util2.viewBinding

class AugcVoiceFragment : BaseFragment(R.layout.fragment_augc_voice) {
    val binding by viewBinding(FragmentAugcVoiceBinding::bind)
    val viewModel by viewModels<AugcVoiceViewModel>()

    val headerBinder = AugcVoiceHeaderBinder(HeaderCallback())

    val voiceAdapter = AiTTSVoiceAdapter(ItemClickListener())

    /**
     * Stops any sample started by a voice tap, so it does not keep playing once the page is
     * paused.
     */
    override fun onPause() {
        super.onPause()

        SimpleAudioPlayer.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        // Edge-to-edge lets content draw under the status and navigation bars, so the root is
        // padded by the bar insets to keep the toolbar and done button clear of them.
        binding.rootLayout.doOnApplyWindowInsets { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.rootLayout.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        // The navigation, gender and age controls all use the same listener type and are told
        // apart only by the index passed in.
        binding.toolbar.setNavigationOnClickListener(AugcVoiceClickListener(this, 0))
        binding.doneView.setOnClickListener(SubmitClickListener(this))

        headerBinder.bind(viewLifecycleOwner, binding.voiceHeaderBinding)
        binding.genderAllView.setOnClickListener(AugcVoiceClickListener(this, 1))
        binding.genderMaleView.setOnClickListener(AugcVoiceClickListener(this, 2))
        binding.genderFemaleView.setOnClickListener(AugcVoiceClickListener(this, 3))
        binding.ageView.setOnClickListener(AugcVoiceClickListener(this, 4))

        binding.emptyView.StateBinder().setReconnectClickListener(FetchDataAction(this)).bindDataSource(null)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = voiceAdapter
        }

        viewModel.uiState.collectWithLifecycle(viewLifecycleOwner, AugcVoiceListCollector(this))
        viewModel.genderFilter.collectWithLifecycle(viewLifecycleOwner, AugcVoiceGenderCollector(this))

        // Only the latest list reaches the adapter, since a newer emission cancels a handler that
        // is still pending.
        viewModel.voiceList.collectLatestWithLifecycle(viewLifecycleOwner) {
            voiceAdapter.submitList(it)
        }
        viewModel.selectedVoice.collectLatestWithLifecycle(viewLifecycleOwner) {
            // The header may not be bound yet, and then only the done button is updated; a null
            // selection keeps done disabled.
            headerBinder.binding?.let { binding -> VoiceSelectionAction.bind(it, binding) }
            binding.doneView.isEnabled = it != null
        }
    }

    companion object {}

    inner class HeaderCallback : AugcVoiceHeaderCallback {
        /** The page the header's buttons act on (VoiceHeaderClickListener reads it). */
        @JvmField
        val fragment: AugcVoiceFragment = this@AugcVoiceFragment
    }

    inner class ItemClickListener : EventCallback {
        override fun onEvent(event: VoiceItem) {
            // Records the tapped voice as the view model's selection, then plays that voice's
            // audio.
            viewModel.selectedVoiceState.value = event
            SimpleAudioPlayer.playItem(event.audio)
        }
    }
}
