package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.storylist.storypage.UgcStoryTabFragment
import com.velvoto.crucio.feature.ugc.collectionlist.UgcCollectionPageFragment
import com.velvoto.crucio.feature.ugc.collectionlist.adapter.UgcCollectionPageViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Logged in, the my_ugc_list link opens the user's works: its stories page lists the collections the user wrote. */
@RunWith(RobolectricTestRunner::class)
class MyWorksTest {

    @Test
    fun theWorksListShowsTheLoggedInUsersCollections() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-myworks")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        run.logIn("13800000002")

        // As a push or a web page opens it; the first page: 白露's (u2's) collection in the stand-in's store.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://my_ugc_list")))
        run.proceed(2.0)
        val tab = (run.topActivity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<UgcStoryTabFragment>().single()
        fun rows() = tab.childFragmentManager.fragments.filterIsInstance<UgcCollectionPageFragment>().single()
            .binding.recyclerView.rows<UgcCollectionPageViewHolder>().map { it.binding.titleView.text.toString() }
        for (step in 1..40) {
            if (rows().isNotEmpty()) break
            run.proceed(0.25)
        }
        assertEquals(listOf("星河便利店"), rows())
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
