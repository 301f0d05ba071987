package com.velvoto.crucio

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.contribute.page.ContributePageFragment
import com.velvoto.crucio.feature.contribute.page.adapter.ContributePageViewHolder
import com.velvoto.crucio.feature.contribute.submit.ContributeEditorFragment
import com.velvoto.crucio.feature.contribute.submit.ContributeSubmitFragment
import com.velvoto.crucio.feature.contribute.submit.choosestory.ContributeChooseStoryPageFragment
import com.velvoto.crucio.feature.ugc.collectionlist.adapter.UgcCollectionPageViewHolder
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.feature.web.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import server.Server

/**
 * Logged in, a web page's bridge call action.contribute.create (an IP contribution) opens the submit page: the user
 * adds their work 雾城来信 (the stand-in allows it: their only contribution of that kind was turned down), writes its
 * introduction, synopsis, characters and outline, picks the readership and, asked for it, a QQ contact; the
 * contribution is stored under review and heads the user's contribution list. The page that asked is told the result
 * (its bridge event, success).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ContributeSubmitTest.ScriptLog::class])
class ContributeSubmitTest {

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
    fun aPageOpensTheSubmitPageWhoseContributionIsStoredAndListed() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-contribute-submit")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        run.logIn("13800000001")
        val url = "https://${Server.apiDomain()}/v1/invite"
        val before = storedContributions().size

        // The web page, and its contribute button: the page's script asks for an IP contribution.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://hybrid?remote=" + Uri.encode(url))))
        repeat(20) { if (run.topActivity !is WebViewActivity) run.proceed(0.25) }
        val page = run.topActivity as WebViewActivity
        val webView = (page.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()
            .binding.webViewContainer.getChildAt(0) as com.tencent.smtt.sdk.WebView).view as WebView
        val message = JsonObject().apply {
            addProperty("name", "action.contribute.create")
            addProperty("handlerId", "8")
            addProperty("data", """{"contributeType":2}""")
        }
        webView.webChromeClient!!.onConsoleMessage(
            ConsoleMessage("cruciojs:$message", url, 1, ConsoleMessage.MessageLevel.LOG))
        val submit = run.await<ContributeSubmitFragment>()
        assertTrue(submit.binding.addView.isShown)

        // The work: the user's own collections; 雾城来信 is allowed and comes back on the page's card.
        submit.binding.addView.performClick()
        val choose = run.await<ContributeChooseStoryPageFragment>()
        fun works() = choose.binding.recyclerView.rows<UgcCollectionPageViewHolder>()
        for (step in 1..40) if (works().isEmpty()) run.proceed(0.25)
        works().single { it.binding.titleView.text.toString() == "雾城来信" }.itemView.performClick()
        for (step in 1..40) if (run.topActivity !== submit.activity) run.proceed(0.25)
        assertEquals("雾城来信", submit.binding.storyCardLayout.nameView.text.toString())
        assertTrue(submit.binding.storyCardLayout.root.isShown)

        // The texts, each in its editor (the synopsis at the editor's minimum of 20, characters past 300, outline past
        // 1000); the readership.
        val synopsis = "苏晚循着邮戳找到旧书店，揭开父亲的旧案。"
        val character = "苏晚：记者，循着邮戳追查父亲的旧案；".repeat(20)
        val outline = "收信、旧照片、邮戳、寄信人揭晓。".repeat(70)
        val texts = listOf(
            submit.binding.introductionLayout.editView to "雾城的信寄往未来",
            submit.binding.synopsisLayout.editView to synopsis,
            submit.binding.characterLayout.editView to character,
            submit.binding.outlineLayout.editView to outline)
        for ((edit, text) in texts) {
            edit.performClick()
            val editor = run.await<ContributeEditorFragment>()
            if (edit === submit.binding.synopsisLayout.editView) {
                // A synopsis of 19 characters, one short of the minimum: refused with the editor's toast, the editor
                // stays open.
                editor.binding.editTextView.setText("苏晚循着邮戳找到旧书店，揭开父亲的旧案")
                editor.binding.saveView.performClick()
                run.proceed(0.5)
                assertEquals("不能小于20字", ShadowToast.getTextOfLatestToast())
                assertTrue(run.topActivity === editor.activity && !editor.requireActivity().isFinishing)
            }
            editor.binding.editTextView.setText(text)
            editor.binding.saveView.performClick()
            for (step in 1..40) if (run.topActivity !== submit.activity) run.proceed(0.25)
        }
        assertEquals(synopsis, submit.binding.synopsisLayout.expandableView.text.toString())
        submit.binding.femaleView.performClick()

        // Without a QQ contact the page asks for one and sends nothing.
        submit.binding.submitView.performClick()
        run.proceed(1.0)
        assertEquals("请填写QQ联系方式", ShadowToast.getTextOfLatestToast())
        assertEquals(before, storedContributions().size)

        submit.binding.connectLayout.qqEditText.setText("10001")
        submit.binding.submitView.performClick()
        for (step in 1..40) if (run.topActivity !== page) run.proceed(0.25)
        assertTrue("top: ${run.topActivity}", run.topActivity === page)
        assertEquals(page.getString(R.string.contribute_submit_success_tip), ShadowToast.getTextOfLatestToast())
        assertEquals(before + 1, storedContributions().size)
        val stored = storedContributions().last()
        assertEquals(listOf("u1", "c1", "2", "female", "雾城的信寄往未来", synopsis, character, outline, "10001", "审核中"),
            listOf("user_uuid", "ugc_collection_uuid", "contribute_type", "category", "desc", "synopsis", "character_desc",
                "outline", "qq", "status_text").map { stored.get(it).asString })

        // The page that asked is told: the submit page's result comes back to its launcher, which sends the page the
        // bridge event with success and sets the web screen's result.
        val told = "Crucio.JSBridge.onNativeEventMessageReceived('event.action.contributeCreateResult', {\"success\":true})"
        val scripts = Shadow.extract<ScriptLog>(webView).scripts
        for (step in 1..20) if (told !in scripts) run.proceed(0.25)
        assertTrue(scripts.toString(), told in scripts)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)

        // The user's contributions: the new one first, under review.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://ugc_contribute_list")))
        val list = run.await<ContributePageFragment>()
        fun rows() = list.binding.recyclerView.rows<ContributePageViewHolder>()
        for (step in 1..40) if (rows().size < 3) run.proceed(0.25)
        assertEquals(listOf("雾城来信" to "审核中", "雾城来信" to "审核中", "雾城来信" to "未通过"),
            rows().map { it.binding.nameView.text.toString() to it.binding.stateView.text.toString() })
    }

    /** Waits for a screen whose fragment is [F], and answers that fragment. */
    private inline fun <reified F : Fragment> StartRun.await(): F {
        for (step in 1..40) {
            val found = (topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<F>()
            if (!found.isNullOrEmpty() && found.single().view != null) return found.single()
            proceed(0.25)
        }
        throw AssertionError("${F::class.simpleName} did not open (top: $topActivity)")
    }

    /** The contributions in the stand-in's store. */
    private fun storedContributions(): List<JsonObject> {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) { (seed.getAsJsonArray("ugc_contributes") ?: JsonArray()).map { it.asJsonObject.deepCopy() } }
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
