package com.velvoto.crucio

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import com.google.gson.JsonParser
import com.velvoto.crucio.feature.share.AppShareActivity
import com.velvoto.crucio.feature.story3.reader.Story3Activity
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import com.velvoto.crucio.feature.story3.share.Story3ShareActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.UiState
import java.io.File
import java.io.FileOutputStream

/**
 * The story share screen's other targets: the copy-link button puts the story's share link on the clipboard; saving
 * the image inserts the drawn image into the gallery's media store; Weibo (its SDK finds no Weibo app), Douyin and
 * Xiaohongshu (no such package) and Kuaishou (the Kwai SDK stand-in: not installed) each get the app's share page with
 * the drawn image, which ends with the program's own "not installed" notice and no share.
 */
@RunWith(RobolectricTestRunner::class)
class ShareTargetsTest {

    @Test
    fun copyLinkFillsTheClipboardSaveImageFillsTheGalleryAndTheOtherAppsAnswerNotInstalled() {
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
        fragment.binding.toolbarLayout.shareView.performClick()
        repeat(40) {
            val top = run.topActivity
            if (top !is Story3ShareActivity || top.viewModel.loadState.value !is UiState.Content) run.proceed(0.25)
        }
        val screen = run.topActivity as Story3ShareActivity
        val panel = screen.binding.sharePanelLayout
        val link = "https://${server.Server.apiDomain()}/r/3?uuid=s1"

        // Copy link: the story's share link (stubs/server StoryShareHandlers) goes on the clipboard, with the notice.
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        panel.shareLinkView.performClick()
        repeat(40) { if (!clipboard.hasPrimaryClip() || screen.job != null) run.proceed(0.25) }
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.copy_to_clipboard), ShadowToast.getTextOfLatestToast())

        // Save image: the drawn image goes into the gallery through the device's media store (below).
        val media = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        panel.downloadView.performClick()
        repeat(40) { if (screen.job != null) run.proceed(0.25) }
        val saved = media.rows.single()
        assertEquals(listOf("image/jpeg", Environment.DIRECTORY_DCIM + "/" + app.getString(R.string.app_name)),
            listOf(saved.getAsString(MediaStore.MediaColumns.MIME_TYPE), saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)))
        val image = BitmapFactory.decodeFile(media.file(1).path)
        val long = screen.binding.shareLongLayout.viewGroup
        assertEquals(long.width to long.height, image.width to image.height)
        assertEquals(app.getString(R.string.save_image_success_format, app.getString(R.string.app_name)),
            ShadowToast.getTextOfLatestToast())

        // Weibo, Douyin, Kuaishou, Xiaohongshu: each channel's share page gets the link and the image, and answers not installed.
        val targets = listOf(
            Triple(panel.shareWeiboView, "weibo", app.getString(R.string.weibo_not_installed)),
            Triple(panel.shareDouyinView, "douyin", app.getString(R.string.douyin_not_installed)),
            Triple(panel.shareKuaishouView, "kuaishou", "还没有安装快手客户端"),
            Triple(panel.shareXhsView, "xiaohongshu", app.getString(R.string.xiaohongshu_not_installed)),
        )
        for ((view, channel, notice) in targets) {
            val before = shares.size
            view.performClick()
            repeat(40) { if (shares.size == before || screen.job != null) run.proceed(0.25) }
            run.proceed(1.0)
            val page = shares.last()
            val entity = JsonParser.parseString(page.intent.getStringExtra("JSON")).asJsonObject
            assertEquals(listOf(channel, link), listOf(entity.get("shareChannel").asString, entity.get("url").asString))
            assertTrue(File(entity.get("imageLocalPath").asString).length() > 0)
            assertEquals(notice, ShadowToast.getTextOfLatestToast())
            assertTrue("$channel page still open", page.isFinishing || page.isDestroyed)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
            assertTrue("top is ${run.topActivity}", run.topActivity is Story3ShareActivity)
        }
    }

    /** The device's media store (a bare Robolectric device has none): each inserted row's file in the cache dir. */
    class MediaStoreProvider : ContentProvider() {
        val rows = mutableListOf<ContentValues>()

        fun file(id: Int) = File(context!!.cacheDir, "media-$id")

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?,
            sortOrder: String?): Cursor? = null
        /** The row's file is written through Robolectric's output stream for its uri (a file descriptor would need
         *  the JVM's java.io opened to Robolectric). */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            rows += ContentValues(values)
            val id = rows.size
            return ContentUris.withAppendedId(uri, id.toLong()).also {
                shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(file(id)) }
            }
        }
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }
}
