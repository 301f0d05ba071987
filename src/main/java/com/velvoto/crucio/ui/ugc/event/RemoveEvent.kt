package com.velvoto.crucio.ui.ugc.event

import pd.EditableCharacter

/** Posted on the event bus when a character row's cancel button asks to remove [bean]. */
data class RemoveEvent(val bean: EditableCharacter)
