/*
 * Turns a byte code into one step on a StoryActivity, run whenever this zero-argument function is
 * invoked. Codes 0 to 4 build a toolbar, auto-read, collection-entry or bottom-bar component, or a
 * scroll layout manager, each wired to the matching inner callback of the activity. Codes 5 to 12
 * act on the activity directly: they launch pickers, fetch the chat story, finish, open details,
 * go back, show the popup menu or refresh. Any other code toggles the subscription. The result
 * type is Any because builder branches return the new object while action branches return whatever
 * their call returns.
 */
package unnamed

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story.popup.StoryPopupMenu
import com.velvoto.crucio.feature.story.story.StoryActivity
import com.velvoto.crucio.feature.story.story.StoryPopupCallback
import com.velvoto.crucio.feature.story.story.component.CollectionEnterComponent
import com.velvoto.crucio.feature.story.story.component.StoryAutoReadComponent
import com.velvoto.crucio.feature.story.story.component.StoryBottomBarComponent
import com.velvoto.crucio.feature.story.story.component.StoryToolbarComponent
import com.velvoto.crucio.ui.recyclerview.layoutmanager.ScrollLinearLayoutManager

/**
 * The activity must already have its launchers, presenter and view model set up, since branches
 * read them when invoked, not when this object is built.
 */
class StoryActionFunction(
    val activity: StoryActivity,
    val actionId: Byte
) : () -> Any {
    override fun invoke(): Any {
        return when (actionId) {
            0.toByte() -> StoryToolbarComponent(activity.ToolbarComponentCallback())
            1.toByte() -> StoryAutoReadComponent(activity.AutoReadComponentCallback())
            2.toByte() -> ScrollLinearLayoutManager(activity)
            3.toByte() -> CollectionEnterComponent(activity.CollectionEnterComponentCallback())
            4.toByte() -> StoryBottomBarComponent(activity.BottomBarComponentCallback())
            5.toByte() -> {
                // The AI image contract takes no input, so Unit is passed as the launch argument.
                activity.pickAiImageLauncher.launch(Unit)
            }
            6.toByte() -> {
                // The picker request limits the choice to images only.
                activity.pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            7.toByte() -> {
                activity.presenter.dialogPresenter.fetchChatStory()
            }
            8.toByte() -> {
                activity.finish()
            }
            9.toByte() -> {
                activity.storyViewModel.dispatchEvent(StoryDetailAction.OpenDetail())
            }
            10.toByte() -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            11.toByte() -> {
                // The popup uses the presenter's host rather than the activity field, so this cast
                // throws if that host is not a StoryActivity.
                val storyActivity = activity.presenter.host as StoryActivity
                // The menu is anchored to the toolbar's more view and gets the current tool state
                // and repository, plus a callback built with code 2.
                StoryPopupMenu(storyActivity).show(
                    storyActivity.binding.toolbar.moreView,
                    storyActivity.storyViewModel.toolState,
                    storyActivity.storyViewModel.repository,
                    StoryPopupCallback(storyActivity, 2)
                )
            }
            12.toByte() -> {
                activity.presenter.refresh()
            }
            else -> {
                // Guests are sent to the landing screen first
                if (!AuthStore.getAccount().isLoggedIn) {
                    LandingActivity.start(activity)
                } else {
                    // The third argument is the state the click asks for, not the current one: a
                    // subscribed collection reports false and then requests false.
                    StoryAnalytics.reportStorySubscribeClick(
                        activity.storyViewModel.repository.getStoryComposite().collection.uuid,
                        "作品顶部",
                        !activity.storyViewModel.repository.getStoryComposite().collection.isSubscribed
                    )
                    // The composite is read again here, so the toggle uses the subscription state
                    // as it stands after the report.
                    activity.presenter.extraPresenter.collectionSubscribe(!activity.storyViewModel.repository.getStoryComposite().collection.isSubscribed)
                }
            }
        }
    }
}
