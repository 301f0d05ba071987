/*
 * Models each entry of a notification list as one variant of a closed hierarchy. Every variant
 * carries the raw message and the sending user, plus whatever content it points at. Variants fall
 * into three groups: two direct ones, the BasicNotification group and the CommentNotification
 * group. Because the hierarchy is sealed, the compiler can check a `when` over an item for
 * exhaustiveness. Playback info is attached through withAudioPlayer: variants without a comment
 * return themselves, while comment-bearing variants pass the info to their CommentEntryModel and
 * wrap the result in a new item of the same kind, since every property is read-only.
 */
package unnamed

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer

/**
 * Every subclass must supply notify and fromUser, and any other fields are defined per variant.
 */
sealed class NotificationItem {

    abstract val notify: NotifyMessage
    abstract val fromUser: UserBean

    /**
     * Default for variants with nothing to play: it returns the receiver unchanged, so callers can
     * apply it to every item in a list without checking its kind. The inferred return type is
     * NotificationItem.
     */
    open fun withAudioPlayer(audioInfo: SimpleAudioPlayer.AudioInfo) = this

    /**
     * Direct variant with no linked content, so it keeps the no-op withAudioPlayer.
     */
    data class SystemNotification(
        override val notify: NotifyMessage,
        override val fromUser: UserBean
    ) : NotificationItem() {
        /**
         * Replaces only the generated toString with a short label; equals, hashCode and copy are
         * still generated from both constructor properties.
         */
        override fun toString() = "System(notify=$notify, fromUser=$fromUser)"
    }

    /**
     * Like SystemNotification, it holds only the message and the user and inherits the no-op audio
     * step.
     */
    data class UserFollowNotification(
        override val notify: NotifyMessage,
        override val fromUser: UserBean
    ) : NotificationItem() {
        override fun toString() = "UserFollow(notify=$notify, fromUser=$fromUser)"
    }

    /**
     * Each variant in this group links one piece of content. Those holding a comment override
     * withAudioPlayer themselves and repeat the same identity check, so a new comment-bearing
     * variant added here needs its own override, or it keeps the no-op default.
     */
    sealed class BasicNotification : NotificationItem() {

        data class StoryNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            val storyComposite: StoryComposite
        ) : BasicNotification() {
            override fun toString() = "Story(notify=$notify, fromUser=$fromUser, storyComposite=$storyComposite)"
        }

