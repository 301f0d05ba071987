package unnamed

/**
 * What the AI quest offers after a successful ending: the next chapter of the collection, or,
 * after its last chapter, a story the server recommends.
 */
data class QuestRoleInfo(
    val storyComposite: StoryComposite,
    val isLastChapter: Boolean,
)
