/*
 * Sealed set of item variants, so a `when` over CollectionItemModel can be exhaustive without an
 * else branch.
 */
package discovery

import app.discuss.StoryItem
import app.story.Collection2
import unnamed.CollectionRole

sealed class CollectionItemModel {
  data class CollectionRoleModel(
      val role: CollectionRole,
      val collection: Collection2,
      val score: Long
  ) : CollectionItemModel()

  data class CollectionMonthTicketModel(
      val storyComposite: StoryItem,
      val score: Long
  ) : CollectionItemModel()

  /**
   * This is the only variant without a score; the two role variants carry a role and a collection
   * instead of a story item.
   */
  data class CollectionModel(val storyComposite: StoryItem) : CollectionItemModel()

  data class CollectionUpdateWordsModel(
      val storyComposite: StoryItem,
      val score: Long,
      val periodText: String
  ) : CollectionItemModel()

  data class CollectionRoleHeaderModel(
      val role: CollectionRole,
      val collection: Collection2,
      val score: Long
  ) : CollectionItemModel()
}