        data class StoryCommentNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            val storyComposite: StoryComposite,
            val commentEntry: CommentEntryModel
        ) : BasicNotification() {
            /**
             * Transforms the comment, then rebuilds the item with every other field carried over
             * unchanged.
             */
            override fun withAudioPlayer(audioInfo: SimpleAudioPlayer.AudioInfo): NotificationItem {
                val entry = commentEntry.transform(audioInfo)
                return when {
                    // The check uses identity, not data equality: an equal but distinct entry
                    // still yields a new item. For example, if transform returns commentEntry
                    // itself, then `item.withAudioPlayer(info) === item` is true.
                    entry === commentEntry -> this
                    else -> StoryCommentNotification(notify, fromUser, storyComposite, entry)
                }
            }

            override fun toString() =
                "StoryComment(notify=$notify, fromUser=$fromUser, storyComposite=$storyComposite, commentEntry=$commentEntry)"
        }

        /**
         * Same shape as StoryNotification, but it points at a HighlightItem instead of a
         * StoryComposite.
         */
        data class HighlightNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            val highlightComposite: HighlightItem
        ) : BasicNotification() {
            override fun toString() = "Highlight(notify=$notify, fromUser=$fromUser, highlightComposite=$highlightComposite)"
        }

        data class HighlightCommentNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            val highlightComposite: HighlightItem,
            val commentEntry: CommentEntryModel
        ) : BasicNotification() {
            /**
             * Same pattern as StoryCommentNotification: only the comment is replaced, and
             * highlightComposite is passed through.
             */
            override fun withAudioPlayer(audioInfo: SimpleAudioPlayer.AudioInfo): NotificationItem {
                val entry = commentEntry.transform(audioInfo)
                return when {
                    entry === commentEntry -> this
                    else -> HighlightCommentNotification(notify, fromUser, highlightComposite, entry)
                }
            }

            override fun toString() =
                "HighlightComment(notify=$notify, fromUser=$fromUser, highlightComposite=$highlightComposite, commentEntry=$commentEntry)"
        }

        /**
         * Holds the same MomentEntry type as MomentNotification below, plus the comment.
         */
        data class MomentCommentNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            val moment: MomentFeedItem.MomentEntry,
            val commentEntry: CommentEntryModel
        ) : BasicNotification() {
            /**
             * Only the comment is swapped; moment is reused as is.
             */
            override fun withAudioPlayer(audioInfo: SimpleAudioPlayer.AudioInfo): NotificationItem {
                val entry = commentEntry.transform(audioInfo)
                return when {
                    entry === commentEntry -> this
                    else -> MomentCommentNotification(notify, fromUser, moment, entry)
                }
            }

            override fun toString() =
                "MomentComment(notify=$notify, fromUser=$fromUser, moment=$moment, commentEntry=$commentEntry)"
        }

        /**
         * Discussion counterpart of StoryNotification, with no comment and hence no audio step.
         */
        data class DiscussNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            val discussComposite: DiscussComposite
        ) : BasicNotification() {
            override fun toString() = "Discuss(notify=$notify, fromUser=$fromUser, discussComposite=$discussComposite)"
        }

        data class DiscussCommentNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            val discussComposite: DiscussComposite,
            val commentEntry: CommentEntryModel
        ) : BasicNotification() {
            /**
             * Same identity check; discussComposite is carried over unchanged.
             */
            override fun withAudioPlayer(audioInfo: SimpleAudioPlayer.AudioInfo): NotificationItem {
                val entry = commentEntry.transform(audioInfo)
                return when {
                    entry === commentEntry -> this
                    else -> DiscussCommentNotification(notify, fromUser, discussComposite, entry)
                }
            }

            override fun toString() =
                "DiscussComment(notify=$notify, fromUser=$fromUser, discussComposite=$discussComposite, commentEntry=$commentEntry)"
        }

        /**
         * Uses the no-op withAudioPlayer, unlike MomentCommentNotification.
         */
        data class MomentNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            val moment: MomentFeedItem.MomentEntry
        ) : BasicNotification() {
            override fun toString() = "Moment(notify=$notify, fromUser=$fromUser, moment=$moment)"
        }

        /**
         * Links an AiCharacterBean and has no comment, so withAudioPlayer returns the receiver.
         */
        data class AiCharacterNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            val aiCharacter: AiCharacterBean,
        ) : BasicNotification() {
            override fun toString() = "AiCharacter(notify=$notify, fromUser=$fromUser, aiCharacter=$aiCharacter)"
        }

        /**
         * Holds a StoryComposite just like StoryCommentNotification and differs from it only in
         * type and label.
         */
        data class DialogCommentNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            val storyComposite: StoryComposite,
            val commentEntry: CommentEntryModel
        ) : BasicNotification() {
            /**
             * Rebuilds as DialogCommentNotification, not StoryCommentNotification, so the
             * variant's kind survives the transform.
             */
            override fun withAudioPlayer(audioInfo: SimpleAudioPlayer.AudioInfo): NotificationItem {
                val entry = commentEntry.transform(audioInfo)
                return when {
                    entry === commentEntry -> this
                    else -> DialogCommentNotification(notify, fromUser, storyComposite, entry)
                }
            }

            override fun toString() =
                "DialogComment(notify=$notify, fromUser=$fromUser, storyComposite=$storyComposite, commentEntry=$commentEntry)"
        }

        /**
         * Same fields as AiCharacterNotification; the two are told apart only by type and label.
         */
        data class AiCharacterFollowedNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            val aiCharacter: AiCharacterBean,
        ) : BasicNotification() {
            override fun toString() = "AiCharacterFollowed(notify=$notify, fromUser=$fromUser, aiCharacter=$aiCharacter)"
        }

        data class AiCharacterCommentNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            val aiCharacter: AiCharacterBean,
            val commentEntry: CommentEntryModel
        ) : BasicNotification() {
            /**
             * Keeps aiCharacter and replaces only the comment when the transform returns a
             * different instance.
             */
            override fun withAudioPlayer(audioInfo: SimpleAudioPlayer.AudioInfo): NotificationItem {
                val entry = commentEntry.transform(audioInfo)
                return when {
                    entry === commentEntry -> this
                    else -> AiCharacterCommentNotification(notify, fromUser, aiCharacter, entry)
                }
            }

            override fun toString() =
                "AiCharacterComment(notify=$notify, fromUser=$fromUser, aiCharacter=$aiCharacter, commentEntry=$commentEntry)"
        }

        /**
         * Links a RoleTagComposite and inherits the no-op audio step.
         */
        data class RoleTagNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            val roleTagComposite: RoleTagComposite,
        ) : BasicNotification() {
            override fun toString() = "RoleTag(notify=$notify, fromUser=$fromUser, roleTagComposite=$roleTagComposite)"
        }
    }

    /**
     * Here commentEntry is part of the shared contract, so the audio step is written once and each
     * subclass only states how to rebuild itself.
     */
    sealed class CommentNotification : NotificationItem() {

        /**
         * Each subclass declares this as a constructor property, so it also takes part in the
         * generated equals and hashCode.
         */
        abstract val commentEntry: CommentEntryModel

        /**
         * Must return the same subclass with every field except the comment kept; withAudioPlayer
         * relies on this to swap the entry without knowing the concrete type.
         */
        abstract fun withCommentEntry(commentEntry: CommentEntryModel): CommentNotification

        // A new item is only built when the transform yields a different instance
        final override fun withAudioPlayer(audioInfo: SimpleAudioPlayer.AudioInfo): NotificationItem {
            // Being final, this cannot be overridden by subclasses. The result is typed as
            // NotificationItem even though withCommentEntry returns a CommentNotification.
            val entry = commentEntry.transform(audioInfo)
            return when {
                entry === commentEntry -> this
                else -> withCommentEntry(entry)
            }
        }

        /**
         * Here commentEntry comes third in the constructor, before the content, whereas
         * BasicNotification.StoryCommentNotification puts it last; positional calls must follow
         * each class's own order.
         */
        data class CommentStoryNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            override val commentEntry: CommentEntryModel,
            val storyComposite: StoryComposite
        ) : CommentNotification() {
            /**
             * Passes the new entry in third position to match the constructor order.
             */
            override fun withCommentEntry(commentEntry: CommentEntryModel) = CommentStoryNotification(notify, fromUser, commentEntry, storyComposite)

            /**
             * The label has no Comment prefix; the commentEntry field in the output is what sets
             * it apart from BasicNotification's story label.
             */
            override fun toString() =
                "Story(notify=$notify, fromUser=$fromUser, commentEntry=$commentEntry, storyComposite=$storyComposite)"
        }

        data class CommentHighlightNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            override val commentEntry: CommentEntryModel,
            val highlightComposite: HighlightItem
        ) : CommentNotification() {
            /**
             * Rebuilds with highlightComposite unchanged and the new entry in place.
             */
            override fun withCommentEntry(commentEntry: CommentEntryModel) = CommentHighlightNotification(notify, fromUser, commentEntry, highlightComposite)

            override fun toString() =
                "Highlight(notify=$notify, fromUser=$fromUser, commentEntry=$commentEntry, highlightComposite=$highlightComposite)"
        }

        data class CommentMomentNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            override val commentEntry: CommentEntryModel,
            val moment: MomentFeedItem.MomentEntry
        ) : CommentNotification() {
            /**
             * Keeps moment and swaps only the comment.
             */
            override fun withCommentEntry(commentEntry: CommentEntryModel) = CommentMomentNotification(notify, fromUser, commentEntry, moment)

            override fun toString() =
                "Moment(notify=$notify, fromUser=$fromUser, commentEntry=$commentEntry, moment=$moment)"
        }

        data class CommentDiscussNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            override val commentEntry: CommentEntryModel,
            val discussComposite: DiscussComposite,
        ) : CommentNotification() {
            /**
             * Keeps discussComposite and swaps only the comment.
             */
            override fun withCommentEntry(commentEntry: CommentEntryModel) = CommentDiscussNotification(notify, fromUser, commentEntry, discussComposite)

            override fun toString() =
                "Discuss(notify=$notify, fromUser=$fromUser, commentEntry=$commentEntry, discussComposite=$discussComposite)"
        }

        /**
         * Holds a StoryComposite like CommentStoryNotification and is distinguished only by type
         * and label.
         */
        data class CommentDialogNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            override val commentEntry: CommentEntryModel,
            val storyComposite: StoryComposite,
        ) : CommentNotification() {
            /**
             * Returns CommentDialogNotification, so a dialog comment never turns into a story
             * comment.
             */
            override fun withCommentEntry(commentEntry: CommentEntryModel) = CommentDialogNotification(notify, fromUser, commentEntry, storyComposite)

            override fun toString() =
                "Dialog(notify=$notify, fromUser=$fromUser, commentEntry=$commentEntry, storyComposite=$storyComposite)"
        }

        data class CommentAiCharacterNotification(
            override val notify: NotifyMessage,
            override val fromUser: UserBean,
            override val commentEntry: CommentEntryModel,
            val aiCharacter: AiCharacterBean,
        ) : CommentNotification() {
            /**
             * Keeps aiCharacter and swaps only the comment.
             */
            override fun withCommentEntry(commentEntry: CommentEntryModel) = CommentAiCharacterNotification(notify, fromUser, commentEntry, aiCharacter)

            /**
             * The label again omits the Comment prefix, and commentEntry is listed before
             * aiCharacter.
             */
            override fun toString() =
                "AiCharacter(notify=$notify, fromUser=$fromUser, commentEntry=$commentEntry, aiCharacter=$aiCharacter)"
        }
    }
}
