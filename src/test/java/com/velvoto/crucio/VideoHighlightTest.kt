package com.velvoto.crucio

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity
import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2Dialog
import com.velvoto.crucio.feature.video_highlight.detail.share.VideoHighlightDetailShareDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * Logged in, a story_highlight link opens the stand-in's clip hl1 (stubs/server/seed.json "video_story"): its story's
 * collection and chapter, author and text are shown, the player is handed the clip's address on the stand-in, and the
 * like button likes it there (the count the stand-in answers is shown, in the accent while lit, else light as the page's
 * texts over the video, and so is the unlit heart as drawn), a second tap takes the like back; the comment
 * button opens the comment sheet on the clip's comments, where a comment sent shows; the share
 * button opens the share panel, whose "Download video" puts the clip the stand-in serves into the gallery, and the
 * author row opens the author's (u3) profile. The clip's first load failing shows the page's error view, whose tap loads
 * the clip.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoHighlightTest {

    @Test
    fun aHighlightLinkShowsTheClipPlaysItsAddressAndTheLikeCounts() {
        val props = mapOf("crucio.seconds" to "8", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        // As a web page or a push opens the link.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://story_highlight/hl1")).addCategory(Intent.CATEGORY_BROWSABLE))
        for (step in 1..40) {
            val top = run.topActivity as? VideoHighlightDetailActivity
            if (top != null && top.binding.authorView.text.isNotEmpty()) break
            run.proceed(0.25)
        }
        val screen = run.topActivity as VideoHighlightDetailActivity
        val binding = screen.binding
        assertEquals("霓虹巷口 第1话", binding.collectionLabelView.text.toString())
        assertEquals("青山", binding.authorView.text.toString())
        assertEquals("电话响起的那一秒，整条巷子的灯都灭了。", binding.messageView.text.toString())
        assertEquals("7", binding.likeCountView.text.toString())
        assertEquals(screen.getColor(R.color.text_primary_night), drawn(binding.likeView))
        assertEquals(
            "https://${Server.apiDomain()}/video/v-hl1.mp4",
            screen.player.currentMediaItem?.localConfiguration?.uri.toString(),
        )

        binding.likeView.performClick()
        for (step in 1..40) {
            if (binding.likeCountView.text.toString() == "8") break
            run.proceed(0.25)
        }
        assertEquals("8", binding.likeCountView.text.toString())
        assertTrue(binding.likeCountView.isActivated)
        assertEquals(screen.getColor(R.color.accent1_secondary), binding.likeCountView.currentTextColor)
        assertNotEquals(screen.getColor(R.color.text_primary_night), drawn(binding.likeView))
        // Liked already, a second tap takes the like back: 7 again, shown and stored.
        binding.likeView.performClick()
        for (step in 1..40) {
            if (binding.likeCountView.text.toString() == "7") break
            run.proceed(0.25)
        }
        assertEquals("7", binding.likeCountView.text.toString())
        assertFalse(binding.likeCountView.isActivated)
        assertEquals(screen.getColor(R.color.text_primary_night), binding.likeCountView.currentTextColor)
        assertEquals(screen.getColor(R.color.text_primary_night), drawn(binding.likeView))
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as com.google.gson.JsonObject
        assertEquals(7, synchronized(store) { seed.getAsJsonObject("video_story").getAsJsonArray("story_highlights")
            .map { it.asJsonObject }.single { it.get("uuid").asString == "hl1" }.get("like_count").asInt })

        // The comment button opens the comment sheet on hl1's comments; one typed in its send bar and sent shows there.
        run.tap(binding.commentLayout)
        var sheet: VideoHighlightComment2Dialog? = null
        val seeded = listOf("巷子那场戏拍了三个晚上。", "灯灭的那一秒，我屏住了呼吸。", "青山: 谢谢喜欢，下一段更紧张。")
        for (step in 1..40) {
            sheet = screen.supportFragmentManager.fragments.filterIsInstance<VideoHighlightComment2Dialog>().singleOrNull()
            if (sheet?.view?.let { v -> seeded.all { shown(v, it) } } == true) break
            run.proceed(0.25)
        }
        assertEquals(seeded.map { true }, seeded.map { shown(sheet!!.requireView(), it) })
        sheet!!.binding.sendbar.root.performClick()
        run.proceed(1.0)
        val input = screen.supportFragmentManager.fragments.filterIsInstance<CommentInputDialog>().single()
        val text = "这段的配乐是谁做的？"
        input.binding.editText.setText(text)
        input.binding.sendView.performClick()
        for (step in 1..40) {
            if (shown(sheet.requireView(), text)) break
            run.proceed(0.25)
        }
        assertTrue(shown(sheet.requireView(), text))
        sheet.dismissAllowingStateLoss()
        run.proceed(0.5)

        // The share button opens the share panel; the author row opens the author's profile.
        binding.shareView.performClick()
        var panel: VideoHighlightDetailShareDialog? = null
        for (step in 1..40) {
            panel = screen.supportFragmentManager.fragments.filterIsInstance<VideoHighlightDetailShareDialog>().singleOrNull()
            if (panel?.isAdded == true) break
            run.proceed(0.25)
        }
        assertTrue(panel?.isAdded == true)
        assertTrue(run.topActivity === screen)
        // "Download video": the clip the stand-in serves goes into the gallery (the device's media store), and it says so.
        val media = Robolectric.setupContentProvider(ShareTargetsTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val saved = screen.getString(R.string.save_video_success_format, screen.getString(R.string.app_name))
        run.tap(panel!!.requireView().findViewById<View>(R.id.download_video_view)!!)
        for (step in 1..40) {
            if (ShadowToast.showedToast(saved)) break
            run.proceed(0.25)
        }
        assertTrue(run.topActivity === screen && !screen.isFinishing)
        assertEquals(saved, ShadowToast.getTextOfLatestToast())
        assertEquals("video/mp4", media.rows.single().getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals("crucio placeholder video v-hl1", media.file(1).readText())
        panel.dismissAllowingStateLoss()
        binding.authorLayout.performClick()
        var profile: ProfileUserFragment? = null
        for (step in 1..40) {
            profile = (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.filterIsInstance<ProfileUserFragment>()?.singleOrNull()
            if (profile != null) break
            run.proceed(0.25)
        }
        assertEquals("u3", profile?.vm?.uuid)

        // The clip's first load failing (the stand-in's fault switch): the page shows its error view, whose tap loads
        // the clip.
        Server.store().failNext = "GET /v13/story-highlights/hl1"
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://story_highlight/hl1")).addCategory(Intent.CATEGORY_BROWSABLE))
        var failed: VideoHighlightDetailActivity? = null
        for (step in 1..40) {
            failed = (run.topActivity as? VideoHighlightDetailActivity)?.takeIf { it !== screen }
            if (failed?.binding?.emptyView?.findViewById<View>(R.id.error_view_inflated)?.isShown == true) break
            run.proceed(0.25)
        }
        val errorView = failed?.binding?.emptyView?.findViewById<View>(R.id.error_view_inflated)
        assertTrue("the failed clip's error view is not shown", errorView?.isShown == true)
        errorView!!.performClick()
        for (step in 1..40) {
            if (failed!!.binding.authorView.text.isNotEmpty()) break
            run.proceed(0.25)
        }
        assertEquals("青山", failed!!.binding.authorView.text.toString())
        assertFalse(errorView.isShown)
    }

    /** The colour drawn at the middle of [view]. */
    private fun drawn(view: View): Int = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        .also { view.draw(Canvas(it)) }.getPixel(view.width / 2, view.height / 2)

    /** Whether a shown view under [root] reads [text]. */
    private fun shown(root: View, text: String): Boolean = root is TextView && root.isShown && root.text.toString() == text ||
        root is ViewGroup && (0 until root.childCount).any { shown(root.getChildAt(it), text) }
}
