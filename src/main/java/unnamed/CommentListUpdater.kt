/*
 * Updates the like count and liked flag of one entry inside a list held by a feed or comment
 * screen, in place. An instance is itself a one-argument function. It is built with the source of
 * the new values, the uuid of the entry to change and a mode byte, then invoked with the list,
 * whose element type must match the mode. Each mode finds the entry by uuid at a different depth
 * of nesting and rebuilds it through data-class copies, so every field except likeCount and liked
 * keeps its value. Nothing is returned; the caller sees the change through the same list object.
 */
@file:OptIn(kotlin.ExperimentalStdlibApi::class)

package unnamed

import unnamed.CommentListItem32 as CommentListItem
import unnamed.CommentThreadItem as FeedItem

/**
 * update supplies the new likeCount and liked values; uuid is compared with a comment, discuss or
 * moment uuid depending on mode; mode picks which list element type invoke expects.
 */
class CommentListUpdater(val update: ActionCallback3, val uuid: String, val mode: Byte) : (Any?) -> Unit {

    /**
     * Takes the same three fields with uuid first, so either argument order builds an identical
     * updater.
     */
    constructor(uuid: String, update: ActionCallback3, mode: Byte) : this(update, uuid, mode)

    /**
     * items is cast unchecked to a MutableList of the element type for the current mode; when no
     * entry matches, the list is left untouched.
     */
    override fun invoke(items: Any?) {
        when (mode.toInt()) {
            0 -> {
                val list = items as MutableList<FeedItem>
                // Unlike the other modes, this walks the whole list and replaces every wrapper
                // whose top comment has the uuid, not only the first; size is read once, which
                // holds because only set is called and the list never changes length.
                var i = 0
                val size = list.size
                while (i < size) {
                    val item = list[i]
                    if (item is FeedItem.CommentItemWrapper) {
                        val entry = item.thread
                        if (entry.top.detail.comment.uuid == uuid) {
                            val topComment = entry.top
                            val detail = topComment.detail
                            val comment = detail.comment
                            // Copies through thread, top comment, detail and comment, so the list
                            // gets a new object with only likeCount and liked changed; e.g. a
                            // match at index 2 with update.likeCount 5 puts at index 2 a wrapper
                            // whose comment shows 5.
                            val updated = entry.copy(top =
                                topComment.copy(
                                    detail = detail.copy(
                                        comment = comment.copy(
                                            likeCount = update.likeCount,
                                            liked = update.liked
                                        )
                                    )
                                )
                            )
                            list[i] = FeedItem.CommentItemWrapper(updated)
                        }
                    }
                    i++
                }
            }
            1 -> {
                val list = items as MutableList<CommentListItem>
                // Only the first Comment element with this uuid is replaced; other element kinds
                // fail the type check and are skipped.
                val index = list.indexOfFirst { it is CommentListItem.Comment && it.entry.detail.comment.uuid == uuid }
                if (index != -1) {
                    val item = list[index] as CommentListItem.Comment
                    val entry = item.entry
                    val detail = entry.detail
                    val comment = detail.comment
                    val updated = entry.copy(
                        detail = detail.copy(
                            comment = comment.copy(
                                likeCount = update.likeCount,
                                liked = update.liked
                            )
                        )
                    )
                    list[index] = CommentListItem.Comment(updated)
                }
            }
            2 -> {
                val list = items as MutableList<MomentFeedItem>
                // Elements that are not DiscussItem yield null here and never match, so only
                // discuss entries are found, by their discuss uuid.
                val index =
                    list.indexOfFirst { (it as? MomentFeedItem.DiscussItem)?.discussComposite?.discuss?.uuid == uuid }
                if (index != -1) {
                    val item = list[index]
                    (item as? MomentFeedItem.DiscussItem)?.let { discussItem ->
                        list[index] =
                            discussItem.applyFlags(update.likeCount, update.liked)
                    }
                }
            }
            3 -> {
                val list = items as MutableList<MomentFeedItem>
                // Matches on the moment uuid that every MomentFeedItem exposes, so any item kind
                // can be updated here, unlike mode 2.
                val index = list.indexOfFirst { it.moment.uuid == uuid }
                if (index != -1) {
                    val item = list[index]
                    list[index] = item.copyWithFlags(update.likeCount, update.liked)
                }
            }
            4 -> {
                val list = items as MutableList<ProfileMomentModel>
                val index =
                    list.indexOfFirst { (it.model as? MomentFeedItem.DiscussItem)?.discussComposite?.discuss?.uuid == uuid }
                if (index != -1) {
                    val profileModel = list[index]
                    val discussItem = profileModel.model as? MomentFeedItem.DiscussItem
                    if (discussItem != null) list[index] =
                        profileModel.copy(model = discussItem.applyFlags(update.likeCount, update.liked))
                }
            }
            5 -> {
                val list = items as MutableList<ProfileMomentModel>
                val index = list.indexOfFirst { it.model.moment.uuid == uuid }
                if (index != -1) {
                    list[index] = list[index].let { it.copy(model = it.model.copyWithFlags(update.likeCount, update.liked)) }
                }
            }
            // Runs the same steps as mode 1.
            6 -> {
                val list = items as MutableList<CommentListItem>
                val index = list.indexOfFirst { it is CommentListItem.Comment && it.entry.detail.comment.uuid == uuid }
                if (index != -1) {
                    val item = list[index] as CommentListItem.Comment
                    val entry = item.entry
                    val detail = entry.detail
                    val comment = detail.comment
                    val updated = entry.copy(
                        detail = detail.copy(
                            comment = comment.copy(
                                likeCount = update.likeCount,
                                liked = update.liked
                            )
                        )
                    )
                    list[index] = CommentListItem.Comment(updated)
                }
            }
            else -> {
                // Any mode value not handled above, negative ones included, behaves as mode 3.
                val list = items as MutableList<MomentFeedItem>
                val index = list.indexOfFirst { it.moment.uuid == uuid }
                if (index != -1) {
                    val item = list[index]
                    list[index] = item.copyWithFlags(update.likeCount, update.liked)
                }
            }
        }
    }
}
