package com.velvoto.crucio

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.appupdate.AppMarketUpdateDialog
import com.velvoto.crucio.feature.appupdate.AppRcUpdateActivity
import com.velvoto.crucio.feature.greenmode.dialog.GreenModeDialog
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.setting.SettingFragment2
import com.velvoto.crucio.feature.setting.about.About2Fragment
import java.io.File
import java.time.Duration
import java.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Server
import unnamed.ApiConstantsHolder
import unnamed.ConstantBean

/**
 * A new version is released while the program runs: the server's constants then ask for at least version 54300 (this
 * build is 54201). The user's "version" row in settings' About page checks: the constants are fetched and kept, and the
 * market update is offered there, cancelable (back closes it). The next start of the program (its memory gone, the
 * kept constants read again) shows the market update on home, forced: no close button, back leaves it up, and its
 * update button opens the app's market page (the store itself is not run).
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    @Test
    fun aReleaseFoundByTheAboutPagesCheckIsForcedOnHomeAtTheNextStart() {
        val props = mapOf("crucio.seconds" to "6")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity

        // The splash's constants fetch is kept (its image pattern points at the stand-in); no update on home.
        fun fetched() = ApiConstantsHolder.getConstants().imageUrlPattern.any { it.contains(Server.apiDomain()) }
        for (step in 1..120) if (!fetched()) run.proceed(0.25)
        assertTrue("the splash's constants were not kept", fetched())
        assertNull(updateDialog(home.supportFragmentManager))

        // The release: the server's constants ask for 54300 from now on.
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        synchronized(store) {
            seed.getAsJsonObject("constants").apply {
                addProperty("least_version_code", 54300)
                addProperty("appmarket_version_code", 54300)
            }
        }

        // Me tab, its setting button, About, the version row: the check offers the update, cancelable.
        viewNamed(home.window.decorView, "navigation_self_button").performClick()
        await<ProfileMeFragment>(run).requireView().findViewById<View>(R.id.floating_setting)!!.performClick()
        val settings = await<SettingFragment2>(run)
        clickText(settings.requireView(), home.getString(R.string.setting_main_about))
        val about = await<About2Fragment>(run)
        clickText(about.requireView(), home.getString(R.string.version_code))
        val aboutScreen = about.requireActivity()
        for (step in 1..80) if (updateDialog(aboutScreen.supportFragmentManager)?.dialog?.isShowing != true) run.proceed(0.25)
        val offer = updateDialog(aboutScreen.supportFragmentManager)
        assertNotNull("the About page's check offered no update", offer)
        assertTrue(offer!!.isCancelable)
        assertEquals(View.VISIBLE, offer.requireView().findViewById<View>(R.id.cancel_view)!!.visibility)
        assertEquals(54300, ApiConstantsHolder.getConstants().leastVersionCode)

        // Back closes the offer; the About page stays.
        backKey(offer)
        for (step in 1..40) if (offer.isAdded) run.proceed(0.25)
        assertFalse(offer.isAdded)
        assertTrue(run.topActivity === aboutScreen)

        // The program is closed and opened again: its memory is gone, the kept constants are read again, and the
        // launcher starts its task anew. Home shows the update, forced.
        startAgain(aboutScreen)
        fun newHome() = (run.topActivity as? HomeContainerActivity)?.takeIf { it !== home }
        for (step in 1..120) if (newHome()?.let { updateDialog(it.supportFragmentManager) }?.dialog?.isShowing != true) run.proceed(0.25)
        val home2 = newHome() ?: throw AssertionError("the start again did not reach home (top: ${run.topActivity})")
        val forced = updateDialog(home2.supportFragmentManager)
        assertNotNull("no update dialog on the next start's home", forced)
        assertTrue(forced!!.dialog!!.isShowing)
        assertFalse(forced.isCancelable)
        val view = forced.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.cancel_view)!!.visibility)

        // Back leaves it up over home.
        backKey(forced)
        run.proceed(1.0)
        assertTrue(forced.isAdded)
        assertTrue(forced.dialog!!.isShowing)
        assertFalse((home2 as Activity).isFinishing)

        // Its update button opens the app's market page (an app store's action, not followed); the dialog stays.
        view.findViewById<View>(R.id.update_button)!!.performClick()
        val market = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market?.action)
        assertEquals("market://details?id=com.velvoto.crucio", market?.dataString)
        assertTrue(forced.dialog!!.isShowing)
    }

    private fun updateDialog(manager: FragmentManager): AppMarketUpdateDialog? =
        manager.findFragmentByTag(AppMarketUpdateDialog::class.java.name) as AppMarketUpdateDialog?

    /** The back key, pressed and released, as it reaches the dialog's window. */
    private fun backKey(dialog: AppMarketUpdateDialog) {
        val window = dialog.dialog!!
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /** Runs the program until the top screen holds a resumed [F] (up to 10 s). */
    private inline fun <reified F : Fragment> await(run: StartRun): F {
        for (step in 1..40) {
            val found = (run.topActivity as? FragmentActivity)?.supportFragmentManager?.findOrNull<F>()
            if (found != null && found.isResumed) return found
            run.proceed(0.25)
        }
        throw AssertionError("${F::class.simpleName} did not open (top: ${run.topActivity})")
    }

    /** Taps the Compose row whose merged texts hold [text], through its click action, as a tap does. */
    private fun clickText(root: View, text: String) {
        val owner = composeRoot(root) ?: throw AssertionError("no Compose content under $root")
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        val row = nodes(owner.semanticsOwner.rootSemanticsNode).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        } ?: throw AssertionError("no clickable \"$text\"")
        row.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun viewNamed(root: View, idName: String): View {
        val app = RuntimeEnvironment.getApplication()
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        return (if (id == 0) null else root.findViewById<View>(id)) ?: throw AssertionError("no view $idName")
    }

    private inline fun <reified T> FragmentManager.findOrNull(): T? =
        fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().singleOrNull()
}

