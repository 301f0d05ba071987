package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import androidx.core.view.isVisible
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentVideoHighlightUgcPromptEditorBinding
import unnamed.VideoHighlightDraftCustomizedCharacter
import unnamed.VideoHighlightDraftGenerationModelBean

/** A tapped character opens its avatar change page (the container's ChangeAvatarFragmentLauncher). */
fun VideoHighlightUgcPromptEditorViewModel.onCharacterSelected(character: VideoHighlightDraftCustomizedCharacter) {
    ugcViewModel.changeAvatar(character)
}

/**
 * A model picked in the menu, or the model now shown: a pick other than the shown model becomes
 * the pending edit (saved like the other fields); the discount label shows whether the model is
 * cheaper for svip users.
 */
fun VideoHighlightUgcPromptEditorViewModel.onGenerationModelUpdate(
    model: VideoHighlightDraftGenerationModelBean?,
    binding: FragmentVideoHighlightUgcPromptEditorBinding,
) {
    if (model != null && model != displayGenerationModel.value) {
        updateGenerationModel(model)
    }
    val base = model?.xygPricePerSecond ?: 0
    val svip = model?.xygPricePerSecondForSvip ?: 0
    val discounted = base > 0 && svip in 1 until base
    binding.discountLabelView.isVisible = discounted
    if (discounted) {
        binding.discountLabelView.text = "VIP享${(base - svip) * 100 / base}%优惠"
    }
}

/** The model row's icon: one drawable for every model (null while no model is shown). */
val VideoHighlightDraftGenerationModelBean?.localIcon: Int?
    get() = if (this == null) null else R.drawable.ic_video_highlight_generation_model
