package com.velvoto.crucio.feature.ai_character_ugc

import unnamed.AiCharacterBean
import unnamed.RoleBean

internal class DisplayCharacterCombiner {
    // Without a loaded character, a new one is built from the role's data.
    suspend operator fun invoke(role: RoleBean?, aiCharacter: AiCharacterBean?): AiCharacterBean? {
        // A loaded character always wins over the role; with both null the result is null.
        return aiCharacter ?: role?.let {
            AiCharacterBean(
                name = it.name,
                gender = it.gender,
                birthday = it.birthday,
                desc = it.desc
            )
        }
    }
}
