/*
 * Handles clicks on the story reader's bottom bar, picking its behavior from the action byte fixed
 * at construction. Every branch except 1 reaches the presenter or activity by casting
 * component.callback to StoryActivity.StoryActivityCallback. Any other callback type makes that
 * cast throw ClassCastException. Depending on the action, a click opens the chapter sheet,
 * switches the bar color theme, opens the payment dialog or the login screen, toggles reread mode,
 * or opens the video highlight detail tab.
 */
package unnamed

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import com.velvoto.crucio.feature.story.chapter.StoryChapter2DialogFragment
import com.velvoto.crucio.feature.story.domain.StoryDetailTab
import com.velvoto.crucio.feature.story.story.StoryActivity
import com.velvoto.crucio.feature.story.story.component.StoryBottomBarComponent
import com.velvoto.crucio.ui.widget.popup.PopupTips
import com.velvoto.theme.dialog.AppAlertDialog
import java.util.Objects
import app.util2.DialogUtils

/**
 * The action is compared as an Int, so only 0 to 3 have their own branch; any other byte, such as
 * 4 or -1, opens the detail tab.
 */
class StoryBottomBarClickListener2(
    val component: StoryBottomBarComponent,
    val action: Byte
) : View.OnClickListener {

    override fun onClick(view: View) {
        // action selects which bottom bar button this listener serves
        when (action.toInt()) {
            0 -> {
                val presenter = (component.callback as StoryActivity.StoryActivityCallback).activity.presenter
                // Auto reading is paused before the chapter sheet opens, and nothing in this
                // branch resumes it.
                presenter.dialogPresenter.autoReadProcessor2.pause()
                val activity: FragmentActivity = presenter.host as StoryActivity
                DialogUtils.showDialog(
                    StoryChapter2DialogFragment.newInstance(false),
                    StoryChapter2DialogFragment::class.java,
                    activity.supportFragmentManager
                )
                // The chapters are reloaded for the open sheet (the ui reader's chapter click: refreshChapters(true)).
                presenter.refresh()
                StoryBottomBarComponent.toggleColorTheme(component, 3)
            }

            1 -> {
                // Theme 3 is applied when the checker reports visible and theme 2 otherwise; this
                // branch changes nothing else.
                if (component.visibilityChecker.isVisible()) {
                    StoryBottomBarComponent.toggleColorTheme(component, 3)
                } else {
                    StoryBottomBarComponent.toggleColorTheme(component, 2)
                }
            }

            2 -> {
                val presenter = (component.callback as StoryActivity.StoryActivityCallback).activity.presenter
                val host = presenter.host
                // Only a logged-in user gets the payment dialog for the current story's
                // collection. Anyone else goes to the landing screen, which requires the host to
                // be a StoryActivity.
                if (AuthStore.getInstance().isLoggedIn) {
                    val collection = presenter.viewModel.storyRepository.currentStory.collection
                    DialogUtils.showDialog(
                        PayCollection2Fragment.newInstance(collection.uuid, collection, "pay_gift", "pay_month_ticket"),
                        PayCollection2Fragment::class.java,
                        host.getSupportFragmentManager()
                    )
                } else {
                    LandingActivity.start(host as StoryActivity)
                }
            }

            3 -> {
                // The theme is set to 3 before the reread state is read, so it changes even if the
                // user later cancels the close dialog.
                StoryBottomBarComponent.toggleColorTheme(component, 3)
                val presenter = (component.callback as StoryActivity.StoryActivityCallback).activity.presenter
                val viewModel = presenter.viewModel
                val host = presenter.host
                val storyPresenter = presenter.dialogPresenter
                // How reread is turned off depends on screenshot protection. A protected story
                // turns it off at once with a short tip. An unprotected one asks for confirmation
                // and leaves the flag unchanged here.
                if (storyPresenter.isRereadEnabled) {
                    if (viewModel.storyRepository.currentStory.isScreenshotProtected) {
                        val activity = host as StoryActivity
                        val rootView = activity.window.decorView.rootView
                        PopupTips.make(activity, rootView, R.string.reread_close_message_short_form, 1).show()
                        storyPresenter.isRereadEnabled = false
                        // The reread view's selected state is copied from the presenter flag, so
                        // the toggle shows the value just set.
                        activity.binding.include.rereadView.isSelected = storyPresenter.isRereadEnabled
                    } else {
                        val builder = AppAlertDialog.AlertBuilder(Objects.requireNonNull(host as StoryActivity))
                        builder.setTitle(R.string.reread_close_title)
                        builder.setMessage(R.string.reread_close_message)
                        builder.setNegativeButton(R.string.cancel, null)
                        // The positive button passes the presenter to StoryDelegateClickListener
                        // with code 2; cancel has no listener, so it only dismisses.
                        builder.setPositiveButton(R.string.close, StoryDelegateClickListener(presenter, 2.toByte()))
                        builder.show()
                    }
                } else {
                    val activity = host as StoryActivity
                    val rootView = activity.window.decorView.rootView
                    // Turning reread on never asks for confirmation. A protected story gets the
                    // short-form tip and any other story the full message, then the flag is set
                    // and mirrored on the view.
                    val messageRes = if (viewModel.storyRepository.currentStory.isScreenshotProtected) {
                        R.string.reread_open_message_short_form
                    } else {
                        R.string.reread_open_message
                    }
                    PopupTips.make(activity, rootView, messageRes, 1).show()
                    storyPresenter.isRereadEnabled = true
                    activity.binding.include.rereadView.isSelected = storyPresenter.isRereadEnabled
                }
            }

            else -> {
                val activity = (component.callback as StoryActivity.StoryActivityCallback).activity
                // This branch dispatches OpenDetail with the VideoHighlight tab through the
                // activity's view model rather than the presenter.
                activity.viewModel.dispatchEvent(StoryDetailAction.OpenDetail(StoryDetailTab.VideoHighlight))
            }
        }
    }
}
