package com.velvoto.crucio

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.TextView
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.velvoto.crucio.feature.share.AppShareActivity
import com.velvoto.crucio.feature.story3.reader.Story3Activity
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import com.velvoto.crucio.feature.story3.share.Story3ShareActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.ReaderBlock
import unnamed.UiState

/**
 * The reader's share button opens the long-image share screen: the image holds the chapter's dialogs above the QR code
 * of the story's share link; WeChat gets the drawn image with the link the stand-in gives for the story, and the
 * WeChat SDK (stand-in: not installed) ends the share with the app's notice.
 */
@RunWith(RobolectricTestRunner::class)
class StoryShareImageTest {

    @Test
    fun theReadersShareDrawsTheChapterAsALongImageAndHandsItToWeChat() {
        val props = mapOf("crucio.seconds" to "12", "crucio.link" to "crucio://collection/c1", "crucio.linkAt" to "4")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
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
        repeat(40) { if (run.topActivity !is Story3Activity) run.proceed(0.25) }
        val reader = run.topActivity as Story3Activity
        val fragment = reader.supportFragmentManager.fragments.filterIsInstance<Story3ReaderFragment>().single()

        // The toolbar's share: the share screen loads the story and lays out its dialogs for the image.
        fragment.binding.toolbarLayout.shareView.performClick()
        repeat(40) {
            val top = run.topActivity
            if (top !is Story3ShareActivity || top.viewModel.loadState.value !is UiState.Content) run.proceed(0.25)
        }
        val screen = run.topActivity as Story3ShareActivity
        assertTrue(screen.viewModel.loadState.value is UiState.Content)
        run.proceed(0.5)
        val chapter = listOf(
            "雾城下了一整夜的雨。", "信箱里怎么会有一封二十年前的信？", "信封上写的是你的名字。",
            "可寄信人……是我父亲。", "信纸泛黄，最后一行字被雨水晕开。", "明天去旧邮局看看吧。",
        )
        val long = screen.binding.shareLongLayout
        assertEquals(chapter, screen.viewModel.longData.value.filterIsInstance<ReaderBlock.Dialogue>().map { it.model.dialog?.text })
        // The rows drawn into the image show the dialogs' text.
        val drawn = (0 until long.recyclerView.childCount).flatMap { texts(long.recyclerView.getChildAt(it)) }
        assertTrue("drawn: $drawn", chapter.all { line -> drawn.any { it.contains(line) } })

        // WeChat: the share info of the story (stubs/server StoryShareHandlers), its link as QR code on the image.
        screen.binding.sharePanelLayout.shareWeixinView.performClick()
        repeat(40) { if (shares.isEmpty()) run.proceed(0.25) }
        run.proceed(1.0)
        val weixin = shares.single()
        val entity = JsonParser.parseString(weixin.intent.getStringExtra("JSON")).asJsonObject
        val link = "https://${server.Server.apiDomain()}/r/3?uuid=s1"
        assertEquals(listOf("weixin", "雾城来信 · 第一封信", link),
            listOf("shareChannel", "title", "url").map { entity.get(it).asString })
        // The QR code under the dialogs carries the link.
        val qr = (long.storyBottomLayout.imageView.drawable as BitmapDrawable).bitmap
        assertEquals(link, decodeQr(qr))
        val image = BitmapFactory.decodeFile(entity.get("imageLocalPath").asString)
        assertNotNull(image)
        assertEquals(long.viewGroup.width to long.viewGroup.height, image.width to image.height)
        assertTrue(long.viewGroup.height > long.recyclerView.height)
        assertEquals(app.getString(R.string.weixin_not_installed), ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(weixin).resultCode)
        assertTrue("top is ${run.topActivity}", run.topActivity is Story3ShareActivity)
    }

    /** The QR code's black modules on white (the code's pixels between them are transparent). */
    private fun decodeQr(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        for (i in pixels.indices) if (pixels[i] ushr 24 == 0) pixels[i] = Color.WHITE
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
