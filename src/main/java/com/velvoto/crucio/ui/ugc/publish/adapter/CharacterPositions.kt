/*
 * Finds the pages whose character uuid matches one of the given characters, replaces each page's
 * character with the matching object, and returns those page indices.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import unnamed.UgcCharacterBean as CharacterInfo

internal fun UgcDialog2Adapter.characterPositions(characters: List<CharacterInfo>): Set<Int> {
    // If two characters share a uuid, associateBy keeps the last one.
    val uuidCharacterMap = characters.associateBy { it.uuid }
    return pages.mapIndexedNotNull { i, composite ->
        if (uuidCharacterMap.containsKey(composite.character.uuid)) {
            uuidCharacterMap[composite.character.uuid]?.let { composite.character = it }
            i
        } else {
            null
        }
    }.toSet()
}
