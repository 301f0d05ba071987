/*
 * Builds display composites for feed entries: each builder looks up one entity by uuid in
 * caller-supplied maps and joins it with its author and related records taken from other maps. The
 * object keeps no state and only reads the maps, so all needed records must be loaded before a
 * builder is called. A builder returns null when its primary entity is missing, and most also
 * return null when the author is missing. Optional parts such as parents, replies, tags, roles and
 * badges become null when they can't be found.
 */
package app.feed.assembly

import unnamed.CollectionBean as Collection2
import app.data.story.Story
import app.data.story.StoryState
import unnamed.CollectionRole
import app.comment.AdSlot2
import unnamed.DiscussBean as Discuss
import app.feed2.MomentComposite
import unnamed.CardComposite as StoryCard
import unnamed.CardBean as StoryItem
import unnamed.StoryBean
import unnamed.StoryComposite
import unnamed.UserBean
import unnamed.Moment
import app.model.tag.Tag
import app.user.UserProfile
import comment.CommentComposite
import comment.CommentUser
import feed3.Comment
import unnamed.DiscussComposite

object FeedItemAssembler {


  /**
   * Needs no author; returns null only when the card itself is absent.
   */
  fun buildCard(
      cardUuid: String,
      cardMap: Map<String, StoryItem>,
      collectionMap: Map<String, Collection2>
  ): StoryCard? {
    val card = cardMap[cardUuid] ?: return null
    // The collection is looked up only when the card has a collectionUuid, and it stays null if
    // that uuid is not in collectionMap.
    return StoryCard(card, card.collectionUuid?.let { collectionMap[it] })
  }

  fun buildCollection(
      collectionUuid: String,
      collectionMap: Map<String, Story>,
      userMap: Map<String, UserProfile>,
      tagMap: Map<String, Tag>? = null
  ): StoryState? {
    val story = collectionMap[collectionUuid] ?: return null
    val author = userMap[story.authorUuid] ?: return null
    val writerUuids = story.writerUuids
    // Only the first five co-writers are resolved.
    val coWriters = if (writerUuids.isNullOrEmpty())
      null
    else
      ArrayList<UserProfile>().apply {
        // The limit applies to list positions, not to found users, so writers missing from userMap
        // within the first five leave fewer than five entries. If none resolve, the result is an
        // empty list rather than null.
        for (i in writerUuids.indices) {
          if (i >= 5) break
          val writer = userMap[writerUuids[i]]
          if (writer != null) add(writer)
        }
      }
    // Tags are null when tagMap is null or empty or the story lists none; unknown tag uuids are
    // skipped, so the list may end up empty.
    val loadedTags = if (tagMap.isNullOrEmpty())
      null
    else {
      val tagUuids = story.tagUuids
      if (tagUuids.isNullOrEmpty()) null
      else ArrayList<Tag>().apply {
        for (i in tagUuids.indices) {
          val tag = tagMap[tagUuids[i]]
          if (tag != null) add(tag)
        }
      }
    }
    return StoryState(story, author, coWriters, loadedTags)
  }

  fun buildComment(
      commentUuid: String,
      commentMap: Map<String, Comment>,
      userMap: Map<String, UserProfile>,
      fansBadgeMap: Map<String, String>? = null
  ): AdSlot2? {
    val comment = commentMap[commentUuid] ?: return null
    // Lucky-board entries carry no real author.
    if (comment.type == "multiple_lucky_board") {
      // This return comes before the author, parent and badge lookups, so this composite never has
      // a parent or a badge.
      return AdSlot2(comment, UserProfile())
    }
    val author = userMap[comment.authorUuid] ?: return null
    val parentRef = comment.replyCommentUuid
    // A missing parent comment yields null, and parentUser is null when either the parent or its
    // author can't be found.
    val parent = if (parentRef.isNullOrEmpty()) null else commentMap[parentRef]
    val parentUser = if (parent != null) userMap[parent.authorUuid] else null
    val composite = AdSlot2(comment, author, parent, parentUser)
    // The badge is keyed by the resolved author's uuid; with no badge map or no entry, text is
    // null.
    composite.text = fansBadgeMap?.get(author.uuid)
    return composite
  }

  fun buildDiscussion(
      discussUuid: String,
      discussMap: Map<String, Discuss>,
      storyMap: Map<String, StoryBean>?,
      collectionMap: Map<String, Collection2>?,
      userMap: Map<String, UserBean>,
      roleMap: Map<String, CollectionRole>? = null,
      fansBadgeMap: Map<String, String>? = null
  ): DiscussComposite? {
    val discuss = discussMap[discussUuid] ?: return null
    if (discuss.type != "normal") return null
    // DiscussComposite needs its author, so a missing author drops the discussion (as CollectionParser.buildComicBundle).
    val author = userMap[discuss.authorUuid] ?: return null
    // The story part is attempted only when both storyMap and collectionMap are non-empty.
    val storyItem = if (storyMap.isNullOrEmpty() || collectionMap.isNullOrEmpty()) null
    else StoryComposite.fromMaps(discuss.storyUuid, storyMap, null, collectionMap, userMap)
    val badge = if (fansBadgeMap.isNullOrEmpty()) null else fansBadgeMap[discuss.authorUuid]
    val role = if (roleMap.isNullOrEmpty()) null else roleMap[discuss.roleUuid]
    return DiscussComposite(discuss, author, role, badge, storyItem)
  }

  fun buildMoment(
      momentUuid: String,
      momentMap: Map<String, Moment>,
      userMap: Map<String, UserProfile>
  ): MomentComposite? {
    val moment = momentMap[momentUuid] ?: return null
    val author = userMap[moment.authorUuid] ?: return null
    return MomentComposite(moment, author)
  }

  fun buildCommentWithReply(
      commentUuid: String,
      userMap: Map<String, UserProfile>,
      commentMap: Map<String, Comment>,
      fansBadgeMap: Map<String, String>?
  ): CommentComposite? {
    val comment = commentMap[commentUuid] ?: return null
    val author = userMap[comment.authorUuid] ?: return null
    val top = CommentUser(comment, author, fansBadgeMap?.get(comment.authorUuid))
    var reply: CommentUser? = null
    val replyRef = comment.replyCommentUuid
    // Only a null reference is checked here. The reply is kept only when both the replied comment
    // and its author resolve; otherwise the composite holds the top comment alone.
    if (replyRef != null) {
      val replyComment = commentMap[replyRef]
      if (replyComment != null) {
        val replyAuthor = userMap[replyComment.authorUuid]
        if (replyAuthor != null) {
          reply = CommentUser(replyComment, replyAuthor, fansBadgeMap?.get(replyComment.authorUuid))
        }
      }
    }
    return CommentComposite(top, reply)
  }
}
