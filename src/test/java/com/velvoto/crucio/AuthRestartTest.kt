package com.velvoto.crucio

import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.ui.dialog.TicketExpireDialog
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.Server
import unnamed.Base64Crypto
import unnamed.MmkvStore
import unnamed.ProfileFeatureBean

/**
 * A user logs in, and the program is closed and opened again: its memory is gone, and the login it kept (the ticket
 * and profile in MMKV, the ticket's "token" cookie in the cookie jar's preferences) is read back. Home's Me tab shows
 * the same user, refreshed from the server with the kept ticket (the user's new name, set on the stand-in meanwhile).
 * When the server no longer accepts the kept ticket, the next start logs out: the expiry notice, the visitor header,
 * nothing kept.
 */
@RunWith(RobolectricTestRunner::class)
class AuthRestartTest {

    @Test
    fun theLoginIsKeptAcrossARestartAndDroppedWhenTheServerNoLongerAcceptsIt() {
        // Port 443: the login keeps its ticket in a cookie for the API domain, which must carry no port.
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        run.logIn("13800000002")
        val home = run.topActivity as HomeContainerActivity
        val ticket = AuthStore.instance.getTicket()
        val store = Server.store()
        assertEquals("u2", store.userForTicketPublic(ticket)?.get("uuid")?.asString)

        // Meanwhile the user renames themself on another device: only a request with the kept ticket brings the new name.
        synchronized(store) { store.users()["u2"]!!.addProperty("name", "白露2") }
        // Its settings, features and AI chat count change there too, and the theme this device keeps was taken off
        // (the stand-in's u2 wears none): only the next start's settings request and the user's start workers bring these.
        synchronized(store) {
            val own = store.privateOf(store.users()["u2"]!!)
            own.add("settings", JsonParser.parseString("""{"message_privacy_type": "following"}"""))
            own.add("features", JsonParser.parseString("""["easter_egg_story"]"""))
            own.add("ai_chat_limit_info", JsonParser.parseString("""{"current_chat_context_limit": 30, "remaining_chat_count": 7}"""))
        }
        MmkvStore.getStore().putString("current_decoration_theme", """{"uuid": "di-theme-1", "resource_url": "", "version": 1}""")
        val seenBefore = Server.seen.size

        // The next start: memory gone, the kept store read again; home's Me tab shows u2 under the server's new name.
        val home2 = restart(run, home)
        assertEquals("u2", AuthStore.instance.userId)
        assertEquals(ticket, AuthStore.instance.getTicket())
        // The token cookie the API requests carry, read back from the jar's preferences: the stand-in takes it for u2.
        val sent = Base64Crypto.getInstance(RuntimeEnvironment.getApplication())
            .loadForRequest("https://${Server.apiDomain()}/v12/user".toHttpUrl()).single { it.name == "token" }.value
        assertEquals(ticket, sent)
        assertEquals("u2", store.userForTicketPublic(sent)?.get("uuid")?.asString)
        // The older store, which some screens still read, reads the same kept login.
        assertEquals("u2", com.velvoto.crucio.instances.AuthStore.getInstance().userId)
        val me2 = openMe(run, home2)
        val name = me2.binding.headerMemberLayout.userNameView
        for (step in 1..40) if (name.text.toString() != "白露2") run.proceed(0.25)
        assertEquals("白露2", name.text.toString())
        assertTrue(me2.binding.headerMemberLayout.root.isShown)
        assertFalse(me2.binding.headerVisitorLayout.root.isShown)
        for (step in 1..80) if (me2.profileViewModel.fetchProfileJob?.isActive == true) run.proceed(0.25)
        assertNull(expiryDialog(home2.supportFragmentManager))
        assertTrue(AuthStore.instance.isLoggedIn)
        // The start with the kept login asked, with its ticket, for the user's settings (HomeContainerActivity) and ran
        // the user's workers from the splash (features, AI chat count, current theme), each keeping its answer: the
        // settings and features in AuthStore and MMKV, the chat count in AuthStore, the theme taken off (none kept).
        for (step in 1..40) if (AuthStore.instance.pendingState.value?.remainingChatCount != 7 ||
            !AuthStore.instance.profileFeature.hasEasterEggStory || AuthStore.instance.profileSetting.messagePrivacyType != "following" ||
            MmkvStore.getString("current_decoration_theme", null) != null) run.proceed(0.25)
        val started = synchronized(Server.seen) { Server.seen.drop(seenBefore) }.map { it.substringBefore('?') }
        for (path in listOf("/v11/user/settings", "/v11/user/features", "/v13/user/ai/chat-limit-info",
                "/v10/user/decorations/current_app_theme")) {
            assertTrue(path, started.any { it.endsWith(path) })
        }
        assertEquals("following", AuthStore.instance.profileSetting.messagePrivacyType)
        assertTrue(MmkvStore.getString("profile_setting", null)!!.contains("\"message_privacy_type\":\"following\""))
        assertEquals(ProfileFeatureBean(isPrivateMoment = false, hasEasterEggStory = true), AuthStore.instance.profileFeature)
        assertTrue(MmkvStore.getString("profile_feature", null)!!.contains("\"easter_egg_story\":true"))
        assertEquals(30, AuthStore.instance.pendingState.value!!.currentChatContextLimit)
        assertNull(MmkvStore.getString("current_decoration_theme", null))

        // The server drops the ticket (the login ended elsewhere). The start after that finds it refused: the program
        // logs out, tells the user, and keeps no ticket, profile or token cookie.
        synchronized(store) { store.tickets().remove(ticket) }
        val home3 = restart(run, home2)
        val me3 = openMe(run, home3)
        for (step in 1..40) if (expiryDialog(home3.supportFragmentManager)?.dialog?.isShowing != true) run.proceed(0.25)
        val notice = expiryDialog(home3.supportFragmentManager)
        assertNotNull("no ticket-expired notice", notice)
        assertTrue(notice!!.dialog!!.isShowing)
        assertFalse(AuthStore.instance.isLoggedIn)
        assertNull(MmkvStore.getStore().getString("ticket", null))
        assertNull(MmkvStore.getStore().getString("profile_info_v2", null))
        val jar = Base64Crypto.getInstance(RuntimeEnvironment.getApplication())
        assertTrue(jar.cookiesByDomain.values.all { it.isEmpty() })
        assertTrue(jar.prefs.all.isEmpty())
        for (step in 1..40) if (!me3.binding.headerVisitorLayout.root.isShown) run.proceed(0.25)
        assertTrue(me3.binding.headerVisitorLayout.root.isShown)
        assertFalse(me3.binding.headerMemberLayout.root.isShown)
    }

