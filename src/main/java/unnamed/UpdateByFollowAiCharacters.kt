package unnamed

import android.util.Pair

/**
 * Applies follow changes (character uuid -> android.util.Pair(uuid, followed), as AiCharacterFollowSyncViewModel
 * collects them) to a pager's loaded items in place: a character whose uuid is in the map gets its
 * isFollowing replaced; other items keep their position and content.
 */
fun Map<String, Pair<String, Boolean>>.updateByFollowAiCharacters(items: MutableList<Any>) {
    if (isEmpty()) return
    for (index in items.indices) {
        val composite = items[index] as? AiCharacterComposite ?: continue
        val change = this[composite.characterUuid] ?: continue
        if (composite.character.isFollowing != change.second) {
            items[index] = AiCharacterComposite.withCharacter(composite.character.copy(isFollowing = change.second), composite)
        }
    }
}
