/*
 * Holds a story with its collection, characters and an optional game quest. equals and hashCode
 * use only story.uuid, so two models of the same story are equal even when their other fields
 * differ.
 */
package unnamed

class IntroModel(
    val story: Story,
    val collection: Collection2,
    val characters: List<AiCharacterData>,
    var gameQuest: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (other is IntroModel) {
            return story.uuid == other.story.uuid
        }
        return this === other
    }

    override fun hashCode() = story.uuid.hashCode()
    override fun toString(): String {
        return "IntroModel(story=$story, collection=$collection, characters=$characters, gameQuest=$gameQuest)"
    }
}
