package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.splash.AppBasicExitDialog
import com.velvoto.crucio.feature.splash.AppBasicModeActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.feature.web.WebViewFragment
import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity
import com.velvoto.crucio.feature.web.thirdad.ThirdPartyWebviewActivity
import com.velvoto.theme.dialog.AppAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import server.Server
import unnamed.ExitDialogSpanHandler

/**
 * The other in-app web screens, in one run: the browse-only mode's exit dialog opens the privacy page in the plain
 * WebView screen (its title from the page, its back button closes it), and its "done" switches to the full program;
 * a yuyuetui link opens the third-party page on the link's url (title, close); an invite link opens the landing
 * screen when signed out and, signed in, the hybrid invite page on the API host's /v1/invite, whose bridge gives
 * the page the signed-in user (and gives nothing to a page on another host that it links to).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WebScreensTest.ScriptLog::class])
class WebScreensTest {

    /** The system WebView's shadow, keeping every script the app sends to the page (in order). */
    @Implements(WebView::class)
    class ScriptLog : ShadowWebView() {
        val scripts = mutableListOf<String>()

        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts += script
            super.evaluateJavascript(script, callback)
        }
    }

    @Test
    fun privacyThirdPartyAndInvitePagesOpenOnTheirUrls() {
        val props = mapOf("crucio.seconds" to "6", "crucio.consent" to "basic", "crucio.server.port443" to "true",
            "crucio.out" to "target/start-webscreens-test")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }

        // Browse-only mode: its close button asks to leave it; the dialog's privacy link opens the plain WebView.
        val basic = run.topActivity as AppBasicModeActivity
        basic.binding.closeView.performClick()
        run.proceed(1.0)
        val exit = basic.supportFragmentManager.fragments.filterIsInstance<AppBasicExitDialog>().single()
        val subtitle = exit.requireView().findViewById<TextView>(R.id.subtitle_view)!!
        val spans = subtitle.text as Spanned
        spans.getSpans(0, spans.length, ClickableSpan::class.java).filterIsInstance<ExitDialogSpanHandler>().single()
            .onClick(subtitle)
        for (step in 1..40) if (run.topActivity !is AndroidWebViewActivity) run.proceed(0.25)
        val privacy = run.topActivity as AndroidWebViewActivity
        val privacyView = privacy.binding.webContainer.getChildAt(0) as WebView
        val privacyUrl = "https://${Server.apiDomain()}/legal/privacy"
        assertEquals(privacyUrl, shadowOf(privacyView).lastLoadedUrl)
        shadowOf(privacyView).webViewClient.onPageFinished(privacyView, privacyUrl)
        assertEquals(privacyView.title, privacy.binding.titleView.text.toString())
        assertTrue(privacy.binding.titleView.text.isNotEmpty())
        privacy.binding.backButton.performClick()
        run.proceed(1.0)
        assertTrue("top: ${run.topActivity}", run.topActivity === basic)
        // The dialog's done: the full program.
        exit.requireView().findViewById<android.view.View>(R.id.done_view)!!.performClick()
        for (step in 1..40) if (run.topActivity !is HomeContainerActivity) run.proceed(0.25)
        val home = run.topActivity as HomeContainerActivity

        // A yuyuetui link (as a web page or a push opens it): the third-party page loads the link's url.
        val thirdUrl = "https://${Server.apiDomain()}/yyt/index.html?from=crucio"
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://yuyuetui?uri=" + Uri.encode(thirdUrl))))
        for (step in 1..40) if (run.topActivity !is ThirdPartyWebviewActivity) run.proceed(0.25)
        val third = run.topActivity as ThirdPartyWebviewActivity
        val thirdView = third.binding.webviewContainer.getChildAt(0) as WebView
        assertEquals(thirdUrl, shadowOf(thirdView).lastLoadedUrl)
        shadowOf(thirdView).webViewClient.onPageFinished(thirdView, thirdUrl)
        assertEquals(thirdView.title, third.binding.toolbarTitleView.text.toString())
        // A crucio://webpage link that the page follows goes through the router: the plain (not hybrid) web page,
        // with its toolbar, the link's alert over it, the page's title, and a close button back to the third-party page.
        val plainUrl = "https://${Server.apiDomain()}/legal/eula"
        assertTrue(shadowOf(thirdView).webViewClient.shouldOverrideUrlLoading(thirdView,
            "crucio://webpage?uri=" + Uri.encode(plainUrl) + "&alert=" + Uri.encode("即将打开协议")))
        for (step in 1..40) if (run.topActivity !is WebViewActivity) run.proceed(0.25)
        val plain = run.topActivity as WebViewActivity
        val plainFragment = plain.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()
        val plainView = (plainFragment.binding.webViewContainer.getChildAt(0) as com.tencent.smtt.sdk.WebView).view as WebView
        assertEquals(plainUrl, shadowOf(plainView).lastLoadedUrl)
        assertTrue(plainFragment.binding.toolbarLayout.isVisible)
        val alert = ShadowDialog.getLatestDialog() as AppAlertDialog
        assertTrue(alert.isShowing)
        assertEquals("即将打开协议", alert.dialogDelegate!!.messageView.text.toString())
        alert.dismiss()
        shadowOf(plainView).webViewClient.onPageFinished(plainView, plainUrl)
        assertEquals(plainView.title, plainFragment.binding.titleView.text.toString())
        plainFragment.binding.closeView.performClick()
        run.proceed(1.0)
        assertTrue("top: ${run.topActivity}", run.topActivity === third)
        third.binding.closeView.performClick()
        run.proceed(1.0)
        assertTrue("top: ${run.topActivity}", run.topActivity === home)

        // The invite link signed out: the landing screen (sign in first).
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://invite")))
        for (step in 1..40) if (run.topActivity !is LandingActivity) run.proceed(0.25)
        assertTrue("top: ${run.topActivity}", run.topActivity is LandingActivity)
        (run.topActivity as FragmentActivity).finish()
        run.proceed(1.0)

        // Signed in: the hybrid invite page on the API host, without the native toolbar; it asks the bridge who the
        // user is (utils.getLoginUser) and gets the signed-in user.
        run.logIn("13800000001")
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://invite")))
        for (step in 1..40) if (run.topActivity !is WebViewActivity) run.proceed(0.25)
        val invite = run.topActivity as WebViewActivity
        val fragment = invite.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()
        val inviteView = (fragment.binding.webViewContainer.getChildAt(0) as com.tencent.smtt.sdk.WebView).view as WebView
        val inviteUrl = "https://${Server.apiDomain()}/v1/invite"
        assertEquals(inviteUrl, shadowOf(inviteView).lastLoadedUrl)
        assertFalse(fragment.binding.toolbarLayout.isVisible)
        inviteView.webChromeClient!!.onConsoleMessage(ConsoleMessage(
            """cruciojs:{"name":"utils.getLoginUser","handlerId":"3"}""", inviteUrl, 1, ConsoleMessage.MessageLevel.LOG))
        run.proceed(0.5)
        val scripts = Shadow.extract<ScriptLog>(inviteView).scripts
        val answer = scripts.singleOrNull { it.startsWith("Crucio.JSBridge.onNativieMessageReceived('3'") }
        assertTrue(scripts.toString(), answer != null && answer.contains("\"uuid\":\"u1\""))
        // A link the page follows to another host loads in place; that page's same call gets no answer.
        val otherUrl = "https://third.example/page"
        assertFalse(shadowOf(inviteView).webViewClient.shouldOverrideUrlLoading(inviteView, otherUrl))
        inviteView.loadUrl(otherUrl)
        inviteView.webChromeClient!!.onConsoleMessage(ConsoleMessage(
            """cruciojs:{"name":"utils.getLoginUser","handlerId":"4"}""", otherUrl, 1, ConsoleMessage.MessageLevel.LOG))
        run.proceed(0.5)
        assertTrue(scripts.toString(), scripts.none { it.startsWith("Crucio.JSBridge.onNativieMessageReceived('4'") })
    }
}
