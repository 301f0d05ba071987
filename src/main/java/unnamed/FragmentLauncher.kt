package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Opens a page that is only a fragment: the fragment's class name and arguments go to [FragmentContainerActivity],
 * which adds it; the activity arguments (theme, animation, soft input mode) are the intent's extras for BaseActivity.
 * The pages call it under several names; each one is the same launch.
 */
object FragmentLauncher {
    const val BUNDLE_FRAGMENT_NAME = "FragmentLauncher.BUNDLE_FRAGMENT_NAME"
    const val BUNDLE_FRAGMENT_ARGS = "FragmentLauncher.BUNDLE_FRAGMENT_ARGS"

    @JvmStatic
    val instance: FragmentLauncher get() = this

    @JvmStatic
    @JvmOverloads
    fun createIntent(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?, singleTask: Boolean = false): Intent {
        val intent = Intent(context, FragmentContainerActivity::class.java)
        // The arguments are the activity's too: a page's activity-scoped view model (activityViewModels, e.g.
        // RoleDetail2ViewModel) reads them from the activity's saved state, which starts from the intent's extras.
        fragmentArgs?.let { intent.putExtras(it) }
        activityArgs?.let { intent.putExtras(it) }
        intent.putExtra(BUNDLE_FRAGMENT_NAME, className)
        fragmentArgs?.let { intent.putExtra(BUNDLE_FRAGMENT_ARGS, it) }
        if (singleTask && context is FragmentContainerActivity && context.intent?.getStringExtra(BUNDLE_FRAGMENT_NAME) == className) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        // A start from a non-Activity context needs a task of its own.
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    @JvmStatic
    fun launch(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) {
        context.startActivity(createIntent(context, className, activityArgs, fragmentArgs))
    }

    @JvmStatic
    fun start(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) =
        launch(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun startFragment(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) =
        launch(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun startFragmentActivity(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) =
        launch(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun launchActivity(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) =
        launch(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun launchFragment(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) =
        launch(context, className, activityArgs, fragmentArgs)

    /** Brings back the page when it is already on top of the task instead of stacking another. */
    @JvmStatic
    fun launchSingleTaskFragment(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) {
        context.startActivity(createIntent(context, className, activityArgs, fragmentArgs, true))
    }

    @JvmStatic
    fun buildIntent(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?): Intent =
        createIntent(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun newIntent(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?): Intent =
        createIntent(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun launchActivityIntent(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?): Intent =
        createIntent(context, className, activityArgs, fragmentArgs)

    // The same calls with the launcher itself as the first argument, as the Java listeners make them.
    @JvmStatic
    fun launch(launcher: FragmentLauncher, context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) =
        launcher.launch(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun start(launcher: FragmentLauncher, context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) =
        launcher.launch(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun startFragment(launcher: FragmentLauncher, context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) =
        launcher.launch(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun createIntent(launcher: FragmentLauncher, context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?): Intent =
        launcher.createIntent(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun buildIntent(launcher: FragmentLauncher, context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?): Intent =
        launcher.createIntent(context, className, activityArgs, fragmentArgs)
}
