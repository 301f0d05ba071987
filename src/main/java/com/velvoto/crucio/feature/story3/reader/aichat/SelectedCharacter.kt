package com.velvoto.crucio.feature.story3.reader.aichat

import unnamed.CharacterBean
import unnamed.Story3BasisModel

/**
 * The chapter's author character (role 1), the one the reader chats as; null when the chapter has
 * none. The v1 reader's repository keeps the same character as its authorCharacter.
 */
val Story3BasisModel.selectedCharacter: CharacterBean?
    get() = xstory.characters.firstOrNull { it.role == 1 }
