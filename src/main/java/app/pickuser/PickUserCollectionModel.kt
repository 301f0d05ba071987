package app.pickuser

import app.discuss.StoryItem
import app.user.UserProfile

data class PickUserCollectionModel(
    val storyComposite: StoryItem,
    val badgeImageUuid: String?,
    val fansValue: Long?
) {
    /**
     * The result comes entirely from storyComposite.refreshReferences for the given user map.
     */
    fun hasUserUpdate(users: Map<String, UserProfile>): Boolean {
        return storyComposite.refreshReferences(users)
    }
}