    /**
     * The program closed and opened again: the login state's memory is dropped (both stores, the MMKV values and the
     * cookie jar's cookies, each read back from its file), and the launcher starts its task anew. Returns the new home.
     */
    private fun restart(run: StartRun, oldHome: HomeContainerActivity): HomeContainerActivity {
        AuthStore::class.java.getDeclaredField("sharedStore").apply { isAccessible = true }.set(null, null)
        com.velvoto.crucio.instances.AuthStore::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        val kv = MmkvStore.getStore()
        synchronized(kv) {
            @Suppress("UNCHECKED_CAST")
            (kv.javaClass.getDeclaredField("values").apply { isAccessible = true }.get(kv) as MutableMap<String, Any>).clear()
            kv.javaClass.getDeclaredMethod("load").apply { isAccessible = true }.invoke(kv)
        }
        val jar = Base64Crypto.getInstance(RuntimeEnvironment.getApplication())
        synchronized(jar) {
            jar.cookiesByDomain.clear()
            jar.loadSaved()
        }

        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).map { it.activityInfo }.first { !it.name.startsWith("androidx.test.") }
        oldHome.startActivity(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(ComponentName(launcher.packageName, launcher.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        fun newHome() = (run.topActivity as? HomeContainerActivity)?.takeIf { it !== oldHome }
        for (step in 1..120) if (newHome() == null) run.proceed(0.25)
        return newHome() ?: throw AssertionError("the start again did not reach home (top: ${run.topActivity})")
    }

    /** Home's fifth tab, the Me page. */
    private fun openMe(run: StartRun, home: HomeContainerActivity): ProfileMeFragment {
        home.findViewById<View>(R.id.navigation_self_button)!!.performClick()
        for (step in 1..40) {
            val me = home.supportFragmentManager.findOrNull<ProfileMeFragment>()
            if (me != null && me.isResumed) return me
            run.proceed(0.25)
        }
        throw AssertionError("the Me tab did not open")
    }

    private fun expiryDialog(manager: FragmentManager): TicketExpireDialog? =
        manager.findFragmentByTag(TicketExpireDialog::class.java.name) as TicketExpireDialog?

    private fun server.Store.userForTicketPublic(ticket: String?): JsonObject? =
        javaClass.getDeclaredMethod("userForTicket", String::class.java).apply { isAccessible = true }
            .invoke(this, ticket) as JsonObject?

    private fun server.Store.privateOf(user: JsonObject): JsonObject =
        javaClass.getDeclaredMethod("privateOf", JsonObject::class.java).apply { isAccessible = true }
            .invoke(this, user) as JsonObject

    @Suppress("UNCHECKED_CAST")
    private fun server.Store.users(): MutableMap<String, JsonObject> =
        javaClass.getDeclaredField("users").apply { isAccessible = true }.get(this) as MutableMap<String, JsonObject>

    @Suppress("UNCHECKED_CAST")
    private fun server.Store.tickets(): MutableMap<String, String> =
        javaClass.getDeclaredField("tickets").apply { isAccessible = true }.get(this) as MutableMap<String, String>

    private inline fun <reified T> FragmentManager.findOrNull(): T? =
        fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().singleOrNull()
}
