package com.velvoto.crucio.feature.ai.skin.detail

import unnamed.CharacterSkin

internal suspend fun AiSkinDetailFragment.handleCharacterSkin(characterSkin: CharacterSkin) {
    // Ignores updates that arrive before the skin is loaded, since requireSkin would throw.
    if (repository.skin == null) return
    // Updates for other characters leave this page untouched.
    if (characterSkin.characterUuid != repository.requireSkin().characterUuid) return

    when (characterSkin) {
        is CharacterSkin.Skin -> {
            repository.appliedSkin = characterSkin.skin
            repository.appliedSkinVideo = characterSkin.skinVideo
        }
        is CharacterSkin.Default -> {
            // Default clears both the applied skin and its video so the use state shows nothing
            // applied.
            repository.appliedSkin = null
            repository.appliedSkinVideo = null
        }
    }
    bindUseState(repository)
}
