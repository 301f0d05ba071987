package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.ai_gallery.creator.AiImageCreatorFragment
import com.velvoto.crucio.feature.ai_gallery.creator.AiImageStyleViewHolder
import com.velvoto.crucio.feature.ai_gallery.detail.AiImageDetailFragment
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.feature.ai_gallery.gallery.adapter.AiGalleryViewHolder
import com.velvoto.theme.dialog.AppAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Server
import java.time.Duration

/**
 * Signed in, an ai_images link opens the user's AI image gallery: the stand-in's images of u1 (stubs/server/seed.json,
 * ai_images), newest first; an image opens its detail with its style and prompt, and deleting it there (confirmed)
 * takes it out of the gallery and out of the stand-in's store. Its create button opens the creator with the stand-in's
 * styles and u1's free creation; a prompt and a style make a new image, at the top of the gallery as pending and then,
 * once the stand-in has made it (told on the ai_image channel), with its picture.
 */
@RunWith(RobolectricTestRunner::class)
class AiGalleryTest {

    @Test
    fun theAiImagesLinkListsTheUsersImagesAnImageIsDeletedFromItsDetailAndTheCreatorMakesOne() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as FragmentActivity
        run.logIn("13800000001")

        // As a push or a web page opens it.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://ai_images")))
        run.proceed(2.0)
        val gallery = (run.topActivity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<AiGalleryFragment>().single()
        fun shown() = gallery.binding.recyclerView.rows<AiGalleryViewHolder>()
            .map { gallery.adapter.currentList[it.bindingAdapterPosition].aiImage.uuid }
        repeat(100) { if (shown().size < 3) settle() }
        assertEquals(listOf("aiimg-u1-3", "aiimg-u1-2", "aiimg-u1-1"), shown())

        // The newest image: its detail, with the style and the prompt the stand-in gives.
        gallery.binding.recyclerView.rows<AiGalleryViewHolder>().first().binding.imageView.performClick()
        fun detail() = gallery.childFragmentManager.fragments.filterIsInstance<AiImageDetailFragment>().singleOrNull()
        repeat(100) { if (detail()?.binding?.descriptionTextView?.text.isNullOrEmpty()) settle() }
        val page = detail()!!
        assertEquals("水彩", page.binding.labelTextView.text.toString())
        assertEquals("图书馆最后一排，窗外的梧桐叶", page.binding.descriptionTextView.text.toString())

        // Delete, confirmed in the alert.
        page.binding.deleteView.performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AppAlertDialog).dialogDelegate!!.positiveButton.performClick()
        repeat(100) { if (shown().size != 2 || detail() != null) settle() }
        assertEquals(listOf("aiimg-u1-2", "aiimg-u1-1"), shown())
        assertEquals(null, detail())
        assertEquals(listOf("aiimg-u1-1", "aiimg-u1-2", "aiimg-u2-1"), storedImages())

        // The creator: the stand-in's styles, a free creation (u1 has one left); no prompt, no create.
        gallery.binding.aiCreateView.performClick()
        run.proceed(1.0)
        val creator = (run.topActivity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<AiImageCreatorFragment>().single()
        fun styles() = creator.binding.recyclerView.rows<AiImageStyleViewHolder>()
        repeat(100) { if (styles().size < 2) settle() }
        assertEquals(listOf("水彩", "厚涂"), styles().map { it.binding.textView.text.toString() })
        assertEquals("本次免费", creator.binding.priceView.text.toString())
        assertTrue(creator.binding.freeCountView.isShown)
        assertFalse(creator.binding.aiCreateView.isEnabled)

        // A prompt, the second style, create: the creator closes, the new image is at the top, pending, then made.
        creator.binding.editTextView.setText("月光下的屋顶，一只橘猫在散步")
        assertTrue(creator.binding.aiCreateView.isEnabled)
        styles()[1].itemView.performClick()
        settle()
        creator.binding.aiCreateView.performClick()
        fun top() = gallery.adapter.currentList.firstOrNull()?.aiImage
        repeat(100) { if (top()?.status != "pending") run.proceed(0.1) }
        assertEquals(listOf("pending", "月光下的屋顶，一只橘猫在散步", "厚涂"), top()!!.run { listOf(status, prompt, style?.name) })
        assertTrue(run.topActivity === gallery.requireActivity())
        val first = gallery.binding.recyclerView.rows<AiGalleryViewHolder>().first()
        val picture = ApiUrl.Image.buildUrlOn("aiimg-pic-${top()!!.uuid}", first.imageSize)
        fun shownPicture() = gallery.binding.recyclerView.rows<AiGalleryViewHolder>().first().binding.imageView.controller.toString()
        assertFalse(shownPicture().contains("uri=$picture"))
        repeat(200) { if (!shownPicture().contains("uri=$picture")) settle() }
        assertEquals("succeed", top()!!.status)
        assertTrue(shownPicture(), shownPicture().contains("uri=$picture"))
    }

    /** The uuids of the AI images in the stand-in's store. */
    private fun storedImages(): List<String> {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) { seed.getAsJsonArray("ai_images").map { it.asJsonObject.get("uuid").asString } }
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
