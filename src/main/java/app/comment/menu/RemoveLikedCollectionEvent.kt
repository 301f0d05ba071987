/*
 * Wraps the story item whose liked collection is to be removed.
 */
package app.comment.menu

import app.discuss.StoryItem

@JvmInline
value class RemoveLikedCollectionEvent(val storyComposite: StoryItem)
