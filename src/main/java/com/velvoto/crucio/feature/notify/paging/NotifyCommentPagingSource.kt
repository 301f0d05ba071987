/*
 * Loads pages of comment notifications for the Paging library. Each load fetches one page from
 * UgcApi on the IO dispatcher and indexes every entity list in the response by uuid. It then walks
 * the page's notification uuids in order and keeps the supported comment types. Each kept
 * notification is joined with its sender, its comment and the entity the comment targets. Items
 * whose pieces cannot be resolved are dropped, so a page can hold fewer items than the server
 * listed. The server cursor becomes the next key while more data exists, and any exception is
 * returned as LoadResult.Error.
 */
package com.velvoto.crucio.feature.notify.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import unnamed.CollectionParser
import unnamed.CommentEntry
import unnamed.VideoHighlightComposite
import unnamed.MomentFeedItem
import unnamed.NotificationItem
import unnamed.StoryComposite
import unnamed.ValueHolder

class NotifyCommentPagingSource : PagingSource<String, NotificationItem.CommentNotification>() {
    /**
     * Returning null means a refresh calls load with a null key rather than resuming near the
     * current scroll position.
     */
    override fun getRefreshKey(state: PagingState<String, NotificationItem.CommentNotification>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, NotificationItem.CommentNotification> {
        return try {
            // Null on the initial load and on refresh; afterwards it is the cursor passed as
            // nextKey by the previous page.
            val key = params.key
            withContext(Dispatchers.IO) {
                // first() takes only the first emission of the flow, so each load makes a single
                // request.
                val response = UgcApi.getNotifyPage("comment", key).first()
                // associateByTo overwrites on duplicate uuids, so the last item with a given uuid
                // wins, and LinkedHashMap keeps the response order.
                val notifyMessageMap = response.notifies.associateByTo(LinkedHashMap()) { it.uuid }
                val commentMap = response.comments.associateByTo(LinkedHashMap()) { it.uuid }
                val xUserMap = response.xusers.associateByTo(LinkedHashMap()) { it.uuid }
                // Each user is combined with the xusers entry of the same uuid before indexing; a
                // user with no match gets withStats(null).
                val userMap = response.users.map {
                    it.withStats(xUserMap[it.uuid])
                }.associateByTo(LinkedHashMap()) { it.uuid }
                val collectionMap = response.collections.associateByTo(LinkedHashMap()) { it.uuid }
                val storyMap = response.stories.associateByTo(LinkedHashMap()) { it.uuid }
                val xStoryMap = response.xstories.associateByTo(LinkedHashMap()) { it.uuid }
                val momentMap = response.moments.associateByTo(LinkedHashMap()) { it.uuid }
                val discussMap = response.discusses.associateByTo(LinkedHashMap()) { it.uuid }
                val roleMap = response.collectionRoles.associateByTo(LinkedHashMap()) { it.uuid }
                val aiCharacterMap = response.aiCharacters.associateByTo(LinkedHashMap()) { it.uuid }
                val highlightMap = response.highlights.associateByTo(LinkedHashMap()) { it.uuid }
                val videoMap = response.videos.associateByTo(LinkedHashMap()) { it.uuid }

                // page.list holds notification uuids in display order; the mapNotNull below skips
                // uuids absent from notifies before the type filter runs.
                val pageBean = response.page
                // Keep only the comment notification types this page can display
                val messageList = pageBean.list.mapNotNull { notifyMessageMap[it] }.filter { notify ->
                    when (notify.type) {
                        "moment_comment_new",
                        "story_highlight_comment_new",
                        "story_comment_new",
                        "collection_discussion_comment_new",
                        "ai_character_comment_new",
                        "dialog_comment_new",
                            -> true

                        else -> false
                    }
                }

                // A notification survives only if its sender is in userMap, its comment entry
                // builds and its target resolves. For example, 20 listed uuids with 3 unsupported
                // types and 2 missing targets yield a page of 15 items.
                val list = messageList.mapNotNull { notify ->
                    val user = userMap[notify.fromUserUuid] ?: return@mapNotNull null

                    // Resolves the notification's comment uuid against the comment and user maps;
                    // a null result drops this notification.
                    val entry = CommentEntry.createFromLinkedMaps(notify.commentUuid, userMap, commentMap) ?: return@mapNotNull null

                    when (notify.type) {
                        "moment_comment_new" -> {
                            // The comment's targetUuid names the moment it was left on; building
                            // that moment also draws on the story, collection and AI character
                            // maps.
                            val momentComment = entry.detail.comment
                            MomentFeedItem.MomentEntry.parse(
                                momentComment.targetUuid,
                                momentMap,
                                userMap,
                                storyMap,
                                xStoryMap,
                                collectionMap,
                                aiCharacterMap
                            )?.let { moment ->
                                NotificationItem.CommentNotification.CommentMomentNotification(notify, user, entry, moment)
                            }
                        }
                        "story_highlight_comment_new" -> {
                            val highlightComment = entry.detail.comment
                            // A highlight comment's target is resolved together with its story,
                            // collection, user and video data.
                            VideoHighlightComposite.resolve(
                                highlightComment.targetUuid,
                                highlightMap,
                                storyMap,
                                collectionMap,
                                userMap,
                                videoMap
                            )?.let { highlight ->
                                NotificationItem.CommentNotification.CommentHighlightNotification(notify, user, entry, highlight)
                            }
                        }
                        "story_comment_new" -> {
                            // Story comments resolve their target from the story, extended story,
                            // collection and user maps.
                            val storyComment = entry.detail.comment
                            StoryComposite.fromMaps(
                                storyComment.targetUuid,
                                storyMap,
                                xStoryMap,
                                collectionMap,
                                userMap
                            )?.let { story ->
                                NotificationItem.CommentNotification.CommentStoryNotification(notify, user, entry, story)
                            }
                        }
                        "collection_discussion_comment_new" -> {
                            // Discussion comments resolve their target through the discuss, story,
                            // collection, user and role maps.
                            val discussComment = entry.detail.comment
                            CollectionParser.buildComicBundleFromInstance(
                                discussComment.targetUuid,
                                discussMap,
                                storyMap,
                                collectionMap,
                                userMap,
                                roleMap
                            )?.let { discuss ->
                                NotificationItem.CommentNotification.CommentDiscussNotification(notify, user, entry, discuss)
                            }
                        }
                        "ai_character_comment_new" -> {
                            val aiCharacterComment = entry.detail.comment
                            // This branch looks up its target directly in aiCharacterMap; an
                            // unknown uuid drops the notification.
                            val aiCharacter = aiCharacterMap[aiCharacterComment.targetUuid] ?: return@mapNotNull null

                            NotificationItem.CommentNotification.CommentAiCharacterNotification(notify, user, entry, aiCharacter)
                        }
                        "dialog_comment_new" -> {
                            val dialogComment = entry.detail.comment
                            // Dialog comments resolve their target the same way as story comments
                            // but are wrapped as CommentDialogNotification.
                            StoryComposite.fromMaps(
                                dialogComment.targetUuid,
                                storyMap,
                                xStoryMap,
                                collectionMap,
                                userMap
                            )?.let { dialog ->
                                NotificationItem.CommentNotification.CommentDialogNotification(notify, user, entry, dialog)
                            }
                        }
                        else -> null
                    }
                }

                // The holder carries the built list as value, the server cursor as label and
                // hasMore as flag.
                val result = ValueHolder(list, pageBean.cursor, pageBean.hasMore)
                // prevKey is null, so paging never loads backward; nextKey is the cursor only
                // while hasMore is true, and null ends the list.
                LoadResult.Page(result.value, null, result.label.takeIf { result.flag })
            }
        } catch (e: Exception) {
            // Network and parsing failures are reported to Paging as this load's error instead of
            // being thrown.
            LoadResult.Error(e)
        }
    }
}
