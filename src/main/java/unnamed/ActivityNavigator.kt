package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditorViewModel

/**
 * Opens pages from places that hold only an activity.
 */
object ActivityNavigator {
    /**
     * Opens the moment editor with [config]'s tag and AI character check. A logged-out user is sent
     * to the landing page instead (the tag page's publish button, TagDetailClickListener 0).
     */
    fun launchMomentEditor2(activity: Activity, config: MomentEditorViewModel.Config) {
        if (!AuthStore.getInstance().isLoggedIn) {
            LandingActivity.start(activity)
            return
        }
        activity.startActivity(
            MomentEditor2Activity.createIntent(activity, config.tagName, null, null, config.checkAiCharacterSubmit, null)
        )
    }

    /**
     * Opens the fragment page [className] in FragmentContainerActivity: FragmentLauncher's launch,
     * which the older ui/ index page calls as FragmentLauncher.launchFragment.
     */
    fun startFragment(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) =
        FragmentLauncher.startFragment(context, className, activityArgs, fragmentArgs)
}
