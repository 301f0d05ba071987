/*
 * Applies a character skin change only when a skin is loaded and the change targets the same
 * character. A Skin case applies its skin and video, while Default clears both. Purchase buttons
 * are rebound afterwards.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import unnamed.CharacterSkin
import r8.SkinData

internal suspend fun AiSkinDetailFragment.handleCharacterSkin(characterSkin: CharacterSkin) {
    if (!repository.hasSkin()) return
    if (characterSkin.characterUuid != repository.skin.characterUuid) return

    when (characterSkin) {
        is CharacterSkin.Skin -> {
            repository.applyData(SkinData(characterSkin.skin, characterSkin.skinVideo))
        }
        is CharacterSkin.Default -> {
            repository.applyData(SkinData(null, null))
        }
    }
    bindPurchaseButtons(repository)
}
