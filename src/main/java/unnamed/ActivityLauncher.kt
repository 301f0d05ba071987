package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle

/** The name some pages open a fragment page by; every call is [FragmentLauncher]'s. */
object ActivityLauncher {
    @JvmStatic
    @JvmOverloads
    fun createIntent(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?, singleTask: Boolean = false): Intent =
        FragmentLauncher.createIntent(context, className, activityArgs, fragmentArgs, singleTask)

    @JvmStatic
    fun newIntent(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?): Intent =
        FragmentLauncher.createIntent(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun launchActivityIntent(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?): Intent =
        FragmentLauncher.createIntent(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun launch(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) =
        FragmentLauncher.launch(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun start(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) =
        FragmentLauncher.launch(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun startFragment(context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) =
        FragmentLauncher.launch(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun start(launcher: ActivityLauncher, context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) =
        FragmentLauncher.launch(context, className, activityArgs, fragmentArgs)

    @JvmStatic
    fun launchActivity(launcher: ActivityLauncher, context: Context, className: String, activityArgs: Bundle?, fragmentArgs: Bundle?) =
        FragmentLauncher.launch(context, className, activityArgs, fragmentArgs)
}
