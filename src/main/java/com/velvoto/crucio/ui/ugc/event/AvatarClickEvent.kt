package com.velvoto.crucio.ui.ugc.event

import pd.EditableCharacter

/** Posted on the event bus when the avatar of the character row at [position] is tapped. */
data class AvatarClickEvent(val bean: EditableCharacter, val position: Int)
