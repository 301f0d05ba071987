package com.velvoto.crucio

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.tencent.mmkv.MMKV
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.io.PrintWriter
import java.io.StringWriter
import java.time.Duration
import java.time.Instant
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import server.Server
import unnamed.ApiConstantsHolder
import unnamed.DomainConfig
import unnamed.MmkvStore

/**
 * The README's start command: runs the program as a phone would start it, against the server stand-in, and writes
 * target/start/screen.png and target/start/log.txt. Named so that `mvn -B test` leaves it out; run it with
 * `mvn -B test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false` and the crucio.* properties below.
 *
 * - crucio.seconds (default 10): how long the main looper runs after the launch, in wall-clock seconds (the looper's
 *   clock follows). A link opened by then that is still on DeeplinkActivity keeps it going, for at most 200 more steps.
 * - crucio.link: a crucio:// (or https) link, opened as a web page opens it: ACTION_VIEW, resolved through the
 *   manifest's intent filters (DeeplinkActivity, which hands it to DeepLinkRouter).
 * - crucio.linkAt (default 0): 0 opens the program through the link (cold start); N > 0 starts the launcher first and
 *   opens the link N seconds after the launch, as a push or a web page does while the program runs.
 * - crucio.consent (default agree): the answer to the privacy screen if the program shows it: agree, decline (the
 *   prompt's cancel, then the second prompt's close), basic (cancel twice: browse-only mode) or none.
 * - crucio.qualifiers (default w360dp-h780dp-xhdpi): the device's Robolectric qualifiers.
 * - crucio.out (default target/start): where the log and the screenshot go.
 *
 * App classes are reached by name only (the manifest, the PackageManager, Class.forName), so the runner compiles
 * whether or not the screens are in the build; a screen that is not compiled ends the run with the reason that
 * excluded-sources.txt gives for it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {

    private val outDir = File(System.getProperty("crucio.out") ?: "target/start")
    private val seconds = (System.getProperty("crucio.seconds") ?: "10").toDouble()
    private val link = System.getProperty("crucio.link")?.takeIf { it.isNotBlank() }
    private val linkAt = (System.getProperty("crucio.linkAt") ?: "0").toDouble()
    private val consent = System.getProperty("crucio.consent") ?: "agree"
    private val qualifiers = System.getProperty("crucio.qualifiers") ?: "w360dp-h780dp-xhdpi"

    private val startNanos = System.nanoTime()
    private val timeline = mutableListOf<String>()
    private val problems = mutableListOf<String>()
    private val serverLines = java.util.Collections.synchronizedList(mutableListOf<String>())
    private val shown = mutableListOf<String>()
    private val stack = ArrayList<Screen>()
    private var lastTop: Activity? = null

    /** The screen on top when the run ended (StartTest reads it). */
    val topActivity: Activity? get() = stack.lastOrNull()?.activity ?: lastTop
    private var consentClicks = 0
    private var looperSeconds: Double? = null

    private lateinit var app: Application

    /** An activity this runner drives, with where it is in its lifecycle. */
    private class Screen(val controller: ActivityController<Activity>, var state: String) {
        val activity: Activity get() = controller.get()
        val name: String get() = activity.javaClass.name
        /** The screen that started this one for a result, and the request it gave: its code and target (who). */
        var caller: Screen? = null
        var request: Request? = null
    }

    /**
     * What startActivityForResult recorded for one started intent: the request code and the target (the embedded
     * caller's who, null for the activity itself and for its ActivityResultRegistry).
     */
    private class Request(val requestCode: Int, val target: String?)

    /** Ends the run with a message, after the log and screenshot are written. */
    private class RunStop(message: String) : RuntimeException(message)

    @Test
    fun start() {
        outDir.mkdirs()
        val console = System.out
        System.setOut(PrintStream(LineTee(console) { line ->
            if (line.startsWith("[crucio-server] ")) serverLines += line.removePrefix("[crucio-server] ")
        }, true))
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            problem("uncaught on thread ${thread.name}: ${describe(e)}")
            previousHandler?.uncaughtException(thread, e)
        }
        var failure: String? = null
        try {
            prepare()
            if (link != null && linkAt <= 0) openLink(link) else startLauncher()
            runLooper()
        } catch (e: RunStop) {
            failure = e.message
            problem(e.message ?: "stopped")
        } catch (e: Throwable) {
            failure = "the program crashed: ${describe(e)}"
            problem(failure + "\n" + stackTrace(e))
        } finally {
            System.setOut(console)
            Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        }
        val screenshot = try {
            screenshot()
        } catch (e: Throwable) {
            problem("no screenshot: ${describe(e)}")
            "none (${describe(e)})"
        }
        writeLog()
        println(summary(screenshot, failure))
        if (failure != null) fail(failure)
    }

    // ---- before the launch: the server stand-in, the domain and the program's own start-up providers ----

    private fun prepare() {
        app = RuntimeEnvironment.getApplication()
        RuntimeEnvironment.setQualifiers(qualifiers)
        event("device qualifiers: ${RuntimeEnvironment.getQualifiers()}")
        // A phone has an ANDROID_ID (the analytics tracker's distinct id starts from it); Robolectric's device has none.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5a1c0d3e9f2b4a67")

        // The JDK's default TLS trusts the stand-in's certificate from its first use on (the server's own context
        // included), so no trust manager in this process holds the JDK's CA list; every client the program builds uses it.
        Server.installTrust()
        Server.start(0)
        event("server stand-in on https://${Server.apiDomain()}")

        // As a tester does on a debug build: the server's constants carry "nerds_info" (stubs/server/seed.json), which
        // lets DomainConfig read the domains that ChangeDomainFragment saves; then the same writes and reload.
        MMKV.initialize(app)
        val constants = ApiConstantsHolder.getConstants()
        if (!constants.features.contains("nerds_info")) {
            ApiConstantsHolder.saveConstants(constants.copy(features = constants.features + "nerds_info"))
        }
        MmkvStore.getMmkv().putString("change_domain", Server.apiDomain())
        MmkvStore.getMmkv().putString("web_domain", Server.apiDomain())
        DomainConfig.loadDomains()
        if (DomainConfig.getApiDomain() != Server.apiDomain()) {
            throw RunStop("DomainConfig did not take the stand-in's domain (it reads ${DomainConfig.getApiDomain()})")
        }
        event("DomainConfig: api ${DomainConfig.getApiDomain()}, web ${DomainConfig.getWebDomain()}")

        app.registerActivityLifecycleCallbacks(Lifecycle())
        installProviders()
        idle(0)
    }

    /** Android creates the manifest's content providers (androidx.startup's initializers among them) at process start. */
    private fun installProviders() {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        for (provider in info.providers.orEmpty()) {
            if (provider.processName != null && provider.processName != app.packageName) {
                event("provider ${provider.name} runs in process ${provider.processName}: not started")
                continue
            }
            val cls = classOrNull(provider.name)
            if (cls == null) {
                problem("provider ${provider.name} is not compiled${excludedReason(provider.name)}")
                continue
            }
            try {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(cls as Class<ContentProvider>).create(provider)
                event("provider started: ${provider.name}")
            } catch (e: Throwable) {
                problem("provider ${provider.name} failed at start: ${describe(e)}\n${stackTrace(e)}")
            }
        }
    }

    // ---- launching and following the program's screens ----

    private fun startLauncher() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(intent, 0)
            .map { it.activityInfo }
            .firstOrNull { !it.name.startsWith("androidx.test.") }
            ?: throw RunStop("the merged manifest has no MAIN/LAUNCHER activity")
        event("launcher (manifest): ${launcher.name}")
        start(Intent(intent).setComponent(ComponentName(launcher.packageName, launcher.name))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), required = true)
    }

    /** As a web page or a push opens a link: ACTION_VIEW, resolved by the PackageManager from the intent filters. */
    private fun openLink(link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val target = app.packageManager.queryIntentActivities(intent, 0).map { it.activityInfo }
            .firstOrNull { it.packageName == app.packageName }
            ?: throw RunStop("no activity of the manifest takes $link")
        event("link $link -> ${target.name}")
        start(intent.setComponent(ComponentName(target.packageName, target.name)), required = true)
    }

    private fun start(intent: Intent, required: Boolean = false, request: Request? = null) {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { ComponentName(it.packageName, it.name) }
        if (component == null || component.packageName != app.packageName) {
            event("not followed (leaves the program): $intent")
            return
        }
        val cls = classOrNull(component.className)
        if (cls == null) {
            val message = "${component.className} is not compiled${excludedReason(component.className)}"
            if (required) throw RunStop(message)
            problem("started activity $message")
            return
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.filter { !it.activity.isFinishing }.forEach { it.activity.finish() }
            reap(resumeTop = false)
        }
        if (reuse(component, intent)) return
        val previous = stack.lastOrNull()
        if (previous != null && previous.state == "resumed") {
            previous.controller.pause()
            previous.state = "paused"
        }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(cls as Class<Activity>, intent)
        val screen = Screen(controller, "new")
        if (request != null) {
            screen.caller = previous
            screen.request = request
        }
        shadowOf(controller.get()).setIsTaskRoot(stack.none { !it.activity.isFinishing })
        stack += screen
        event("start ${component.className}" + (intent.data?.let { " data=$it" } ?: ""))
        controller.create()
        screen.state = "created"
        if (!screen.activity.isFinishing) {
            controller.start().postCreate(null).resume().visible().windowFocusChanged(true)
            screen.state = "resumed"
        }
        // As Android does: the screens under stop once the new one shows; one that finishes in onCreate never shows,
        // so the screen under it stays paused and resumes (a trampoline such as DeeplinkActivity).
        if (screen.state == "resumed") {
            for (under in stack) {
                if (under !== screen && under.state == "paused" && !under.activity.isFinishing) {
                    under.controller.stop()
                    under.state = "stopped"
                }
            }
        }
    }

    /**
     * As Android does in the one task the program runs in: FLAG_ACTIVITY_CLEAR_TOP, or a singleTask/singleInstance
     * launch mode, finishes the screens above an existing instance of the activity; a singleTop (or singleTask,
     * singleInstance) launch mode or FLAG_ACTIVITY_SINGLE_TOP then hands it the intent (onNewIntent) and resumes it,
     * while the standard mode finishes it too and creates a new one. Without CLEAR_TOP, a singleTop instance on top
     * takes the intent. Returns whether an existing instance took the intent.
     */
    private fun reuse(component: ComponentName, intent: Intent): Boolean {
        val launchMode = try {
            app.packageManager.getActivityInfo(component, 0).launchMode
        } catch (e: PackageManager.NameNotFoundException) {
            ActivityInfo.LAUNCH_MULTIPLE
        }
        val live = stack.filter { !it.activity.isFinishing }
        val existing = live.lastOrNull { it.name == component.className } ?: return false
        val singleTask = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
        val clearTop = singleTask || intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0
        val singleTop = launchMode != ActivityInfo.LAUNCH_MULTIPLE || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        if (!clearTop && !(singleTop && existing === live.last())) return false
        val above = live.subList(live.indexOf(existing) + 1, live.size)
        if (above.isNotEmpty()) event("clear top: ${above.joinToString { it.name.substringAfterLast('.') }} over ${existing.name}")
        above.forEach { it.activity.finish() }
        if (!singleTop) {
            existing.activity.finish()
            reap(resumeTop = false)
            return false
        }
        // The screen on top pauses; the instance takes the intent, then resumes; the screens above it then go.
        val top = stack.last()
        if (top !== existing && top.state == "resumed") {
            top.controller.pause()
            top.state = "paused"
        }
        if (existing.state == "resumed") existing.controller.pause()
        event("new intent to ${existing.name}" + (intent.data?.let { " data=$it" } ?: ""))
        existing.controller.newIntent(intent)
        if (existing.state == "stopped") existing.controller.restart()
        existing.controller.resume()
        existing.state = "resumed"
        reap()
        return true
    }

    /** Takes the started intents off Robolectric's queue and brings up each of the program's screens. */
    private fun follow() {
        val shadowApp = shadowOf(app)
        while (true) {
            val next = shadowApp.nextStartedActivity ?: break
            start(next, request = requestFor(next))
        }
    }

    /** Destroys finished screens; the one on top comes back. */
    private fun reap(resumeTop: Boolean = true) {
        for (screen in stack.toList()) {
            if (!screen.activity.isFinishing) continue
            if (screen.state == "resumed") screen.controller.pause()
            if (screen.state == "resumed" || screen.state == "paused" || screen.state == "created") screen.controller.stop()
            screen.controller.destroy()
            screen.state = "destroyed"
            stack.remove(screen)
            event("finished ${screen.name}")
            // As Android does: a screen started for a result hands its result to the screen that started it.
            // The request is the one kept when the screen started: receiveResult would look it up again by the intent's
            // filter (action, data, component...), where a later screen started with an equal intent (FragmentLauncher's
            // pages all are) has replaced it, and the result went out with the later screen's request code.
            val caller = screen.caller
            val request = screen.request
            if (caller != null && request != null && caller in stack) {
                val result = shadowOf(screen.activity)
                shadowOf(caller.activity).internalCallDispatchActivityResult(request.target, request.requestCode,
                    result.resultCode, result.resultIntent)
                event("result ${result.resultCode} (request ${request.requestCode}) to ${caller.name}")
            }
        }
        // A result can finish the screen it went to (a chain of screens closing): those go too before the top comes back.
        if (stack.any { it.activity.isFinishing }) return reap(resumeTop)
        val top = stack.lastOrNull() ?: return
        if (!resumeTop) return
        when (top.state) {
            "stopped" -> top.controller.restart().resume()
            "paused" -> top.controller.resume()
            else -> return
        }
        top.state = "resumed"
        event("back to ${top.name}")
    }

    /**
     * The request that [intent] was started with, or null for startActivity (no result asked). Robolectric keeps each
     * start, in order and with the intent itself, in its instrumentation's startedActivitiesForResults: the entry is
     * found by identity (and taken off). Its map of targets is keyed by the intent's filter, so its target is taken
     * only while that entry is still this start's (same request code); else the result goes to the activity (null).
     */
    private fun requestFor(intent: Intent): Request? = try {
        val instrumentation = shadowOf(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation())
        val field = instrumentation.javaClass.getDeclaredField("startedActivitiesForResults").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val starts = field.get(instrumentation) as MutableList<org.robolectric.shadows.ShadowActivity.IntentForResult>
        val entry = starts.firstOrNull { it.intent === intent }
        if (entry != null) starts.remove(entry)
        if (entry == null || entry.requestCode < 0) null else {
            val lookup = instrumentation.javaClass.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent::class.java)
                .apply { isAccessible = true }
            val found = lookup.invoke(instrumentation, intent)
            val code = found.javaClass.getDeclaredField("requestCode").apply { isAccessible = true }.getInt(found)
            val target = found.javaClass.getDeclaredField("target").apply { isAccessible = true }.get(found) as String?
            Request(entry.requestCode, if (code == entry.requestCode) target else null)
        }
    } catch (e: Exception) {
        problem("no request found for $intent: ${describe(e)}")
        null
    }

    /**
     * After [start]: runs the main looper [seconds] more, following the screens that a test's taps open (and handing
     * results back) as the run does.
     */
    fun proceed(seconds: Double) {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        while (System.nanoTime() < end && stack.isNotEmpty()) {
            idle(50)
            follow()
            reap()
            stack.lastOrNull()?.let { lastTop = it.activity }
            Thread.sleep(50)
        }
    }

    /**
     * After [start]: a finger's tap on [view]: a touch down and up at the centre of the view's place in its window,
     * handed to the window's root as the screen hands a touch on, so it reaches the view only where the view is laid
     * out with a size and nothing over it takes the touch; then the main looper runs [seconds].
     */
    fun tap(view: View, seconds: Double = 0.5) {
        if (view.width == 0 || view.height == 0) fail("no finger can tap $view: it is ${view.width}x${view.height} px")
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for ((action, delay) in listOf(MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_UP to 50L)) {
            val event = MotionEvent.obtain(time, time + delay, action, x, y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        proceed(seconds)
    }

    /**
     * After [start]: the user leaves the program (the home key) for [awaySeconds] of the device's clock and comes back:
     * the top screen stops, the clock runs on, and it starts again; then the screens that its return opens follow.
     */
    fun leaveAndReturn(awaySeconds: Double) {
        val top = stack.last()
        top.controller.pause().stop()
        top.state = "stopped"
        event("left the program for ${awaySeconds} s")
        idle((awaySeconds * 1000).toLong())
        top.controller.restart().resume()
        top.state = "resumed"
        event("back to ${top.name}")
        proceed(0.5)
    }

    /**
     * After [start] (with crucio.server.port443=true: the login keeps its ticket in a cookie for a domain without a
     * port): logs in as LoginTest does, through the program's own screens. Home's Me tab, its login entry, the landing
     * screen (agreement ticked, "log in with the SMS code"), the number, then the code that the stand-in sent for it;
     * returns once the login screens have closed back to home and the Me tab shows the user's name.
     */
    fun logIn(mobile: String) {
        val home = topActivity as? FragmentActivity ?: throw AssertionError("no home screen to log in from: $topActivity")
        viewNamed(home.window.decorView, "navigation_self_button").performClick()
        proceed(1.0)
        val me = fragmentNamed(home, "ProfileMeFragment").requireView()
        viewNamed(viewNamed(me, "profile_header_visitor_layout"), "edit_button_view").performClick()

        val landing = awaitScreen("LandingActivity").window.decorView
        viewNamed(landing, "privacy_checkbox").performClick()
        viewNamed(landing, "captcha_view").performClick()

        val mobileScreen = awaitScreen("AccountMobileActivity")
        val input = fragmentNamed(mobileScreen, "AccountMobileInputFragment").requireView()
        (viewNamed(input, "edit_text_view") as TextView).text = mobile
        viewNamed(input, "done_view").performClick()
        for (step in 1..40) if (Server.store().captchaFor(mobile) == null) proceed(0.25)
        val code = Server.store().captchaFor(mobile) ?: throw AssertionError("the stand-in sent no code for $mobile")
        val captcha = fragmentNamed(mobileScreen, "AccountMobileCaptchaFragment").requireView()
        (viewNamed(captcha, "edit_text_view") as TextView).text = code
        viewNamed(captcha, "next_step_view").performClick()

        val name = viewNamed(viewNamed(me, "profile_header_member_layout"), "profile_user_name_view") as TextView
        for (step in 1..40) {
            proceed(0.25)
            if (topActivity === home && name.text.isNotEmpty()) break
        }
        if (topActivity !== home || name.text.isEmpty()) {
            throw AssertionError("the login did not come back to home with the user shown (top: $topActivity)")
        }
        event("logged in as $mobile: ${name.text}")
    }

    /** Runs the program until the screen on top is the activity of that simple name (up to 10 s). */
    private fun awaitScreen(simpleName: String): FragmentActivity {
        for (step in 1..40) if (topActivity?.javaClass?.simpleName != simpleName) proceed(0.25)
        return topActivity as? FragmentActivity ?: throw AssertionError("$simpleName did not open (top: $topActivity)")
    }

    private fun fragmentNamed(activity: FragmentActivity, simpleName: String): Fragment =
        fragments(activity.supportFragmentManager).filter { it.javaClass.simpleName == simpleName }.singleOrNull()
            ?: throw AssertionError("no single $simpleName in ${activity.javaClass.simpleName}")

    /** The view with the given id name under [root], looked up in the app's resources at run time. */
    private fun viewNamed(root: View, idName: String): View {
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        return (if (id == 0) null else root.findViewById<View>(id)) ?: throw AssertionError("no view $idName")
    }

    private fun runLooper() {
        val step = 50L
        val launched = System.nanoTime()
        val end = launched + (seconds * 1e9).toLong()
        var linkPending = link != null && linkAt > 0
        // On a busy machine the wall clock can end the run while an opened link is still on DeeplinkActivity: the run
        // goes on until the link has left it, for at most linkSteps more looper steps.
        var linkSteps = 200
        try {
            while (System.nanoTime() < end || (link != null && !linkPending && onDeeplink() && linkSteps-- > 0)) {
                idle(step)
                follow()
                reap()
                answerConsent()
                if (linkPending && System.nanoTime() - launched >= (linkAt * 1e9).toLong()) {
                    linkPending = false
                    openLink(link!!)
                }
                stack.lastOrNull()?.let { lastTop = it.activity }
                if (stack.isEmpty()) {
                    event("the program has no screen left")
                    break
                }
                Thread.sleep(step)
            }
        } finally {
            looperSeconds = (System.nanoTime() - launched) / 1e9
            event("ran the main looper ${"%.1f".format(looperSeconds)} s; top: ${stack.lastOrNull()?.name ?: "none"}")
        }
    }

    private fun onDeeplink() = stack.lastOrNull()?.name == "com.velvoto.crucio.feature.others.DeeplinkActivity"

    private fun idle(millis: Long) {
        holdCrashReporter()
        val looper = shadowOf(Looper.getMainLooper())
        if (millis > 0) looper.idleFor(Duration.ofMillis(millis)) else looper.idle()
    }

    private val heldLoopers = mutableSetOf<Looper>()

    /**
     * The umeng crash SDK (the umsdk apm aar) refreshes its config from its own server on the "efs-base" looper; here
     * that server can't be reached, and under Robolectric the refresh repeats without pause, thousands of sockets a
     * second until the process has no file left. Its looper is held (paused from a side thread, so a running message
     * can't block the run): the crash SDK does nothing in the run, as no ad, push or sign-in SDK does.
     */
    private fun holdCrashReporter() {
        for (looper in ShadowLooper.getAllLoopers()) {
            if (looper.thread.name == "efs-base" && heldLoopers.add(looper)) {
                Thread { shadowOf(looper).pause() }.apply { isDaemon = true }.start()
                event("held the crash SDK's looper (efs-base)")
            }
        }
    }

    // ---- the privacy screen ----

    private fun answerConsent() {
        if (consent == "none" || consentClicks >= 4) return
        val activity = stack.lastOrNull()?.activity as? FragmentActivity ?: return
        val fragment = fragments(activity.supportFragmentManager)
            .firstOrNull { it.javaClass.simpleName == "SplashPrivacyFragment" && it.isResumed && it.view?.isShown == true }
            ?: return
        val root = fragment.requireView()
        val target = when (consent) {
            "agree" -> shownById(root, "done_view")
            "decline" -> shownById(root, "close_view") ?: shownById(root, "cancel_view")
            "basic" -> shownById(root, "cancel_view")
            else -> throw RunStop("crucio.consent=$consent: use agree, decline, basic or none")
        } ?: return
        consentClicks++
        val label = (target as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        event("privacy screen: click ${app.resources.getResourceEntryName(target.id)}$label (consent=$consent)")
        target.performClick()
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** A shown view with the given id name, looked up in the app's resources at run time. */
    private fun shownById(root: View, idName: String): View? {
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        if (id == 0) return null
        fun find(view: View): View? {
            if (view.id == id && view.isShown) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        return find(root)
    }

    // ---- what was shown ----

    private inner class Lifecycle : Application.ActivityLifecycleCallbacks {
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                        val name = "${f.javaClass.name} in ${activity.javaClass.simpleName}"
                        shown += name
                        event("shown fragment $name")
                    }
                }, true)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            shown += activity.javaClass.name
            event("shown activity ${activity.javaClass.name}")
        }
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /** The top screen's window and every window opened after it (dialogs, popups), drawn as the display shows them. */
    private fun screenshot(): String {
        val top = stack.lastOrNull()?.activity ?: lastTop ?: return "none (no screen was shown)"
        val metrics = app.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        val decor = top.window.decorView
        val roots = windowRoots().let { all -> val at = all.indexOf(decor); if (at < 0) listOf(decor) else all.drop(at) }
        for (view in roots) {
            if (view.visibility != View.VISIBLE) continue
            if (view.width == 0 || view.height == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            }
            val params = view.layoutParams as? WindowManager.LayoutParams
            if (view !== decor && params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val at = IntArray(2)
            view.getLocationOnScreen(at)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        val file = File(outDir, "screen.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val closed = if (stack.isEmpty()) ", the last screen before the program closed" else ""
        return "${file.path} (${top.javaClass.name}$closed, ${roots.size} window(s), ${bitmap.width}x${bitmap.height})"
    }

    @Suppress("UNCHECKED_CAST")
    private fun windowRoots(): List<View> = try {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        ArrayList(field.get(instance) as List<View>)
    } catch (e: Throwable) {
        emptyList()
    }

    // ---- the log ----

    private fun writeLog() {
        val logs = ShadowLog.getLogs()
        File(outDir, "log.txt").printWriter().use { w ->
            w.println("== crucio start run, ${Instant.now()}")
            w.println("crucio.seconds=$seconds crucio.link=${link ?: ""} crucio.linkAt=$linkAt crucio.consent=$consent crucio.qualifiers=$qualifiers")
            w.println()
            w.println("== timeline (activities, fragments, privacy answers, links)")
            synchronized(timeline) { timeline.forEach(w::println) }
            w.println()
            w.println("== server requests (${serverLines.size})")
            synchronized(serverLines) { serverLines.forEach(w::println) }
            w.println()
            w.println("== problems (${problems.size})")
            synchronized(problems) { problems.forEach(w::println) }
            w.println()
            w.println("== logcat (${logs.size} lines)")
            for (item in logs) {
                w.println("${item.timeString ?: ""} ${level(item.type)}/${item.tag}: ${item.msg}")
                item.throwable?.let { w.print(stackTrace(it)) }
            }
        }
    }

    private fun summary(screenshot: String, failure: String?): String {
        val requests = serverLines.count { !it.startsWith("listening") }
        val screens = shown.distinct().joinToString(" -> ") { it.substringAfterLast('.') }.ifEmpty { "none" }
        val how = when {
            link == null -> "the launcher"
            linkAt > 0 -> "the launcher, then link $link after ${linkAt}s"
            else -> "link $link (cold start)"
        }
        return "StartRun: " + (looperSeconds?.let { "started the program from $how against the server stand-in " +
            "(https://${Server.apiDomain()}) and ran its main looper ${"%.1f".format(it)} s after the launch. " }
            ?: "could not start the program from $how (server stand-in at https://${Server.apiDomain()}). ") +
            "Screens shown: $screens. " +
            "Top screen: ${stack.lastOrNull()?.name ?: lastTop?.javaClass?.name ?: "none"}. " +
            "Server requests: $requests. Privacy answer: $consent (${consentClicks} click(s)). " +
            "Problems: ${problems.size}" + (problems.firstOrNull()?.let { " (first: ${it.lineSequence().first()})" } ?: "") + ". " +
            (failure?.let { "Result: $failure. " } ?: "Result: ran to the end. ") +
            "Screenshot: $screenshot; log: ${File(outDir, "log.txt").path}."
    }

    // ---- helpers ----

    private fun elapsed(): Double = (System.nanoTime() - startNanos) / 1e9

    private fun event(message: String) {
        synchronized(timeline) { timeline += "[%7.2fs] %s".format(elapsed(), message) }
    }

    private fun problem(message: String) {
        synchronized(problems) { problems += "[%7.2fs] %s".format(elapsed(), message) }
        event("PROBLEM: " + message.lineSequence().first())
    }

    private fun classOrNull(name: String): Class<*>? = try {
        Class.forName(name, false, app.classLoader)
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: LinkageError) {
        null
    }

    /** Why the build leaves a class's file out, as excluded-sources.txt says. */
    private fun excludedReason(className: String): String {
        val path = className.substringBefore('$').replace('.', '/')
        val list = File("excluded-sources.txt")
        val line = if (list.isFile) list.readLines().firstOrNull { it.startsWith("$path.kt ") || it.startsWith("$path.java ") } else null
        return if (line != null) " (excluded-sources.txt: ${line.trim()})" else " (no such class in target/classes)"
    }

    private fun describe(e: Throwable): String {
        var root = e
        while (root.cause != null && root.cause !== root) root = root.cause!!
        return if (root === e) e.toString() else "$e; cause: $root"
    }

    private fun stackTrace(e: Throwable): String = StringWriter().also { e.printStackTrace(PrintWriter(it)) }.toString()

    private fun level(type: Int): String = when (type) {
        Log.VERBOSE -> "V"; Log.DEBUG -> "D"; Log.INFO -> "I"; Log.WARN -> "W"; Log.ERROR -> "E"; Log.ASSERT -> "A"; else -> "?"
    }

    /** Passes everything through to the console and hands each complete line to [onLine]. */
    private class LineTee(private val target: OutputStream, private val onLine: (String) -> Unit) : OutputStream() {
        private val line = ByteArrayOutputStream()

        @Synchronized
        override fun write(b: Int) {
            target.write(b)
            if (b == '\n'.code) {
                onLine(line.toString(Charsets.UTF_8).trimEnd('\r'))
                line.reset()
            } else {
                line.write(b)
            }
        }

        @Synchronized
        override fun flush() = target.flush()
    }
}
