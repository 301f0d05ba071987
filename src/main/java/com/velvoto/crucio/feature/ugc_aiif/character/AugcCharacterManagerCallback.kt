package com.velvoto.crucio.feature.ugc_aiif.character

import android.view.View
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.ClickActionListener
import unnamed.ContentActionState
import unnamed.PreviewState
import unnamed.ToastUtils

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
                // Playback is stopped before the selected character changes, so audio from the
                // previous voice does not keep playing.
                SimpleAudioPlayer.stop()
                val repository = fragment.repository
                val voice = param.extraInfo
                repository.currentCharacter = param
                fragment.viewModel.setupCurrentCharacter(param)
                val component = fragment.voiceComponent
                component.binding.voiceInitView.visibility = View.GONE
                component.binding.nameView.visibility = View.VISIBLE
                // With no voice, the play and name views are dimmed to 0.3 and the play click is
                // removed, so nothing can be played.
                if (voice != null) {
                    component.binding.statusView.alpha = 1.0f
                    component.binding.nameView.alpha = 1.0f
                    component.binding.nameView.text = voice.ttsVoice.name
                    component.binding.statusView.setOnClickListener(ClickActionListener(component, voice, 0))
                } else {
                    component.binding.statusView.alpha = 0.3f
                    component.binding.nameView.alpha = 0.3f
                    component.binding.nameView.text = "未选择"
                    component.binding.statusView.setOnClickListener(null)
                }
                component.binding.arrowView.visibility = View.VISIBLE
                // The layout click gets the whole state, not just the voice, so picking a voice
                // happens for the current character.
                component.binding.root.setOnClickListener(ClickActionListener(component, param, 1))

                // Pick the preview state shown for the selected character
                val extra = param.content
                val character = param.character
                val portraitImageUuid = extra.portraitImageUuid
                // The full portrait wins over the thumbnail; with neither, the uuid is empty, so
                // the Empty branch is taken. Draft sketches load in place of the Loading page.
                val imageUuid = portraitImageUuid?.takeIf { it.isNotEmpty() } ?: extra.thumbPortraitImageUuid ?: ""
                val previewState = if (param.isDefaultRole) {
                    PreviewState.Aside
                } else if (param.showDraftSketches) {
                    PreviewState.Loading
                } else if (imageUuid.length > 0) {
                    // The flag is true only when the shown image is the full portrait.
                    PreviewState.Final(character.uuid, imageUuid, !portraitImageUuid.isNullOrEmpty(), extra)
                } else {
                    PreviewState.Empty(character)
                }
                val adapter = fragment.sketchAdapter
                // The adapter status is copied before the reset so the new item binds with the
                // current repository state.
                adapter.status = fragment.repository.state
                fragment.sketchAdapter.reset(listOf(previewState))
                fragment.buttonComponent.bindState(previewState)
                fragment.buttonComponent.updatePageIndicator(previewState, null, null)
                if (param.showDraftSketches) {
                    fragment.fetchDraftSketches(param.characterUuid, false)
                }
            }
            1 -> {
                fragment as AugcCharacterManagerFragment
                param as String
                fragment.placeholderHelper.showError(param)
            }
            else -> {
                fragment as AugcSketchPromptCreateFragment
                param as String
                ToastUtils.showToast(param)
                fragment.requireActivity().finish()
            }
        }
    }
}