/**
 * The test channel: the server's constants put this device in it, with build 54300 on the stand-in's download host.
 * The first start's home guide stops at the green mode reminder; the next start's goes past it to the test channel's
 * update screen. Its download fails while the host holds no such build (the failure shown, no file kept, the update
 * button back); once the build is there, the download keeps the host's bytes and hands the file to the package
 * installer.
 */
@RunWith(RobolectricTestRunner::class)
class AppRcUpdateTest {

    @Test
    fun aTestChannelBuildIsDownloadedFromHomeAndHandedToTheInstaller() {
        // The server's constants put this device in the test channel, with build 54300 on the stand-in's download host.
        Server.installTrust()
        Server.start(0)
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        synchronized(store) {
            seed.getAsJsonObject("constants").apply {
                addProperty("in_rc_channel", true)
                addProperty("rc_version_code", 54300)
                addProperty("apk_url", "https://${Server.apiDomain()}/d/android?c={CHANNEL}&v={VERSION}&abi={ABI}")
            }
        }
        val props = mapOf("crucio.seconds" to "6")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        // The splash's constants fetch is kept; the first start's home guide stops at the green mode reminder.
        fun reminded() = home.supportFragmentManager.findFragmentByTag(GreenModeDialog::class.java.name) != null
        for (step in 1..120) if (!ApiConstantsHolder.getConstants().inRcChannel || !reminded()) run.proceed(0.25)
        assertEquals(54300, ApiConstantsHolder.getConstants().rcVersionCode)
        assertTrue(reminded() && run.topActivity === home)

        // The install permission that the manifest asks for, as the system grants it at install.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES)
        startAgain(home)
        for (step in 1..120) if (run.topActivity !is AppRcUpdateActivity) run.proceed(0.25)
        val screen = run.topActivity as? AppRcUpdateActivity
            ?: throw AssertionError("the next start's home opened no test channel update (top: ${run.topActivity})")
        val apk = screen.apkFile
        assertEquals("update_app/54300.apk", apk.parentFile!!.name + "/" + apk.name)
        assertEquals("https://${Server.apiDomain()}/d/android?c=1&v=54300&abi=64", screen.downloadUrl)
        assertTrue(screen.binding.updateButton.isVisible)

        // The host holds no such build yet: the download fails, shown; no file is kept and the update button is back.
        val builds = seed.getAsJsonArray("app_rc_builds")
        val build = synchronized(store) { builds.remove(0).asJsonObject }
        screen.binding.updateButton.performClick()
        val failure = "java.lang.IllegalStateException: HTTP 404"
        for (step in 1..80) if (!ShadowToast.showedToast(failure)) run.proceed(0.25)
        assertTrue("no download failure shown", ShadowToast.showedToast(failure))
        assertFalse(apk.exists())
        assertTrue(screen.binding.updateButton.isVisible)
        assertFalse(screen.binding.installButton.isVisible)

        // The build on the host: the download completes and the installer gets the file (the main looper alone runs
        // here, as run.proceed would take the installer's intent off the queue).
        synchronized(store) { builds.add(build) }
        screen.binding.updateButton.performClick()
        val looper = shadowOf(Looper.getMainLooper())
        for (step in 1..100) if (shadowOf(app).peekNextStartedActivity() == null) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        val installer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer?.action)
        assertEquals("application/vnd.android.package-archive", installer!!.type)
        assertEquals("com.velvoto.crucio.fileprovider", installer.data!!.authority)
        assertTrue(installer.dataString!!.endsWith("/update_app/54300.apk"))
        assertTrue(installer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val bytes = Base64.getDecoder().decode(build.get("apk").asString)
        assertArrayEquals(bytes, apk.readBytes())
        assertTrue(screen.binding.installButton.isVisible)
        assertFalse(screen.binding.updateButton.isVisible)
    }

    @Test
    fun theApkUrlsPlaceholdersAreFilledByNameInAnyOrder() {
        val constant = ConstantBean(apkUrl = "https://d.example/d/android?v={VERSION}&abi={ABI}&c={CHANNEL}", rcVersionCode = 54300)
        assertEquals("https://d.example/d/android?v=54300&abi=64&c=1", constant.resolveApkUrl())
    }
}

/**
 * The program is closed and opened again: its memory is gone, the kept constants are read again, and the launcher
 * starts its task anew.
 */
private fun startAgain(from: Activity) {
    ApiConstantsHolder.cachedConstants = null
    val app = RuntimeEnvironment.getApplication()
    val launcher = app.packageManager.queryIntentActivities(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
    ).map { it.activityInfo }.first { !it.name.startsWith("androidx.test.") }
    from.startActivity(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(launcher.packageName, launcher.name))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
}
