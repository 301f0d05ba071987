/*
 * Defines the closed set of entries a feed can hold. Some variants wrap an existing model (story,
 * playlist, character or ad); Banner and Entrance carry plain display fields. DailySad can embed
 * an Entrance. Every variant except StoryCardModel overrides toString to list its fields, and
 * StoryCardModel keeps the data-class default.
 */
package feed2

import app.discuss.StoryItem
import app.model.CharacterInfo
import playlist.model.PlaylistInfo
import app.user.UserProfile

sealed class FeedItem {
    data class StoryModel(val storyComposite: StoryItem) : FeedItem() {
        override fun toString(): String {
            return "StoryModel(storyComposite=$storyComposite)"
        }
    }

    /**
     * imageUuid is the only required text field; action, title and desc may be null.
     */
    data class Banner(
        val imageUuid: String,
        val action: String?,
        val loginRequired: Boolean,
        val title: String?,
        val desc: String?,
    ) : FeedItem() {
        override fun toString(): String {
            return "Banner(imageUuid=$imageUuid, action=$action, loginRequired=$loginRequired, title=$title, desc=$desc)"
        }
    }

    /**
     * Unlike Banner, action is non-null here, so an Entrance always has an action string.
     */
    data class Entrance(
        val imageUuid: String,
        val action: String,
        val loginRequired: Boolean,
        val name: String?,
    ) : FeedItem() {
        override fun toString(): String {
            return "Entrance(imageUuid=$imageUuid, action=$action, loginRequired=$loginRequired, name=$name)"
        }
    }

    /**
     * Pairs an ad composite with a renderType string that is kept alongside it.
     */
    data class AdModel(val feedAdComposite: com.velvoto.crucio.bean.ad.FeedAdComposite.GMComposite, val renderType: String) : FeedItem() {
        override fun toString(): String {
            return "AdModel(feedAdComposite=$feedAdComposite, renderType=$renderType)"
        }
    }

    data class DailySad(val text: String?, val dateColor: String?, val entrance: Entrance?) : FeedItem() {
        override fun toString(): String {
            return "DailySad(text=$text, dateColor=$dateColor, entrance=$entrance)"
        }
    }

    data class TopicModel(val topic: PlaylistInfo) : FeedItem() {
        override fun toString(): String {
            return "TopicModel(topic=$topic)"
        }
    }

    data class AiCharacterModel(val aiCharacter: CharacterInfo) : FeedItem() {
        override fun toString(): String {
            return "AiCharacterModel(aiCharacter=$aiCharacter)"
        }
    }

    data class StoryCardModel(
        val storyComposite: StoryItem,
        val recommendText: String?
    ) : FeedItem() {
        /**
         * Passes the user map to the story's refreshReferences and returns that Boolean unchanged.
         */
        fun hasUpdatedUsers(users: Map<String, UserProfile>): Boolean {
            return storyComposite.refreshReferences(users)
        }
    }
}
