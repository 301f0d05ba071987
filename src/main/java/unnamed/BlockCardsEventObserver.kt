package unnamed

import androidx.lifecycle.Observer
import app.util2.DialogUtils
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story.story.StoryActivity
import com.velvoto.crucio.feature.story.story.block.cards.StoryBlockCardsDialog
import kotlinx.serialization.json.JsonObject

/**
 * A free-card lock of the reader (StoryViewModel.blockCardsEvent, carrying the lock's track) opens
 * the free-card sheet for the story shown; a signed-out user goes to login first (as the ui
 * reader's inlineBlockCardEvent). The used card comes back under "StoryBlockCards.Key".
 */
class BlockCardsEventObserver(private val activity: StoryActivity) : Observer<JsonObject?> {
    override fun onChanged(value: JsonObject?) {
        if (!AuthStore.instance.isLoggedIn()) {
            LandingActivity.navigateTo(activity)
            return
        }
        val repository = activity.storyViewModel.storyRepository
        val dialog = StoryBlockCardsDialog.newInstance(repository.getStoryComposite().collection.uuid, repository.storyUuid, value)
        DialogUtils.showDialog(dialog, StoryBlockCardsDialog::class.java, activity.supportFragmentManager)
    }
}
