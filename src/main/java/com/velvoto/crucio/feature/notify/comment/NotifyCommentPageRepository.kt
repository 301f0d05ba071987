/*
 * Turns a page of comment notifications from UgcApi into display models. getPageData requests the
 * "comment" notification page and maps each response through convertPage. convertPage calls
 * insertToDatabase before any lookup. It then walks the page's uuids through the inherited notify,
 * user, comment and target maps, keeping only four comment types. Any item whose user, comment or
 * target cannot be resolved is dropped silently, not reported as an error.
 */
package com.velvoto.crucio.feature.notify.comment

import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.BaseNotifyPageRepository
import unnamed.CommentComposite
import unnamed.DiscussionComposite
import unnamed.DiscussionCompositeProcessor
import app.feed2.MomentComposite
import unnamed.NotifyBean
import unnamed.NotifyCommentModel
import unnamed.NotifyPageResponse
import unnamed.PageLoadResult
import unnamed.StoryComposite
import unnamed.UserBean

class NotifyCommentPageRepository : BaseNotifyPageRepository() {
    companion object {
        /**
         * Accepts only the four types that buildItem has a branch for, so any other type string is
         * removed before building.
         */
        private fun isSupportedType(fx: NotifyBean): Boolean = when (fx.type()) {
            "moment_comment_new",
            "story_comment_new",
            "collection_discussion_comment_new",
            "dialog_comment_new",
            -> true

            else -> false
        }

        private fun findNotify(repository: NotifyCommentPageRepository, uuid: String): NotifyBean? {
            return repository.notifyMap()[uuid]
        }

        /**
         * Returns null when the user, the comment or the comment's target is missing, so one
         * broken reference removes a single item instead of failing the whole page.
         */
        private fun buildItem(
            repository: NotifyCommentPageRepository,
            notify: NotifyBean,
        ): NotifyCommentModel? {
            val user: UserBean = repository.userMap()[notify.userUuid()] ?: return null
            val comment: CommentComposite = repository.findComment(notify.commentUuid()) ?: return null

            return when (notify.type()) {
                "moment_comment_new" -> {
                    // The comment's targetUuid names the parent item; for a moment comment it is
                    // looked up as a moment.
                    val moment: MomentComposite = repository.findMoment(comment.comment().targetUuid()) ?: return null
                    NotifyCommentModel.createMoment(notify, user, moment, comment)
                }

                "story_comment_new" -> {
                    val story: StoryComposite = StoryComposite.create(
                        comment.comment().targetUuid(),
                        repository.storyMap(),
                        repository.storyExtraMap(),
                        repository.collectionMap(),
                        repository.userMap(),
                    ) ?: return null
                    NotifyCommentModel.createStory(notify, user, story, comment)
                }

                "collection_discussion_comment_new" -> {
                    val discussion: DiscussionComposite = DiscussionCompositeProcessor.buildComposite(
                        comment.comment().targetUuid(),
                        repository.discussionMap(),
                        repository.storyMap(),
                        repository.collectionMap(),
                        repository.userMap(),
                        repository.discussionExtraMap(),
                    ) ?: return null
                    NotifyCommentModel.createCollectionDiscussion(notify, user, discussion, comment)
                }

                "dialog_comment_new" -> {
                    // Dialog comments resolve their target the same way as story comments, through
                    // StoryComposite, and differ only in the model factory used.
                    val story: StoryComposite = StoryComposite.create(
                        comment.comment().targetUuid(),
                        repository.storyMap(),
                        repository.storyExtraMap(),
                        repository.collectionMap(),
                        repository.userMap(),
                    ) ?: return null
                    NotifyCommentModel.createDialog(notify, user, story, comment)
                }

                else -> null
            }
        }
    }

    suspend fun getPageData(pageKey: String): Flow<PageLoadResult> {
        return UgcApi.notifyPage("comment", pageKey)
            .map { convertPage(it) }
    }

    fun convertPage(responseBean: NotifyPageResponse): PageLoadResult {
        // Runs before the lookups below, which read the repository's maps.
        insertToDatabase(responseBean)

        val notifyUuidKeys = responseBean.page().uuids()
        // Keeps the server's uuid order while dropping failures; e.g. uuids [a, b, c], where b has
        // an unsupported type and c's user is missing, yield only [a].
        val items: List<NotifyCommentModel> = notifyUuidKeys.asSequence()
            .mapNotNull { findNotify(this, it) }
            .filter { isSupportedType(it) }
            .mapNotNull { buildItem(this, it) }
            .toList()

        // Cursor and hasMore come straight from the response page even when every item was
        // dropped, so paging can continue past an empty result.
        return PageLoadResult(
            items = items,
            cursor = responseBean.page().cursor(),
            hasMore = responseBean.page().hasMore(),
        )
    }
}
