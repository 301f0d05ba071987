package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment
import com.velvoto.crucio.feature.ugc_aiif.create.AugcCreateContainerActivity
import com.velvoto.crucio.feature.ugc_aiif.create.character.AugcCreateSketchFragment
import com.velvoto.crucio.feature.ugc_aiif.create.character.AugcSketchStyleChooseDialog
import com.velvoto.crucio.feature.ugc_aiif.create.payment.AugcCreatePaymentFragment
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Making a new chapter of the user's AI interactive collection (stubs/server/seed.json, augc: augc-c2, augc_create),
 * signed in: the collection's "new chapter" opens the creation screen with the characters of its last chapter; the
 * chosen character and style lead to the bill the stand-in computed (30 xyg a character, 10 per hundred words); the
 * submit is answered unpaid, so the program offers xyg and no chapter is made. The character manager's link shows a
 * chapter's characters from the store.
 */
@RunWith(RobolectricTestRunner::class)
class AugcCreateTest {

    @Test
    fun aNewChapterIsBilledAndAnsweredUnpaid() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as FragmentActivity
        run.logIn("13800000001")

        // The collection lets one more chapter be made: its "new chapter" opens the creation screen.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://ugc_ai_interactive_collection/augc-c2")))
        for (step in 1..40) if ((run.topActivity as? AugcDetailActivity)?.adapter?.itemCount != 1) run.proceed(0.25)
        val detail = run.topActivity as AugcDetailActivity
        assertTrue(detail.binding.newChapterLayout.isShown)
        detail.binding.newChapterView.performClick()

        // The characters of the last chapter that may get a sketch (not the narrator), from the preflight.
        for (step in 1..40) if (sketchFragment(run)?.view?.let { texts(it) }?.contains("黑猫") != true) run.proceed(0.25)
        val sketch = sketchFragment(run)!!
        assertTrue(texts(sketch.requireView()).containsAll(listOf("书店老板", "黑猫")))
        assertTrue("旁白" !in texts(sketch.requireView()))
        val recycler = sketch.binding.recyclerView
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        run.proceed(0.3)
        assertEquals("角色选择 1/2", sketch.binding.toolbar.title.toString())

        // The style (from the stand-in's style list), then the bill: 1 character x 30 xyg, 28 words -> 10 xyg.
        sketch.binding.doneView.performClick()
        for (step in 1..40) if (styleDialog(sketch)?.view == null) run.proceed(0.25)
        val styles = styleDialog(sketch)!!
        run.proceed(0.3)
        assertTrue("动漫" in texts(styles.requireView()))
        styles.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        run.proceed(0.3)
        styles.requireView().findViewById<View>(R.id.done_view)!!.performClick()
        for (step in 1..40) if (payment(run)?.binding?.billLayout?.root?.isShown != true) run.proceed(0.25)
        val bill = payment(run)!!.binding.billLayout
        assertEquals("1", bill.characterCountView.text.toString())
        assertEquals("30", bill.characterXygView.text.toString())
        assertEquals("28", bill.wordsCountView.text.toString())
        assertEquals("40", bill.totalXygView.text.toString())

        // The submit: the stand-in takes no payment (the user has no xyg), the program offers xyg, no chapter is made.
        bill.submitView.performClick()
        for (step in 1..40) if (buyDialog(run) == null) run.proceed(0.25)
        assertNotNull(buyDialog(run))
        assertTrue(run.topActivity is AugcCreateContainerActivity)
        run.proceed(0.5)
        assertEquals(1, detail.adapter.itemCount)

        // The character manager of a chapter (its link): the chapter's characters from the store.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://ugc_ai_interactive_story_character_manager/augc-s3")))
        for (step in 1..40) if (manager(run)?.binding?.avatarRecyclerView?.adapter?.itemCount != 3) run.proceed(0.25)
        val manager = manager(run)!!
        assertEquals(3, manager.repository.characters.size)
        assertEquals(setOf("旁白", "书店老板", "黑猫"), manager.repository.characters.map { it.character.name }.toSet())
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun <T> find(run: StartRun, type: Class<T>): T? =
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.let { fragments(it) }?.filterIsInstance(type)?.firstOrNull()

    private fun sketchFragment(run: StartRun) = find(run, AugcCreateSketchFragment::class.java)
    private fun payment(run: StartRun) = find(run, AugcCreatePaymentFragment::class.java)
    private fun buyDialog(run: StartRun) = find(run, BuyXygFragmentDialog::class.java)
    private fun manager(run: StartRun) = find(run, AugcCharacterManagerFragment::class.java)
    private fun styleDialog(sketch: AugcCreateSketchFragment) =
        sketch.childFragmentManager.fragments.filterIsInstance<AugcSketchStyleChooseDialog>().firstOrNull()

    /** The texts the view shows. */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())
}
