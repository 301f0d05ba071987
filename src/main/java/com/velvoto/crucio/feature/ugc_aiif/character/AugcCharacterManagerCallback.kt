package com.velvoto.crucio.feature.ugc_aiif.character

import android.view.View
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.ContentActionState
import unnamed.PreviewState
import unnamed.VoiceClickListener

/**
 * One callback class serves three handlers; caseId picks which, and fragment and param are cast to
 * the types that case expects, so a mismatched pairing throws ClassCastException.
 */
class AugcCharacterManagerCallback(
    val fragment: BaseFragment,
    val caseId: Byte,
) : Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        when (caseId.toInt()) {
            0 -> {
                fragment as AugcCharacterManagerFragment
                param as ContentActionState
                // Playback and any pending voice job are stopped before the selected character
                // changes, so audio from the previous voice does not keep playing.
                SimpleAudioPlayer.stop()
                fragment.voiceJob?.cancel()
                val repository = fragment.repository
                val voice = param.voice
                repository.currentCharacter = param
                fragment.viewModel.setupCurrentCharacter(param)
                val component = fragment.voiceComponent
                component.binding.voiceLoadingView.visibility = View.GONE
                component.binding.voiceNameView.visibility = View.VISIBLE
                // With no voice, the play and name views are dimmed to 0.3 and the play click is
                // removed, so nothing can be played.
                if (voice != null) {
                    component.binding.voicePlayView.alpha = 1.0f
                    component.binding.voiceNameView.alpha = 1.0f
                    component.binding.voiceNameView.text = voice.bean.name
                    component.binding.voicePlayView.setOnClickListener(VoiceClickListener(component, voice, 0))
                } else {
                    component.binding.voicePlayView.alpha = 0.3f
                    component.binding.voiceNameView.alpha = 0.3f
                    component.binding.voiceNameView.text = "未选择"
                    component.binding.voicePlayView.setOnClickListener(null)
                }
                component.binding.voiceArrowView.visibility = View.VISIBLE
                // The layout click gets the whole state, not just the voice, so picking a voice
                // happens for the current character.
                component.binding.voiceLayout.setOnClickListener(VoiceClickListener(component, param, 1))
                component.refreshState()

                // Pick the preview state shown for the selected character
                val extra = param.content
                val character = param.character
                val draftImageUuid = extra.draftImageUuid
                // A draft image wins over the saved one; with neither, the uuid is empty, so the
                // Empty or Generating branch is taken.
                val imageUuid = draftImageUuid ?: extra.imageUuid ?: ""
                val previewState = if (param.isLoading) {
                    PreviewState.Loading
                } else if (imageUuid.length > 0) {
                    // The flag is true only when the shown image came from a non-empty draft uuid.
                    PreviewState.Sketch(character.uuid, imageUuid, !draftImageUuid.isNullOrEmpty(), extra)
                } else if (imageUuid.length == 0) {
                    if (extra.isGenerating) PreviewState.Generating else PreviewState.Empty(character)
                } else {
                    PreviewState.Idle
                }
                val adapter = fragment.sketchAdapter
                // The adapter state is copied before submitList so the new item binds with the
                // current repository state.
                adapter.state = fragment.repository.state
                fragment.sketchAdapter.submitList(listOf(previewState))
                fragment.sketchComponent.bind(previewState)
                fragment.sketchComponent.update(previewState, null, null)
                if (param.shouldOpenSketch) {
                    fragment.openSketch(param.sourceTitle, false)
                }
            }
            1 -> {
                fragment as AugcCharacterManagerFragment
                param as String
                fragment.onFetchError(param)
            }
            else -> {
                fragment as AugcSketchPromptCreateFragment
                param as String
                fragment.onLoadError(param)
            }
        }
    }
}
