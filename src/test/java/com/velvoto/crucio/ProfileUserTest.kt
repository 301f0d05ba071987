package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ListAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.profile.decoration.ProfileDecorationFragment
import com.velvoto.crucio.feature.profile.moment.ProfileMoment2Fragment
import com.velvoto.crucio.feature.profile.relation.ai_character.FollowAiCharacterPageFragment
import com.velvoto.crucio.feature.profile.relation.ai_character.adapter.FollowAiCharacterPageViewHolder
import com.velvoto.crucio.feature.profile.relation.follow.FollowTabFragment
import com.velvoto.crucio.feature.profile.relation.user.FollowUserPageFragment
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.storylist.product.profile.ProfileProductPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server
import unnamed.AiCharacterComposite
import unnamed.StoryComposite
import unnamed.UserBean
import java.time.Duration

/**
 * Logged in as 白露 (u2), a profile link opens another user's profile: their name, signature, follow counts and works
 * (the store's collections by them); the follow counts open the lists of the users they follow and of their followers,
 * as the store holds them. The list of the AI characters they follow has a follow button for each: 白露 follows one
 * and stops again, which the stand-in's store keeps. Back on the profile, its follow button unfollows the user and
 * follows again, which the store keeps too. A link to a user the stand-in lacks shows the page's error view. Before
 * that, signed out, 白露's own profile lists the tabs whose pages the store has rows for, and its moments tab her moments.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileUserTest {

    @Test
    fun profileLinkShowsTheUserAndTheirWorksAndTheFollowCountsOpenTheirFollowLists() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        // Signed out, 白露's (u2's) profile lists the tabs whose pages the store has rows for, in the app's order; its
        // moments tab, tapped, lists her moments newest first: m4, then m1 below it.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://profile/u2")))
        val u2 = await(run) { fragmentIn<ProfileUserFragment>(run)?.takeIf { texts(it.binding.tabLayout).isNotEmpty() } }
        val titles = listOf(R.string.production, R.string.collect_decoration, R.string.pick_user_title, R.string.moment)
        assertEquals(titles.map { u2.getString(it) } + "智能体", texts(u2.binding.tabLayout))
        run.tap(shownText(u2.binding.tabLayout, u2.getString(R.string.moment))!!, 1.0)
        val moments = await(run) {
            u2.childFragmentManager.fragments.filterIsInstance<ProfileMoment2Fragment>().singleOrNull()?.binding?.recyclerView
                ?.takeIf { "悬疑迷集合：今晚一起猜雾城的寄信人。" in texts(it) }
        }
        moments.scrollToPosition(1)
        await(run) { texts(moments).takeIf { "读完《第一封信》，雾城的雨好像下到了我窗外。寄信人到底是谁？" in it } }
        // Its decorations tab, tapped, shows what she owns: her avatar widget and her info card.
        run.tap(shownText(u2.binding.tabLayout, u2.getString(R.string.collect_decoration))!!, 1.0)
        val decorations = await(run) {
            u2.childFragmentManager.fragments.filterIsInstance<ProfileDecorationFragment>().singleOrNull()?.view
                ?.let { texts(it) }?.takeIf { "星河花冠" in it }
        }
        assertTrue(decorations.toString(), "星空卡片" in decorations)
        run.topActivity!!.finish()
        run.proceed(1.0)
        run.logIn("13800000002")
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://profile/u1")))
        val profile = await(run) { fragmentIn<ProfileUserFragment>(run) }
        val header = profile.binding.headerMemberLayout
        // u1 of stubs/server/seed.json; the follows there: u2 and u3 follow u1, u1 follows u2.
        await(run) { header.userNameView.text.toString().takeIf { it == "林小舟" } }
        assertEquals("写故事的人", header.userSignatureView.text.toString())
        assertEquals("1关注", header.followingCountView.text.toString().filterNot { it.isWhitespace() })
        assertEquals("2粉丝", header.followerCountView.text.toString().filterNot { it.isWhitespace() })
        // The works tab: u1's collections.
        val works = await(run) {
            profile.childFragmentManager.fragments.filterIsInstance<ProfileProductPageFragment>().singleOrNull()
                ?.adapter?.currentList?.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("雾城来信"), works.map { (it as StoryComposite).collection.name })

        // The following count opens the follow tabs, whose user page lists whom u1 follows.
        header.followingCountView.performClick()
        val follows = await(run) { fragmentIn<FollowTabFragment>(run) }
        assertEquals(listOf("白露"), usersListed(run) { follows.childFragmentManager.fragments.filterIsInstance<FollowUserPageFragment>().singleOrNull() })
        // Its AI character page: the characters u1 follows (the seed's ai_character_follows).
        assertEquals(listOf("顾清辞"), await(run) {
            val page = follows.childFragmentManager.fragments.filterIsInstance<FollowAiCharacterPageFragment>().singleOrNull()
            val characters = (page?.takeIf { it.view != null }?.binding?.recyclerView?.adapter as? ConcatAdapter)?.adapters?.firstOrNull() as? ListAdapter<*, *>
            characters?.currentList?.map { (it as AiCharacterComposite).character.name }?.takeIf { it.isNotEmpty() }
        })
        // Its follow button: 白露 follows 顾清辞 (the stand-in keeps the pair; 白露's own list would show it), then stops.
        val button = await(run) {
            follows.childFragmentManager.fragments.filterIsInstance<FollowAiCharacterPageFragment>().single().binding.recyclerView
                .let { list -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } }
                .filterIsInstance<FollowAiCharacterPageViewHolder>().singleOrNull()?.binding?.followButton
        }
        assertEquals(button.context.getString(R.string.follow_plus), button.text.toString())
        button.performClick()
        await(run) { button.text.toString().takeIf { it == button.context.getString(R.string.followed) } }
        assertEquals(listOf(listOf("aic-gu", "u1"), listOf("aic-gu", "u2")), characterFollows())
        button.performClick()
        await(run) { button.text.toString().takeIf { it == button.context.getString(R.string.follow_plus) } }
        assertEquals(listOf(listOf("aic-gu", "u1")), characterFollows())

        // Back on the profile, the follower count opens the list of u1's followers.
        run.topActivity!!.finish()
        run.proceed(1.0)
        header.followerCountView.performClick()
        assertEquals(listOf("白露", "青山"), usersListed(run) { fragmentIn<FollowUserPageFragment>(run) })

        // Back on the profile, its follow button: 白露 follows 林小舟 (the seed), so it shows followed; a tap unfollows
        // (the store drops the pair, the button shows it), a second tap follows again.
        val followList = run.topActivity!!
        followList.finish()
        for (step in 1..20) if (run.topActivity === followList) run.proceed(0.25)
        val followButton = header.followView
        assertTrue(followButton.isSelected)
        followButton.performClick()
        await(run) { true.takeIf { !followButton.isSelected } }
        assertFalse(follows().contains("u2" to "u1"))
        followButton.performClick()
        await(run) { true.takeIf { followButton.isSelected } }
        assertTrue(follows().contains("u2" to "u1"))

        // A profile link to a user the stand-in does not know: the page shows its error view, no profile.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://profile/u-gone")))
        val missing = await(run) { fragmentIn<ProfileUserFragment>(run)?.takeIf { it !== profile } }
        await(run) { missing.view?.findViewById<View>(R.id.error_view_inflated)?.takeIf { it.isShown } }
        assertFalse(missing.binding.coordinatorLayout.isShown)
        assertEquals("", missing.binding.headerMemberLayout.userNameView.text.toString())
    }

    /** The stand-in's follow relations, [follower, followed] (its store keeps the seed to itself). */
    private fun follows(): List<Pair<String, String>> {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) { seed.getAsJsonArray("follows").map { it.asJsonArray.let { p -> p[0].asString to p[1].asString } } }
    }

    /** The stand-in's ai_character_follows ([character, user] pairs; its store keeps the seed to itself). */
    private fun characterFollows(): List<List<String>> {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) { seed.getAsJsonArray("ai_character_follows").map { p -> (p as JsonArray).map { it.asString } } }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text.toString().takeIf { view.isShown })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shownText(root: View, text: String): View? =
        if (root is TextView) root.takeIf { it.isShown && it.text.toString() == text }
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shownText(g.getChildAt(it), text) } }

    private inline fun <reified T> fragmentIn(run: StartRun): T? =
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<T>()?.singleOrNull()

    private fun usersListed(run: StartRun, page: () -> FollowUserPageFragment?): List<String> = await(run) {
        val adapter = page()?.takeIf { it.view != null }?.binding?.recyclerView?.adapter
        val users = (adapter as? ConcatAdapter)?.adapters?.firstOrNull() as? ListAdapter<*, *>
        users?.currentList?.map { (it as UserBean).name }?.takeIf { it.isNotEmpty() }
    }

    private fun <T : Any> await(run: StartRun, value: () -> T?): T {
        repeat(60) {
            value()?.let { return it }
            run.proceed(0.5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return value() ?: throw AssertionError("not shown in time; top: ${run.topActivity}")
    }

    /** A page's follow stats applied to its user (UserBean.withStats) keep the rest the server sent of that user. */
    @Test
    fun followStatsAppliedToAUserKeepTheirMembershipLimitsAndDecorations() {
        val user = unnamed.JsonHolder.json.decodeFromString(UserBean.serializer(), """{"uuid":"u1","name":"白露",
            "manager_limit":3,"member":{"discount_remains":{"A":2}},"decoration_mount":{"item_uuid":"m1","name":"云"}}""")
        val shown = user.withStats(unnamed.XUser(uuid = "u1", followerCount = 5, isFollowing = true))
        assertEquals(5L, shown.followerCount)
        assertEquals(listOf(3, mapOf("A" to 2), "云"),
            listOf(shown.managerLimit, shown.member?.discountRemains, shown.mountDecoration?.name))
    }
}
