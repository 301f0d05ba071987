package com.velvoto.crucio.feature.ai.detail

import app.model.ugc.UgcCharacter
import app.model.ugc.UgcIdentity
import unnamed.UserBean

/**
 * One dialog line of the AI message story with the character that speaks it and the story's
 * author. The character's role tells who speaks: 1 the user's side, 2 the AI character.
 */
data class MessageComposite(
    val dialog: UgcIdentity,
    val character: UgcCharacter,
    val author: UserBean,
)
