package com.velvoto.crucio.feature.ai.profile.page

import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterPagingStaggeredAdapter
import unnamed.AiCharacterComposite

/**
 * What a tap on a character of the self list asks for: a character deleted elsewhere
 * (isInternalDeleted) is unavailable and is removed; any other one is opened.
 */
val AiCharacterComposite.action: Int
    get() = if (character.isInternalDeleted == true) {
        AiCharacterPagingStaggeredAdapter.ACTION_DELETE_UNAVAILABLE
    } else {
        AiCharacterPagingStaggeredAdapter.ACTION_CLICK
    }

/** The tapped character's uuid, the value the action works on. */
val AiCharacterComposite.data: Any
    get() = character.uuid
