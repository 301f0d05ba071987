/*
 * Event carrying the story composite whose liked collection was removed.
 */
package unnamed

data class RemoveLikedCollectionEvent(val storyComposite: StoryComposite)
