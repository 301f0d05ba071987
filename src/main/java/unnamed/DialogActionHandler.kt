package unnamed

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.login.LandingActivity

/**
 * Runs the action a server-side "action required" answer asks for. An action that needs a login
 * while nobody is logged in opens the login screen through [launcher], handing it the action's url;
 * otherwise the action's url is opened as a deep link (an empty url opens nothing).
 */
object DialogActionHandler {
    fun handle(fragment: Fragment, action: ActionBean, launcher: ActivityResultLauncher<Intent>) {
        val context = fragment.context ?: return
        if (action.loginRequired && !AuthStore.instance.isLoggedIn) {
            launcher.launch(LandingActivity.createIntent(context, bundleUrl = action.url))
            return
        }
        if (action.url.isNotEmpty()) {
            DeepLinkRouter.route(context, Uri.parse(action.url))
        }
    }
}
