package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.contribute.detail.ContributeDetailFragment
import com.velvoto.crucio.feature.contribute.page.ContributePageFragment
import com.velvoto.crucio.feature.contribute.page.adapter.ContributePageViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Logged in, the ugc_contribute_list link lists the user's contributions (stubs/server/seed.json, ugc_contributes),
 * newest first, each with its collection and review state; a row opens that contribution's texts.
 */
@RunWith(RobolectricTestRunner::class)
class ContributeTest {

    @Test
    fun theContributionListShowsTheUsersContributionsAndOneOpensItsTexts() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-contribute")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        run.logIn("13800000001")

        // As a push or a web page opens it: 林小舟's (u1's) two contributions of 雾城来信, not 白露's.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://ugc_contribute_list")))
        run.proceed(2.0)
        val page = (run.topActivity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<ContributePageFragment>().single()
        fun rows() = page.binding.recyclerView.rows<ContributePageViewHolder>()
        for (step in 1..40) {
            if (rows().size >= 2) break
            run.proceed(0.25)
        }
        assertEquals(listOf("雾城来信" to "审核中", "雾城来信" to "未通过"),
            rows().map { it.binding.nameView.text.toString() to it.binding.stateView.text.toString() })

        // The newest one opens its page: the texts it was sent with.
        rows().first().itemView.performClick()
        run.proceed(2.0)
        val detail = (run.topActivity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<ContributeDetailFragment>().single()
        assertEquals("审核中", detail.binding.storyCardLayout.stateView.text.toString())
        assertEquals("雾城的信，寄给二十年后的人。", detail.binding.descLayout.expandableView.text.toString())
        assertEquals("苏晚追查写信人，发现父亲的旧案与旧书店有关。", detail.binding.synopsisLayout.expandableView.text.toString())
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
