package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ListAdapter
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.profile.user_recommend.RecommendUserFragment
import com.velvoto.crucio.feature.profile.user_recommend.adapter.RecommendUserViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server
import unnamed.RecommendUserModel

/**
 * Signed in as u2, the recommend_users link lists the users u2 does not follow yet, most followed first, as the
 * stand-in's store computes them; following one there records the relation in the store and the button shows it; a
 * second tap unfollows, and the store drops it.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendUserTest {

    @Test
    fun theLinkListsTheUsersToFollowAndFollowingOneIsStored() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as FragmentActivity
        run.logIn("13800000002")

        // The link, as a web page opens it (the login needs home first, so it comes after the launcher's start).
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://recommend_users")))
        run.proceed(4.0)
        val fragment = (run.topActivity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<RecommendUserFragment>().single()

        // stubs/server/seed.json's follows: u2 follows u1; u-official has one follower (u3), u3 none.
        fun listed() = ((fragment.binding.recyclerView.adapter as ConcatAdapter).adapters.first() as ListAdapter<*, *>)
            .currentList.map { (it as RecommendUserModel).user.name }
        for (step in 1..40) if (listed().isEmpty()) run.proceed(0.25)
        assertEquals(listOf("官方小助手", "青山"), listed())
        assertFalse(follows().contains("u2" to "u3"))

        // Follow 青山 from its row.
        val row = rows(fragment).single { it.binding.nameTextView.text.toString() == "青山" }
        assertFalse(row.binding.followUserStrokeButtonV2.isSelected)
        row.binding.followUserStrokeButtonV2.performClick()
        for (step in 1..40) {
            run.proceed(0.25)
            if (rows(fragment).single { it.binding.nameTextView.text.toString() == "青山" }
                    .binding.followUserStrokeButtonV2.isSelected) break
        }
        assertTrue(follows().contains("u2" to "u3"))
        assertTrue(rows(fragment).single { it.binding.nameTextView.text.toString() == "青山" }
            .binding.followUserStrokeButtonV2.isSelected)

        // Tapped again, the followed row's button unfollows: the store drops the relation and the button shows it.
        fun button() = rows(fragment).single { it.binding.nameTextView.text.toString() == "青山" }.binding.followUserStrokeButtonV2
        button().performClick()
        for (step in 1..40) if (button().isSelected) run.proceed(0.25)
        assertFalse(button().isSelected)
        assertFalse(follows().contains("u2" to "u3"))
    }

    private fun rows(fragment: RecommendUserFragment): List<RecommendUserViewHolder> {
        val list = fragment.binding.recyclerView
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<RecommendUserViewHolder>()
    }

    /** The stand-in's follow relations, [follower, followed] (its store keeps the seed to itself). */
    private fun follows(): List<Pair<String, String>> {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) {
            seed.getAsJsonArray("follows").map { it.asJsonArray.let { p -> p[0].asString to p[1].asString } }
        }
    }
}
