/*
 * Shows a voice picker: tapping a voice in the list stores it as the view model's selected voice
 * and plays its sample at the current speed, while a header binder shows the selection and a speed
 * slider. onViewCreated sets up edge-to-edge insets, click listeners told apart by integer codes,
 * an empty view whose reconnect action refetches data, and the list. It then collects the view
 * model's state, selection, voice list, selected voice and speed streams for the view's lifecycle.
 * Playback stops whenever the fragment pauses.
 */
package com.velvoto.crucio.feature.ai_tts

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.FragmentAiTtsVoicePickBinding
import com.velvoto.crucio.feature.ai_tts.adapter.AiTTSVoiceAdapter
import com.velvoto.crucio.feature.ai_tts.binder.AiTTSVoicePickHeaderBinder
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import li.etc.lifecycle.collectFlow
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AiTtsVoiceHeaderUpdate
import unnamed.AiTtsVoicePickClickListener
import unnamed.GenderFlowCollector as AiTtsVoicePickSelectionCollector
import unnamed.AiTtsVoicePickStateCollector
import unnamed.EventCallback
import unnamed.VoicePickHeaderCallback as HeaderListener
import unnamed.InsetsPaddingHandler
import unnamed.VoiceItem
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.setInsetsListener

class AiTTSVoicePickFragment : BaseFragment(R.layout.fragment_ai_tts_voice_pick) {
    val binding by createViewBinding(FragmentAiTtsVoicePickBinding::bind)
    val viewModel by viewModels<AiTTSVoicePickViewModel>()

    /**
     * Created with the fragment but bound to views only in onViewCreated, so header updates rely
     * on that bind having run.
     */
    private val headerBinder = AiTTSVoicePickHeaderBinder(HeaderCallback())

    /**
     * The selection is written to the view model before playback starts, and the sample plays at
     * whatever speed value the view model holds at that moment.
     */
    private val voiceAdapter = AiTTSVoiceAdapter(object : EventCallback {
        override fun onEvent(voice: VoiceItem) {
            viewModel.mutableSelectedVoice.value = voice
            SimpleAudioPlayer.playItem(voice.audio, viewModel.speedLiveData.value)
        }
    })

    /**
     * Stops the shared player so a sample does not keep playing once the screen leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        SimpleAudioPlayer.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoLightStyle(),
        )
        // Pads the root by the window insets so content clears the system bars drawn edge-to-edge.
        binding.root.setInsetsListener(InsetsPaddingHandler(this, 24))

        binding.toolbar.setNavigationOnClickListener(AiTtsVoicePickClickListener(this, 0))
        binding.doneView.setOnClickListener(AiTtsVoicePickClickListener(this, 1))

        headerBinder.bind(viewLifecycleOwner, binding.voiceHeaderBinding)

        binding.genderAllView.setOnClickListener(AiTtsVoicePickClickListener(this, 2))
        binding.genderMaleView.setOnClickListener(AiTtsVoicePickClickListener(this, 3))
        binding.genderFemaleView.setOnClickListener(AiTtsVoicePickClickListener(this, 4))
        binding.ageView.setOnClickListener(AiTtsVoicePickClickListener(this, 5))

        // The reconnect listener is attached before the config is built.
        val emptyConfig = binding.emptyView.Config()
        binding.emptyView.setReconnectClickListener(FetchDataAction(this))
        emptyConfig.build(null)

        // Change animations are off so a row redrawn after a selection changes updates in place
        // instead of cross-fading.
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = voiceAdapter
        }

        viewModel.stateFlow.collectFlow(viewLifecycleOwner, collector = AiTtsVoicePickStateCollector(this))
        viewModel.selectionFlow.collectFlow(viewLifecycleOwner, collector = AiTtsVoicePickSelectionCollector(this))

        viewModel.voiceListFlow.collectWithLifecycle(viewLifecycleOwner) {
            voiceAdapter.submitList(it)
        }

        // A null voice disables the done button, so it can only be pressed once a voice is
        // selected.
        viewModel.selectedVoiceLiveData.collectWithLifecycle(viewLifecycleOwner) { voice ->
            headerBinder.invoke(AiTtsVoiceHeaderUpdate(voice, 0))
            binding.doneView.isEnabled = voice != null
        }

        // For example, speed 1.2 gives progress 0.7, while speed 0.3 clamps to 0.
        viewModel.speedLiveData.collectWithLifecycle(viewLifecycleOwner) { speed ->
            // Shifts the playback speed down by 0.5 and clamps it to the slider's 0..1 range
            headerBinder.invoke { it.voiceSpeedSeekbar.setProgress((speed - 0.5f).coerceIn(0f, 1f)) }
        }
    }

    /** The header's callback; the header's merged click handlers reach this page through it. */
    inner class HeaderCallback : HeaderListener {
        /**
         * JvmField exposes the owning fragment as a plain field instead of through a getter.
         */
        @JvmField
        val fragment: AiTTSVoicePickFragment = this@AiTTSVoicePickFragment
    }
}
