package com.velvoto.crucio

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.velvoto.crucio.feature.share.AppShareActivity
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment
import com.velvoto.crucio.feature.story3.reader.Story3Activity
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueTextViewHolder
import com.velvoto.crucio.feature.story3.share.Story3DialogueShareImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.CommentListItem32
import unnamed.DomainConfig
import unnamed.ReaderBlock
import java.time.Duration

/**
 * A dialogue line shared as an image from the chat reader: signed in as 白露, the c1 link opens the reader; a tap on
 * the second line's bubble opens its comment panel, whose share button opens the dialogue share screen. Its image is
 * the line, the panel's comments, the story's name and the QR code of the story's share link; WeChat and QQ get the
 * drawn image with the link the stand-in gives for the line (stubs/server DialogShareHandlers) and answer not
 * installed, and saving puts the image into the gallery's media store.
 */
@RunWith(RobolectricTestRunner::class)
class DialogueShareImageTest {

    @Test
    fun theCommentPanelsShareDrawsTheLineWithItsCommentsAndQrCodeForWeChatQqAndTheGallery() {
        val run = start("crucio.seconds" to "6", "crucio.server.port443" to "true")
        run.logIn("13800000002")
        val app = RuntimeEnvironment.getApplication()
        val shares = mutableListOf<Activity>()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is AppShareActivity) shares += activity
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        (run.topActivity as FragmentActivity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://collection/c1")))
        run.proceed(4.0)
        val reader = (run.topActivity as Story3Activity).supportFragmentManager.fragments
            .filterIsInstance<Story3ReaderFragment>().single()

        // The second line's bubble opens its comment panel; the panel's share opens the dialogue share screen.
        val text = "信箱里怎么会有一封二十年前的信？"
        tap(reader.binding.recyclerView)
        repeat(50) { if (line(reader, text) == null) settle() }
        line(reader, text)!!.contentView.performClick()
        var tab: Story3DialogueCommentTabFragment? = null
        repeat(50) {
            tab = reader.childFragmentManager.findFragmentById(R.id.comment_container) as? Story3DialogueCommentTabFragment
            if (tab == null || tab!!.childFragmentManager.fragments.isEmpty()) settle()
        }
        run.proceed(1.0)
        tab!!.binding.bottomBar.shareView.performClick()
        repeat(40) { if (run.topActivity !is Story3DialogueShareImageActivity) run.proceed(0.25) }
        run.proceed(1.0)
        val screen = run.topActivity as Story3DialogueShareImageActivity
        val binding = screen.binding

        // The image: the line, then the panel's comments, then the watermark with the story's name and its QR code.
        assertTrue("line: ${texts(binding.dialogRecyclerView)}", texts(binding.dialogRecyclerView).any { it.contains(text) })
        val first = "二十年前的信？开头就有悬念了。"
        val second = "这封信是整部故事的钥匙。"
        val comments = screen.shareViewModel.commentsLiveData.value.map {
            if (it is CommentListItem32.Comment) it.entry.detail.comment.text else it.javaClass.simpleName
        }
        assertEquals(listOf("HotTitle", first, "LatestTitle", second, first), comments)
        val drawn = texts(binding.recyclerView)
        assertTrue("comments: $drawn", listOf(first, second).all { c -> drawn.any { it.contains(c) } })
        val watermark = binding.storyBottomLayout.watermarkView.text.toString()
        assertEquals(app.getString(R.string.share_story_watermark_text_begin) + "雾城来信" +
            app.getString(R.string.share_story_watermark_text_end), watermark)
        fun qr() = decodeQr((binding.storyBottomLayout.qrCodeView.drawable as BitmapDrawable).bitmap)
        assertEquals(DomainConfig.getShareUrl("s1"), qr())
        val link = "https://${server.Server.apiDomain()}/r/3?uuid=s1"
        val content = binding.shareContentLayout
        assertTrue(content.height > binding.dialogRecyclerView.height + binding.recyclerView.height)

        // WeChat and QQ: the line's share info, the drawn image, and each app's "not installed" notice.
        for ((view, channel, notice) in listOf(
            Triple(binding.shareWeixinView, "weixin", app.getString(R.string.weixin_not_installed)),
            Triple(binding.shareQqView, "qq", app.getString(R.string.qq_not_installed)),
        )) {
            val before = shares.size
            view.performClick()
            repeat(40) { if (shares.size == before || screen.shareJob != null) run.proceed(0.25) }
            run.proceed(1.0)
            val page = shares.last()
            val entity = JsonParser.parseString(page.intent.getStringExtra("JSON")).asJsonObject
            assertEquals(listOf(channel, "雾城来信 · 第一封信", link),
                listOf("shareChannel", "desc", "url").map { entity.get(it).asString })
            val image = BitmapFactory.decodeFile(entity.get("imageLocalPath").asString)
            assertEquals(content.width to content.height, image.width to image.height)
            assertEquals(notice, ShadowToast.getTextOfLatestToast())
            assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
            assertTrue("top is ${run.topActivity}", run.topActivity is Story3DialogueShareImageActivity)
        }
        // The image's QR code carries the link the share info gave.
        assertEquals(link, qr())

        // Save: the drawn image goes into the gallery through the device's media store.
        val media = Robolectric.setupContentProvider(ShareTargetsTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        binding.downloadView.performClick()
        repeat(40) { if (media.rows.isEmpty() || screen.shareJob != null) run.proceed(0.25) }
        assertEquals("image/jpeg", media.rows.single().getAsString(MediaStore.MediaColumns.MIME_TYPE))
        val saved = BitmapFactory.decodeFile(media.file(1).path)
        assertEquals(content.width to content.height, saved.width to saved.height)
        assertEquals(app.getString(R.string.save_image_success_format, app.getString(R.string.app_name)),
            ShadowToast.getTextOfLatestToast())
    }

    /** The shown text row of the reader whose bubble reads [text] (as DialogCommentTest finds it). */
    private fun line(reader: Story3ReaderFragment, text: String): Story3SegmentDialogueTextViewHolder? {
        val list = reader.binding.recyclerView
        @Suppress("UNCHECKED_CAST")
        val index = (list.adapter as ListAdapter<ReaderBlock, *>).currentList
            .indexOfFirst { it is ReaderBlock.Dialogue && it.model.dialog.text == text }
        if (index < 0) return null
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        settle()
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<Story3SegmentDialogueTextViewHolder>()
            .firstOrNull { it.contentView.text.toString() == text }
    }

    /** The QR code's black modules on white (the code's pixels between them are transparent). */
    private fun decodeQr(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        for (i in pixels.indices) if (pixels[i] ushr 24 == 0) pixels[i] = Color.WHITE
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun start(vararg props: Pair<String, String>): StartRun {
        props.forEach { (key, value) -> System.setProperty(key, value) }
        return try {
            StartRun().also { it.start() }
        } finally {
            props.forEach { System.clearProperty(it.first) }
        }
    }

    private fun tap(view: View) {
        // Taps further apart than the double-tap timeout, so each one is a single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val time = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
