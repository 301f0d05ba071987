/*
 * A sealed hierarchy models feed entries, where every variant wraps a MomentBean and some also
 * carry a user, a story, a discussion or an AI character. copyWithFlags rebuilds whichever variant
 * it is called on with a new like count and liked state on the moment. remapUsers replaces
 * embedded users with newer copies looked up by uuid. MomentEntry.parse builds an entry from
 * uuid-keyed lookup maps. All updates go through data-class copy, so the original items are left
 * untouched.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class MomentFeedItem {
    /**
     * Every variant must supply this, because copyWithFlags reads and replaces it for each
     * subclass.
     */
    abstract val moment: MomentBean

    // Returns the same item with the moment's like count and liked state replaced.
    fun copyWithFlags(likeCount: Int, liked: Boolean): MomentFeedItem {
        // Only the top-level MomentBean changes here; the nested discuss inside a DiscussItem
        // keeps its old counts unless DiscussItem.applyFlags is also called.
        val updated = this.moment.copy(
            likeCount = likeCount,
            liked = liked
        )
        // This when is an expression over a sealed type, so it must list every concrete subclass;
        // a new subclass without a branch here will not compile.
        return when (this) {
            is AdItem -> this.copy(moment = updated)
            is CommentItem -> this.copy(moment = updated)
            is DiscussItem -> this.copy(moment = updated)
            is LikeItem -> this.copy(moment = updated)
            is MomentEntry -> this.copy(moment = updated)
            is RecommendUsersItem -> this.copy(moment = updated)
            is ReleaseItem -> this.copy(moment = updated)
            is StoryLikeItem -> this.copy(moment = updated)
            is StoryReleaseItem -> this.copy(moment = updated)
            is StorySubscribeItem -> this.copy(moment = updated)
            is VideoHighlightItem -> this.copy(moment = updated)
        }
    }

    // Swaps in updated users looked up by uuid; ads and story items are returned unchanged.
    fun remapUsers(map: Map<String, UserBean>): MomentFeedItem {
        // Branches are tested in order, and the StoryItem branch also catches CommentItem,
        // StoryLikeItem and StoryReleaseItem, so their users are never replaced.
        when (this) {
            is AdItem -> return this
            is StoryItem -> return this
            is MomentEntry -> {
                // With no match in the map, the branch hands back the same instance rather than a
                // copy.
                val newUser = map[this.user.uuid]
                return if (newUser != null) this.copy(user = newUser) else this
            }
            is DiscussItem -> {
                val newUser = map[this.user.uuid]
                return if (newUser != null) this.copy(user = newUser) else this
            }
            is VideoHighlightItem -> {
                val newUser = map[this.user.uuid]
                return if (newUser != null) this.copy(user = newUser) else this
            }
            is ReactionItem -> {
                val newUser = map[this.user.uuid]
                // The inner when covers both ReactionItem subclasses, so the user is swapped
                // whichever one this is.
                return if (newUser != null) when (this) {
                    is ReleaseItem -> this.copy(user = newUser)
                    is LikeItem -> this.copy(user = newUser)
                } else this
            }
            is RecommendUsersItem -> {
                val originalList = this.recommendUsers
                // The flag lets an unmatched list return the original item instead of an equal
                // copy.
                var modified = false
                val updatedList = mutableListOf<UserBean>()
                // Order is preserved. For example, with users [a, b] and a map holding only b's
                // uuid mapped to b2, the result is [a, b2].
                for (user in originalList) {
                    val newUser = map[user.uuid]
                    if (newUser != null) {
                        modified = true
                        updatedList.add(newUser)
                    } else {
                        updatedList.add(user)
                    }
                }
                return if (modified) this.copy(recommendUsers = updatedList) else this
            }
        }
    }

    data class AdItem(
        override val moment: MomentBean,
        val feedAdComposite: GmComposite
    ) : MomentFeedItem()

    sealed class StoryItem : MomentFeedItem(), MomentUserItem {
        abstract val storyComposite: StoryComposite?
    }

    sealed class ReactionItem : MomentFeedItem(), MomentUserItem {
        abstract override val moment: MomentBean
        abstract override val user: UserBean
        /**
         * The property is typed as an AI character, not a StoryComposite, and both subclasses fill
         * it from their aiCharacter field.
         */
        abstract val storyComposite: AiCharacterBean?
    }

    data class CommentItem(
        override val moment: MomentBean,
        override val user: UserBean,
        override val storyComposite: StoryComposite?,
        val commentEntry: CommentEntryModel
    ) : StoryItem()

    data class DiscussItem(
        override val moment: MomentBean,
        override val user: UserBean,
        val discussComposite: DiscussComposite?
    ) : MomentFeedItem(), MomentUserItem {

        /**
         * Returns this unchanged when either discussComposite or its discuss is null; otherwise it
         * copies three levels deep to set the nested like count and liked state.
         */
        fun applyFlags(likeCount: Int, liked: Boolean): DiscussItem {
            var discuss1update: DiscussItem = this
            val discussComposite = this.discussComposite
            if (discussComposite != null) {
                val discuss = discussComposite.discuss
                if (discuss != null) {
                    discuss1update = this.copy(discussComposite = discussComposite.copy(discuss = discuss.copy(likeCount = likeCount, liked = liked)))
                }
            }
            return discuss1update
        }
    }

    data class LikeItem(
        override val moment: MomentBean,
        override val user: UserBean,
        val aiCharacter: AiCharacterBean?
    ) : ReactionItem() {
        /**
         * Exposes aiCharacter under the name that ReactionItem requires.
         */
        override val storyComposite: AiCharacterBean?
            get() = this.aiCharacter
    }

    data class RecommendUsersItem(
        override val moment: MomentBean,
        val recommendUsers: List<UserBean>
    ) : MomentFeedItem()

    data class StoryLikeItem(
        override val moment: MomentBean,
        override val user: UserBean,
        override val storyComposite: StoryComposite?
    ) : StoryItem()

    data class StoryReleaseItem(
        override val moment: MomentBean,
        override val user: UserBean,
        override val storyComposite: StoryComposite?
    ) : StoryItem()

    data class StorySubscribeItem(
        override val moment: MomentBean,
        override val user: UserBean,
        override val storyComposite: StoryComposite?
    ) : StoryItem()

    /**
     * The fixed SerialName keeps the serialized type discriminator the same even if this class is
     * moved or renamed.
     */
    @Serializable
    @SerialName("com.velvoto.crucio.feature.moment.domain.MomentModel.Moment")
    data class MomentEntry(
        override val moment: MomentBean,
        override val user: UserBean,
        val storyComposite: StoryComposite? = null,
        val aiCharacter: AiCharacterBean? = null,
    ) : MomentFeedItem(), MomentUserItem {
        companion object {
            fun parse(
                momentUuid: String,
                moments: LinkedHashMap<String, MomentBean>,
                users: LinkedHashMap<String, UserBean>,
                stories: LinkedHashMap<String, StoryBean>,
                textSlices: LinkedHashMap<String, XStoryBean>,
                imageSlices: LinkedHashMap<String, CollectionBean>,
                aiCharacters: LinkedHashMap<String, AiCharacterBean>
            ): MomentEntry? {
                // A null result comes from either a missing moment or an author uuid that is
                // absent from users; both are required.
                val moment = moments[momentUuid]
                val user = moment?.authorUuid?.let { users[it] }
                if (moment != null && user != null) {
                    val storyUuid = moment.storyUuid
                    // The story and the AI character are optional, so a moment without those
                    // uuids, or with uuids missing from the maps, still yields an entry with null
                    // fields.
                    val composite = storyUuid?.let {
                        // Whatever fromMaps returns, including null, is stored as the entry's
                        // storyComposite.
                        StoryComposite.fromMaps(it, stories, textSlices, imageSlices, users)
                    }
                    val aiCharUuid = moment.aiCharacterUuid
                    val aiChar = aiCharUuid?.let { aiCharacters[it] }
                    return MomentEntry(moment, user, composite, aiChar)
                }
                return null
            }
        }
    }

    data class ReleaseItem(
        override val moment: MomentBean,
        override val user: UserBean,
        val aiCharacter: AiCharacterBean?
    ) : ReactionItem() {
        /**
         * Mirrors LikeItem, so both reaction kinds expose their AI character the same way.
         */
        override val storyComposite: AiCharacterBean?
            get() = this.aiCharacter
    }

    data class VideoHighlightItem(
        override val moment: MomentBean,
        override val user: UserBean,
        val highlightComposite: HighlightItem?
    ) : MomentFeedItem(), MomentUserItem
}
