/*
 * Bundles a story with its collection, characters and a mutable optional quest string.
 */
package story.reader

import unnamed.AiCharacterData as Character
import app.story.Collection2
import unnamed.Story

data class IntroModel(
    val story: Story,
    val collection: Collection2,
    val characters: List<Character>,
    var gameQuest: String? = null
) {
    /**
     * Equality and hash use only the story uuid, so intros for the same story are equal even when
     * characters or gameQuest differ.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is IntroModel) {
            other.story.uuid == story.uuid
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return story.uuid.hashCode()
    }
}
