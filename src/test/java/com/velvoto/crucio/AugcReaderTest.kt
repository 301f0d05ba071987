package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity
import com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderContainerActivity
import com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The AI interactive version of the user's own collection (stubs/server/seed.json, augc: augc-c1): signed out, its link
 * opens the landing screen; signed in, the collection's chapter list from the store; the first chapter opens the UGC
 * reader at the chapter's opening line, and a tap on the reader's bottom area shows the chapter's next line.
 */
@RunWith(RobolectricTestRunner::class)
class AugcReaderTest {

    @Test
    fun theChapterOpensAtItsOpeningLineAndATapShowsTheNextLine() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as FragmentActivity
        val link = Uri.parse("crucio://ugc_ai_interactive_collection/augc-c1")
        // Signed out, the link opens the landing screen instead; closed, back to home.
        home.startActivity(Intent(Intent.ACTION_VIEW, link))
        for (step in 1..20) if (run.topActivity !is LandingActivity) run.proceed(0.25)
        assertTrue("top is ${run.topActivity}", run.topActivity is LandingActivity)
        run.topActivity!!.finish()
        for (step in 1..20) if (run.topActivity !== home) run.proceed(0.25)
        run.logIn("13800000001")

        // The link (login required) opens the collection's chapters, in order, with their dialog counts from the store.
        home.startActivity(Intent(Intent.ACTION_VIEW, link))
        for (step in 1..40) if ((run.topActivity as? AugcDetailActivity)?.adapter?.itemCount != 2) run.proceed(0.25)
        val detail = run.topActivity as AugcDetailActivity
        assertEquals(listOf("午夜的第一位客人", "打烊以后"), (0 until 2).map { detail.adapter.getItem(it).story.name })
        run.proceed(0.5)
        // The counts the stand-in computed from the chapter's lines: 55 characters in 4 lines.
        val row = detail.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue("55字 · 4条" in texts(row))

        // The first chapter's row opens the reader at the chapter's opening line.
        row.performClick()
        for (step in 1..40) if (shown(run) == null) run.proceed(0.25)
        val fragment = reader(run)!!
        assertEquals("零点整，便利店的门铃响了。", shown(run))
        run.proceed(0.5)
        assertTrue("零点整，便利店的门铃响了。" in texts(fragment.binding.interactiveRecyclerView))
        assertEquals("午夜的第一位客人", fragment.binding.toolbarBinding.titleView.text.toString())

        // A tap on the bottom area: the chapter's next line, spoken by its character.
        fragment.binding.interactiveBottomArea.performClick()
        for (step in 1..40) if (shown(run) == "零点整，便利店的门铃响了。") run.proceed(0.25)
        assertEquals("请问，这里卖星星吗？", shown(run))
        run.proceed(0.5)
        assertTrue("请问，这里卖星星吗？" in texts(fragment.binding.interactiveRecyclerView))
        val segment = fragment.interactiveAdapterWrapper.interactiveAdapter.value.differ.currentList.single() as AIIFDialogModel.DialogSegment
        assertEquals("穿雨衣的客人", segment.character.name)
    }

    /** The texts the view shows. */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    private fun reader(run: StartRun): AugcReaderFragment? =
        (run.topActivity as? AugcReaderContainerActivity)?.supportFragmentManager?.fragments?.filterIsInstance<AugcReaderFragment>()?.singleOrNull()

    /** The line the reader shows now (its interactive list holds the current dialog). */
    private fun shown(run: StartRun): String? =
        (reader(run)?.takeIf { it.view != null }?.interactiveAdapterWrapper?.interactiveAdapter?.value?.differ?.currentList?.singleOrNull()
            as? AIIFDialogModel.DialogSegment)?.text
}
