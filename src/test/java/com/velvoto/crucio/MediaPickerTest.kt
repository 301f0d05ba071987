package com.velvoto.crucio

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvoto.crucio.feature.discuss.adapter.viewholder.DiscussFanImageViewHolder
import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity
import com.velvoto.crucio.feature.storylist.storypage.UgcStoryTabFragment
import com.velvoto.crucio.feature.ugc.collectionlist.UgcCollectionPageFragment
import com.velvoto.crucio.feature.ugc.collectionlist.adapter.UgcCollectionPageViewHolder
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailStoryViewHolder2
import com.velvoto.crucio.feature.ugc.preview.UgcPreviewActivity
import com.velvoto.crucio.ui.role.detail.RoleDetailFragment
import li.etc.mediapicker.PickerActivity
import li.etc.mediapicker.adapter.MediaViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.Server
import java.io.File

/**
 * Logged in as 林小舟 (u1), with three pictures in the phone's gallery and the gallery permission given: 林默's role
 * page (reached as AiMessageDetailTest reaches it), its images tab (his discussions with pictures, from the stand-in),
 * the publish button opens the program's own media
 * picker (up to 9). It lists the three pictures; two checked, its confirm button ("(2/9)") returns them, and the
 * discussion editor opens with both, uploaded to the stand-in at their sizes. The third picture, an icon file, is
 * listed but refused with the picker's file-type message.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaPickerTest {

    @Test
    fun thePickerListsTheGalleryAndReturnsTheCheckedPicturesToTheDiscussionEditor() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-mediapicker")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        run.logIn("13800000001")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val gallery = Robolectric.buildContentProvider(Gallery::class.java).create(MediaStore.AUTHORITY).get()
        val dir = File(app.cacheDir, "DCIM").apply { mkdirs() }
        gallery.add(picture(dir, "a.png", 40, 30), "image/png", 40, 30, taken = 3000)
        gallery.add(picture(dir, "b.png", 50, 20), "image/png", 50, 20, taken = 2000)
        gallery.add(picture(dir, "c.ico", 16, 16), "image/x-icon", 16, 16, taken = 1000)

        // 林默's role page: the works page, the collection, the chapter's preview, his avatar in a dialogue row.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://my_ugc_list")))
        val tab = waitFor(run) {
            (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<UgcStoryTabFragment>()?.singleOrNull()
        }
        fun rows() = tab.childFragmentManager.fragments.filterIsInstance<UgcCollectionPageFragment>().single()
            .binding.recyclerView.rows<UgcCollectionPageViewHolder>()
        waitFor(run) { rows().firstOrNull { it.binding.titleView.text.toString() == "雾城来信" } }.itemView.performClick()
        val detail = waitFor(run) { run.topActivity as? UgcDetailActivity2 }
        waitFor(run) { detail.binding.recyclerView.rows<UgcDetailStoryViewHolder2>().firstOrNull { "第一封信" in texts(it.itemView) } }
            .binding.rootLayout.performClick()
        val preview = waitFor(run) { run.topActivity as? UgcPreviewActivity }
        waitFor(run) { speakerAvatar(preview.binding.recyclerView, "林默") ?: null.also { tap(run, preview.binding.recyclerView) } }
            .performClick()
        val role = waitFor(run) {
            (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<RoleDetailFragment>()?.singleOrNull()
        }

        // The images tab (the third) lists his discussions with pictures (one put in the stand-in's store); its publish
        // button opens the picker.
        val withPictures = "雾城旧书店的橱窗，和信里写的一模一样。"
        addRoleDiscussion(withPictures)
        val view = waitFor(run) { role.view }
        waitFor(run) { view.findViewById<com.ogaclejapan.smarttablayout.SmartTabLayout>(R.id.tabLayout)!!.getTabAt(2) }.performClick()
        val listed = waitFor(run) {
            views(view).filterIsInstance<RecyclerView>().flatMap { it.rows<DiscussFanImageViewHolder>() }.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf(withPictures to "+1"), listed.map { it.binding.textView.text.toString() to it.binding.countView.text.toString() })
        waitFor(run) { view.findViewById<View>(R.id.publish_view)?.takeIf { it.isShown } }.performClick()
        val picker = waitFor(run) { run.topActivity as? PickerActivity }

        // The three pictures, newest first.
        val grid = picker.findViewById<RecyclerView>(R.id.mp_recycler_view)!!
        val cells = waitFor(run) { grid.rows<MediaViewHolder>().takeIf { it.size == 3 } }
        assertEquals(listOf("image/png", "image/png", "image/x-icon"), picker.mediaAdapter.items().map { it.mimeType })

        // The icon is refused with the file-type message and stays unchecked.
        cells[2].binding.checkbox.performClick()
        waitFor(run) { ShadowToast.getTextOfLatestToast()?.takeIf { "image/x-icon" in it } }
        assertEquals(picker.getString(li.etc.mediapicker.R.string.mp_error_file_type_format, "image/x-icon"), ShadowToast.getTextOfLatestToast())
        assertFalse(cells[2].binding.checkbox.isSelected)

        // The two pictures checked: numbered 1 and 2, the confirm button counts them and returns them.
        val confirm = picker.findViewById<TextView>(R.id.mp_confirm_view)!!
        assertFalse(confirm.isEnabled)
        grid.rows<MediaViewHolder>()[0].binding.checkbox.performClick()
        waitFor(run) { grid.rows<MediaViewHolder>()[0].binding.checkbox.takeIf { it.isSelected } }
        grid.rows<MediaViewHolder>()[1].binding.checkbox.performClick()
        waitFor(run) { grid.rows<MediaViewHolder>()[1].binding.checkbox.takeIf { it.isSelected } }
        assertEquals(listOf("1", "2"), grid.rows<MediaViewHolder>().take(2).map { it.binding.textView.text.toString() })
        assertEquals(picker.getString(li.etc.mediapicker.R.string.mp_picker_confirm) + "(2/9)", confirm.text.toString())
        val uploadedBefore = uploaded().keys
        confirm.performClick()

        // The discussion editor opens with both pictures, each uploaded to the stand-in at its size.
        val editor = waitFor(run) { run.topActivity as? DiscussEditorActivity }
        assertEquals(true, picker.isFinishing || picker.isDestroyed)
        val images = waitFor(run) { editor.repository.images.takeIf { list -> list.size == 2 && list.all { it.image != null } } }
        assertEquals(listOf(gallery.uri(1), gallery.uri(2)), images.map { it.localUri })
        val stored = uploaded().filterKeys { it !in uploadedBefore }
        assertEquals(images.map { it.image!!.uuid }.toSet(), stored.keys)
        assertEquals(setOf(40 to 30, 50 to 20), stored.values.map { it["width"].asInt to it["height"].asInt }.toSet())
        assertEquals(true, editor.binding.imageRecyclerView.isShown)
    }

    /** A picture of that size in [dir], as the camera or a download leaves one. */
    private fun picture(dir: File, name: String, width: Int, height: Int): File = File(dir, name).also { file ->
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(width * 4, 90, height * 4)) }
            .also { bitmap -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** The stand-in's uploaded images, by uuid (its store keeps the seed to itself). */
    private fun uploaded(): Map<String, JsonObject> {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) {
            seed.getAsJsonObject("uploaded_images")?.entrySet()?.associate { it.key to it.value.asJsonObject.deepCopy() }.orEmpty()
        }
    }

    /** Puts a discussion of 林默 (role-c1-lin) with two pictures in the stand-in's store, as the editor posts one from his page. */
    private fun addRoleDiscussion(text: String) {
        val store = Server.store()
        val discussionsOf = Class.forName("server.DiscussHandlers").getDeclaredMethod("discussionsOf", store.javaClass)
            .apply { isAccessible = true }
        synchronized(store) {
            @Suppress("UNCHECKED_CAST")
            val all = discussionsOf.invoke(null, store) as MutableMap<String, JsonObject>
            all["c1-role-lin"] = JsonParser.parseString("{\"uuid\": \"c1-role-lin\", \"collection_uuid\": \"c1\", " +
                "\"collection_role_uuid\": \"role-c1-lin\", \"author_uuid\": \"u2\", \"text\": \"$text\", " +
                "\"create_time\": 1796060000000, \"images\": [{\"uuid\": \"c1-role-lin-1\", \"width\": 800, \"height\": 600}, " +
                "{\"uuid\": \"c1-role-lin-2\", \"width\": 600, \"height\": 800}], \"comments\": []}").asJsonObject
        }
    }

    /**
     * The phone's media provider (authority "media") as the picker reads it: one files table, queried with the SQL
     * selection, sort and limit of the query's arguments; a picture's uri reads its file.
     */
    class Gallery : ContentProvider() {
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, media_type INTEGER, " +
                "bucket_id TEXT, bucket_display_name TEXT, width INTEGER, height INTEGER, _size INTEGER, duration INTEGER, " +
                "datetaken INTEGER)")
            return true
        }

        fun add(file: File, mimeType: String, width: Int, height: Int, taken: Long) {
            val id = db.insert("files", null, ContentValues().apply {
                put("_data", file.absolutePath)
                put("mime_type", mimeType)
                put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                put("bucket_id", file.parentFile!!.absolutePath.hashCode().toString())
                put("bucket_display_name", file.parentFile!!.name)
                put("width", width)
                put("height", height)
                put("_size", file.length())
                put("datetaken", taken)
            })
            // Its content, as openInputStream gives it (Robolectric reads a content uri through this supplier).
            shadowOf(context!!.contentResolver).registerInputStreamSupplier(uri(id)) { file.inputStream() }
        }

        fun uri(id: Long): Uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)

        override fun query(uri: Uri, projection: Array<out String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
            val args = queryArgs ?: Bundle.EMPTY
            val sql = StringBuilder("SELECT ${projection?.joinToString() ?: "*"} FROM files")
            val selection = args.getString(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION)
            if (selection != null) sql.append(" WHERE ").append(selection)
            args.getString(android.content.ContentResolver.QUERY_ARG_SQL_SORT_ORDER)?.let { sql.append(" ORDER BY ").append(it) }
            args.getString(android.content.ContentResolver.QUERY_ARG_SQL_LIMIT)?.let { sql.append(" LIMIT ").append(it) }
            return db.rawQuery(sql.toString(), args.getStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS))
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            db.query("files", projection, selection, selectionArgs, null, null, sortOrder)

        override fun getType(uri: Uri): String? =
            db.rawQuery("SELECT mime_type FROM files WHERE _id = ?", arrayOf(ContentUris.parseId(uri).toString()))
                .use { if (it.moveToFirst()) it.getString(0) else null }

        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    /** The avatar of the first shown row whose texts include [name] (a dialogue row's speaker). */
    private fun speakerAvatar(list: RecyclerView, name: String): View? = (0 until list.childCount).map { list.getChildAt(it) }
        .filter { name in texts(it) }
        .firstNotNullOfOrNull { row -> views(row).firstOrNull { it is SimpleDraweeView && it.hasOnClickListeners() } }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** A single tap on [view], as the reader takes one to show the next line. */
    private fun tap(run: StartRun, view: View) {
        run.proceed(0.4)
        val time = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Runs the program until [read] gives a value (up to 10 s). */
    private fun <T> waitFor(run: StartRun, read: () -> T?): T {
        for (step in 1..40) {
            read()?.let { return it }
            run.proceed(0.25)
        }
        return read() ?: throw AssertionError("nothing came within 10 s (top: ${run.topActivity})")
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
