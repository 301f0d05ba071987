/*
 * Loads one page of system notifications from a cursor-paged endpoint for Paging 3. Each response
 * carries notifications and related entities in separate lists, so `load` first indexes every list
 * by `uuid` into its own map. It then walks the page's ordered list of notification ids, joins
 * each notification with its sender and target through those maps, and builds a typed
 * `NotificationItem`. Entries that cannot be fully resolved are dropped, and the response cursor
 * becomes the next page key.
 */
package com.velvoto.crucio.feature.notify.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import unnamed.AiCharacterBean
import unnamed.CollectionBean
import unnamed.CollectionParser
import unnamed.CommentBean
import unnamed.CommentEntryModel
import unnamed.DiscussBean
import unnamed.HighlightItem
import unnamed.MomentBean
import unnamed.MomentFeedItem
import unnamed.NotificationItem
import unnamed.NotifyMessage
import unnamed.RoleBean
import unnamed.RoleTagBean
import unnamed.RoleTagComposite
import unnamed.StoryBean
import unnamed.StoryComposite
import unnamed.VideoBean
import unnamed.VideoHighlightBean
import unnamed.XStoryBean
import unnamed.XUser

/**
 * Paging source keyed by an opaque cursor string from the server; a null key means the first page.
 */
class NotifySystemPagingSource : PagingSource<String, NotificationItem>() {
    /**
     * Returning null makes a refresh load again with a null key, so a refresh always starts from
     * the newest page instead of near the user's scroll position.
     */
    override fun getRefreshKey(state: PagingState<String, NotificationItem>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, NotificationItem> {
        // On the initial load or a refresh this is null, and it is passed unchanged to the API as
        // the cursor.
        val key = params.key

        return try {
            // The network call and all the map building run on the IO dispatcher, off the caller's
            // thread.
            withContext(Dispatchers.IO) {
                // `first()` takes only the first emission of the returned flow. If the flow
                // completes without emitting, it throws `NoSuchElementException`, which the catch
                // below turns into an error result.
                val bean = UgcApi.getNotifyPage("system", key).first()

                // Every lookup map is keyed by `uuid` and is a `LinkedHashMap`, which keeps the
                // response order. If a `uuid` repeats, the later bean replaces the earlier value
                // but keeps the first one's position.
                val notifiesMap = LinkedHashMap<String, NotifyMessage>()
                bean.notifies.forEach {
                    notifiesMap[it.uuid] = it
                }

                val commentsMap = LinkedHashMap<String, CommentBean>()
                bean.comments.forEach {
                    commentsMap[it.uuid] = it
                }

                val xusersMap = LinkedHashMap<String, XUser>()
                bean.xusers.forEach {
                    xusersMap[it.uuid] = it
                }

                // Each user is paired with the `XUser` that has the same `uuid`. When no match
                // exists, `withStats` receives null. The result keeps the user list's order.
                val usersMap = bean.users.map {
                    it.withStats(xusersMap[it.uuid])
                }.associateByTo(LinkedHashMap()) { it.uuid }

                val collectionMap = LinkedHashMap<String, CollectionBean>()
                bean.collections.forEach {
                    collectionMap[it.uuid] = it
                }

                val storiesMap = LinkedHashMap<String, StoryBean>()
                bean.stories.forEach {
                    storiesMap[it.uuid] = it
                }

                val xstoriesMap = LinkedHashMap<String, XStoryBean>()
                bean.xstories.forEach {
                    xstoriesMap[it.uuid] = it
                }

                val moemntMap = LinkedHashMap<String, MomentBean>()
                bean.moments.forEach {
                    moemntMap[it.uuid] = it
                }

                val discussMap = LinkedHashMap<String, DiscussBean>()
                bean.discusses.forEach {
                    discussMap[it.uuid] = it
                }

                val roleTagMap = LinkedHashMap<String, RoleTagBean>()
                bean.collectionRoleTags.forEach {
                    roleTagMap[it.uuid] = it
                }

                val roleMap = LinkedHashMap<String, RoleBean>()
                bean.collectionRoles.forEach {
                    roleMap[it.uuid] = it
                }

                val aiCharacterMap = LinkedHashMap<String, AiCharacterBean>()
                bean.aiCharacters.forEach {
                    aiCharacterMap[it.uuid] = it
                }

                val highlightMap = LinkedHashMap<String, VideoHighlightBean>()
                bean.highlights.forEach {
                    highlightMap[it.uuid] = it
                }

                val videoMap = LinkedHashMap<String, VideoBean>()
                bean.videos.forEach {
                    videoMap[it.uuid] = it
                }

                // `page.list` holds only notification ids in display order. `mapNotNull` drops
                // every id whose item resolves to null, so a page can hold fewer items than ids,
                // and even none, without ending paging.
                val items = bean.page.list.mapNotNull { notifyUuid ->
                    val notify = notifiesMap[notifyUuid]
                    val fromUser = notify?.let {
                        usersMap[it.fromUserUuid]
                    }
                    // A notification is skipped when its id is not in `notifies` or its
                    // `fromUserUuid` has no user in this response. Every branch below can
                    // therefore rely on a non-null sender.
                    if (notify == null || fromUser == null) {
                        return@mapNotNull null
                    }

                    // The type string selects a builder. `followed` needs only the notification
                    // and sender, and any type not listed falls through to `SystemNotification`,
                    // so new server types still show up instead of being dropped.
                    when (notify.type) {
                        "collection_discussion_liked" -> {
                            CollectionParser.buildComicBundleFromInstance(
                                notify.targetUuid,
                                discussMap,
                                storiesMap,
                                collectionMap,
                                usersMap,
                                roleMap
                            )?.let {
                                // Each builder returns null when the maps lack a needed entity,
                                // and the `?.let` then yields null, so the notification is
                                // dropped.
                                NotificationItem.BasicNotification.DiscussNotification(notify, fromUser, it)
                            }
                        }

                        "collection_discussion_comment_liked" -> {
                            // Comment-like types resolve the comment from `commentUuid` first.
                            // They find the liked content through that comment's own `targetUuid`,
                            // not the notification's `targetUuid`, so a missing comment drops the
                            // item before the content is looked up.
                            CommentEntryModel.createFromLinkedMaps(notify.commentUuid, usersMap, commentsMap)?.let { commentEntryModel ->
                                CollectionParser.buildComicBundleFromInstance(
                                    commentEntryModel.detail.comment.targetUuid,
                                    discussMap,
                                    storiesMap,
                                    collectionMap,
                                    usersMap,
                                    roleMap
                                )?.let {
                                    NotificationItem.BasicNotification.DiscussCommentNotification(notify, fromUser, it, commentEntryModel)
                                }
                            }
                        }

                        "collection_role_tag_liked" -> {
                            // An empty `targetUuid` short-circuits to null and drops the item
                            // without calling the composer; a null is passed as the composer's
                            // last argument.
                            if (notify.targetUuid.isNotEmpty()) {
                                RoleTagComposite.composeFromMaps(notify.targetUuid, roleTagMap, usersMap, null)?.let {
                                    NotificationItem.BasicNotification.RoleTagNotification(notify, fromUser, it)
                                }
                            } else {
                                null
                            }
                        }

                        "story_liked" -> {
                            // A story is assembled from the story, extended story, collection and
                            // user maps, all keyed by the notification's target id.
                            StoryComposite.fromMaps(notify.targetUuid, storiesMap, xstoriesMap, collectionMap, usersMap)?.let {
                                NotificationItem.BasicNotification.StoryNotification(notify, fromUser, it)
                            }
                        }

                        "story_comment_liked" -> {
                            // Same two-step resolution as the other comment types: comment first,
                            // then the story that the comment targets.
                            CommentEntryModel.createFromLinkedMaps(notify.commentUuid, usersMap, commentsMap)?.let { commentEntryModel ->
                                StoryComposite.fromMaps(commentEntryModel.detail.comment.targetUuid, storiesMap, xstoriesMap, collectionMap, usersMap)?.let {
                                    NotificationItem.BasicNotification.StoryCommentNotification(notify, fromUser, it, commentEntryModel)
                                }
                            }
                        }

                        "dialog_comment_liked" -> {
                            // Dialog comment likes resolve their target as a story, the same way
                            // as story comment likes; only the resulting item type differs.
                            CommentEntryModel.createFromLinkedMaps(notify.commentUuid, usersMap, commentsMap)?.let { commentEntryModel ->
                                StoryComposite.fromMaps(commentEntryModel.detail.comment.targetUuid, storiesMap, xstoriesMap, collectionMap, usersMap)?.let {
                                    NotificationItem.BasicNotification.DialogCommentNotification(notify, fromUser, it, commentEntryModel)
                                }
                            }
                        }

                        "moment_liked" -> {
                            // A moment can reference stories, collections and AI characters, so
                            // all of those maps are handed to the parser.
                            MomentFeedItem.MomentEntry.parse(notify.targetUuid, moemntMap, usersMap, storiesMap, xstoriesMap, collectionMap, aiCharacterMap)?.let {
                                NotificationItem.BasicNotification.MomentNotification(notify, fromUser, it)
                            }
                        }

                        "moment_comment_liked" -> {
                            CommentEntryModel.createFromLinkedMaps(notify.commentUuid, usersMap, commentsMap)?.let { commentEntryModel ->
                                MomentFeedItem.MomentEntry.parse(
                                    commentEntryModel.detail.comment.targetUuid,
                                    moemntMap,
                                    usersMap,
                                    storiesMap,
                                    xstoriesMap,
                                    collectionMap,
                                    aiCharacterMap
                                )?.let {
                                    NotificationItem.BasicNotification.MomentCommentNotification(notify, fromUser, it, commentEntryModel)
                                }
                            }
                        }

                        "ai_character_liked" -> {
                            // AI character likes need only a direct map hit on `targetUuid`; no
                            // composite is built.
                            aiCharacterMap[notify.targetUuid]?.let { aiCharacterBean ->
                                NotificationItem.BasicNotification.AiCharacterNotification(notify, fromUser, aiCharacterBean)
                            }
                        }

                        "ai_character_comment_liked" -> {
                            // The comment's `targetUuid` must match a key in `aiCharacterMap`, or
                            // the item is dropped.
                            CommentEntryModel.createFromLinkedMaps(notify.commentUuid, usersMap, commentsMap)?.let { commentEntryModel ->
                                aiCharacterMap[commentEntryModel.detail.comment.targetUuid]?.let { aiCharacterBean ->
                                    NotificationItem.BasicNotification.AiCharacterCommentNotification(notify, fromUser, aiCharacterBean, commentEntryModel)
                                }
                            }
                        }

                        "ai_character_followed" -> {
                            // Built like the AI character like branch, but it produces the
                            // followed variant.
                            aiCharacterMap[notify.targetUuid]?.let { aiCharacterBean ->
                                NotificationItem.BasicNotification.AiCharacterFollowedNotification(notify, fromUser, aiCharacterBean)
                            }
                        }

                        "followed" -> NotificationItem.UserFollowNotification(notify, fromUser)

                        "story_highlight_liked" -> {
                            // A highlight resolves through highlight, story, collection, user and
                            // video maps; a miss in any required map gives null.
                            HighlightItem.resolve(notify.targetUuid, highlightMap, storiesMap, collectionMap, usersMap, videoMap)?.let {
                                NotificationItem.BasicNotification.HighlightNotification(notify, fromUser, it)
                            }
                        }

                        "story_highlight_comment_liked" -> {
                            // The comment is resolved first, then the highlight named by the
                            // comment's `targetUuid`.
                            CommentEntryModel.createFromLinkedMaps(notify.commentUuid, usersMap, commentsMap)?.let { commentEntryModel ->
                                HighlightItem.resolve(commentEntryModel.detail.comment.targetUuid, highlightMap, storiesMap, collectionMap, usersMap, videoMap)?.let {
                                    NotificationItem.BasicNotification.HighlightCommentNotification(notify, fromUser, it, commentEntryModel)
                                }
                            }
                        }

                        else -> NotificationItem.SystemNotification(notify, fromUser)
                    }
                }

                // `prevKey` is always null, so pages are only appended forward. The next key is
                // the response cursor only while `hasMore` is true. For example, `hasMore = false`
                // with cursor "abc" gives a null next key, and paging stops even though a cursor
                // was returned.
                LoadResult.Page(
                    data = items,
                    prevKey = null,
                    nextKey = bean.page.cursor.takeIf { bean.page.hasMore }
                )
            }
        } catch (e: Exception) {
            // Any `Exception` from the request, from `first()` or from a builder becomes an error
            // result, so Paging can surface it and allow a retry instead of crashing.
            LoadResult.Error(e)
        }
    }
}
