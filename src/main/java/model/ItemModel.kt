package model

import com.velvoto.crucio.bean.ad.FeedAdComposite
import unnamed.IndexEntrance
import unnamed.StoryComposite
import unnamed.TopicBean
import unnamed.UserBean

/**
 * One item of an index module (IndexModuleComposite.items): what IndexModuleItemRepository and the
 * module collectors map a module page to, and what the ui/index adapters and view holders bind.
 * Sealed, so the adapters' layout whens cover every shape.
 */
sealed class ItemModel {
    /** A story of a module page; updatedCount etc. live on the composite. */
    data class StoryModel(val storyComposite: StoryComposite) : ItemModel()

    /** A feed ad loaded for an "ad" item; renderType picks the ad layout. */
    data class AdModel(val ad: FeedAdComposite.GMComposite, val renderType: String) : ItemModel()

    /** A banner slide: action is the route opened on click, needLogin sends guests to login. */
    data class Banner(
        val imageUrl: String?,
        val action: String?,
        val needLogin: Boolean,
        val title: String?,
        val subtitle: String?,
    ) : ItemModel()

    /** An entrance icon: uuid is the action the click opens (ClickCallback.onEntranceClick). */
    data class Entrance(
        val imageUrl: String,
        val uuid: String,
        val needLogin: Boolean,
        val title: String?,
    ) : ItemModel()

    /** The daily card: text, day colour, reader count and an optional action button (title, action, loginRequired). */
    data class DailySad(
        val text: String?,
        val color: String?,
        val action: IndexEntrance?,
        val count: Long = 0,
    ) : ItemModel()

    data class TopicModel(val topic: TopicBean) : ItemModel()

    data class StoryCardModel(val storyComposite: StoryComposite, val recommendText: String?) : ItemModel() {
        /** Swaps in the updated authors/writers; true when any of them was in [users]. */
        fun isUserChanged(users: Map<String, UserBean>): Boolean {
            return storyComposite.replaceAuthors(users)
        }
    }
}
