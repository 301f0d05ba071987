package com.velvoto.crucio.feature.ai_character_ugc

/** The character's state as the form save sends it ("status" of the PUT body). */
enum class AiCharacterStatus(val value: String) {
    /** Still being edited by its author; not submitted for publishing. */
    Editing("editing"),
}
