package com.velvoto.crucio

import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.feature.story.dialog.StorySubscribeSuccessDialog
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogFragment
import com.velvoto.crucio.feature.story3.block.Story3BlockFragment
import com.velvoto.crucio.feature.story3.reader.Story3Activity
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentFooterChapterEndViewHolder
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentFooterRecommendViewHolder
import com.velvoto.crucio.feature.story3.reader.adapter.Story3UnlockXygSingleViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Server
import unnamed.ReaderBlock
import unnamed.ScreenDisplayHelper
import java.time.Duration

/**
 * A collection link opens the chat-style reader at the collection's first chapter; each tap shows the next dialog; the
 * chapter end's like card likes the chapter and a second tap takes it back; the chapter end's read-more row goes on
 * to the next chapter, whose background image the reader shows; the bottom bar's chapters row lists the chapters, and
 * the first one picked opens again; the status bar over the white day page draws dark icons; the toolbar's subscribe button collects the
 * collection, and a second tap takes it back. The bar's setting row opens the setting panel, its close and back close it,
 * and its start auto read shows the auto-read controls, whose exit stops it. A locked chapter's link opens on the block page, whose unlock is refused.
 */
@RunWith(RobolectricTestRunner::class)
class StoryReaderTest {

    @Test
    fun collectionLinkOpensItsFirstChapterAndTapsShowTheDialogsInOrder() {
        // Logged in as 白露, who has not read c1 yet (the subscribe button sends a signed-out user to sign in); the link
        // opened through the app's router.
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        run.logIn("13800000002")
        DeepLinkRouter.route(run.topActivity!!, Uri.parse("crucio://collection/c1"))
        for (step in 1..40) if (run.topActivity !is Story3Activity) run.proceed(0.25)
        run.proceed(2.0)
        val reader = run.topActivity as Story3Activity
        // The chapter's white day page: the status bar over it draws dark icons.
        assertTrue(WindowCompat.getInsetsController(reader.window, reader.window.decorView).isAppearanceLightStatusBars)
        val fragment = reader.supportFragmentManager.fragments.filterIsInstance<Story3ReaderFragment>().single()
        val list = fragment.binding.recyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as ListAdapter<ReaderBlock, *>
        fun shown() = adapter.currentList.filterIsInstance<ReaderBlock.Dialogue>().map { it.model.dialog?.text }

        // The stand-in's first chapter of c1 (stubs/server/seed.json), one dialog at a time.
        val chapter = listOf(
            "雾城下了一整夜的雨。", "信箱里怎么会有一封二十年前的信？", "信封上写的是你的名字。",
            "可寄信人……是我父亲。", "信纸泛黄，最后一行字被雨水晕开。", "明天去旧邮局看看吧。",
        )
        assertEquals(chapter.take(1), shown())
        assertOnScreen(list, chapter[0])
        // At the start the bar's setting panel is closed, and neither the AI chat input nor an auto-read control shows.
        val bar = fragment.binding.bottomBarLayout
        val autoRead = fragment.binding.autoReadPanel
        val panel = bar.settingPanel.root
        assertEquals(0, panel.height)
        assertFalse(bar.aiChatLayout.root.isShown)
        assertEquals(emptyList<View>(), listOf(autoRead.exitView, autoRead.playStateView, autoRead.speed1xView).filter { it.isShown })
        for (count in 2..chapter.size) {
            // Scrolled down to the tap space below the last dialog, as a reader may be: a tap still brings its new dialog
            // on screen.
            list.scrollToPosition(adapter.itemCount - 1)
            settle()
            tap(list)
            // The list adapter diffs on a background thread: wait for the new row to be posted.
            repeat(50) { if (shown().size < count) settle() }
            assertEquals(chapter.take(count), shown())
            assertOnScreen(list, chapter[count - 1])
        }

        // Next chapter: read on to the chapter's end; its read-more row opens the collection's second chapter here.
        var more: View? = null
        repeat(20) {
            if (more == null) {
                list.scrollToPosition(adapter.itemCount - 1)
                settle()
                more = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                    .filterIsInstance<Story3SegmentFooterRecommendViewHolder>().firstOrNull()
                    ?.itemView?.findViewById<View>(R.id.story_read_more_view)?.takeIf { it.visibility == View.VISIBLE }
                // Tap on only while the row is not there yet (a tap over the row would press it).
                if (more == null) {
                    tap(list)
                    repeat(10) { settle() }
                }
            }
        }
        assertNotNull("no read-more row at the chapter's end", more)

        // Like: the chapter end's like card likes the chapter: the card and the stand-in's store (the chapter's count,
        // the user's liked chapters); a second tap takes it back.
        fun endRow(): View {
            val position = adapter.currentList.indexOfFirst { it is ReaderBlock.FooterChapterEnd }
            list.scrollToPosition(position)
            repeat(10) { if (list.findViewHolderForAdapterPosition(position) == null) settle() }
            return (list.findViewHolderForAdapterPosition(position) as Story3SegmentFooterChapterEndViewHolder).itemView
        }
        fun likeCard(): View = endRow().findViewById<View>(R.id.story_button_like_view)!!
        fun likeText() = endRow().findViewById<TextView>(R.id.story_button_like_text_view)!!.text.toString()
        likeCard().performClick()
        repeat(50) { if (!likeCard().isActivated) settle() }
        assertTrue(likeCard().isActivated)
        assertEquals("1", likeText())
        assertEquals(1, storeStory("s1").get("like_count").asInt)
        assertTrue(likedStories("u2").contains("s1"))
        likeCard().performClick()
        repeat(50) { if (likeCard().isActivated) settle() }
        assertFalse(likeCard().isActivated)
        assertEquals(reader.getString(R.string.story_like_button), likeText())
        assertEquals(0, storeStory("s1").get("like_count").asInt)
        assertFalse(likedStories("u2").contains("s1"))
        list.scrollToPosition(adapter.itemCount - 1)
        settle()
        more = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<Story3SegmentFooterRecommendViewHolder>().single().itemView.findViewById(R.id.story_read_more_view)
        more!!.performClick()
        val next = listOf("旧邮局的抽屉里，夹着一张照片。", "照片上的人，和你长得一模一样。")
        repeat(100) { if (shown().firstOrNull() != next[0]) settle() }
        assertEquals(next.take(1), shown())
        tap(list)
        repeat(50) { if (shown().size < 2) settle() }
        assertEquals(next, shown())
        // The second chapter carries a background image (the seed's background_image_uuid): the reader's background
        // view shows it, at the screen's width.
        val background = ApiUrl.Image.buildUrlOn("bg-s2", ScreenDisplayHelper(reader).getWidth())
        fun backgroundShown() = fragment.binding.backgroundView.controller?.toString().orEmpty()
        repeat(50) { if (!backgroundShown().contains("uri=$background")) settle() }
        assertTrue(backgroundShown(), backgroundShown().contains("uri=$background"))

        // Chapters: the bottom bar's chapters row, tapped at its place on screen, opens the chapter list with the
        // collection's chapters on screen; the first one picked opens it in the reader again.
        fun chapters() = fragment.childFragmentManager.fragments.filterIsInstance<Story3ChapterDialogFragment>().singleOrNull()
        run.tap(fragment.binding.bottomBarLayout.chapterLayout)
        repeat(50) { if (chapters()?.view == null) settle() }
        val chapterList = chapters()!!.binding.recyclerView
        fun chapterRows() = (0 until chapterList.childCount).map { chapterList.getChildAt(it) }
            .filter { it.isShown && it.height > 0 }.mapNotNull { it.findViewById<TextView>(R.id.title_view) }
        repeat(50) { if (chapterRows().size < 2) settle() }
        assertEquals(listOf("第一封信", "旧照片"), chapterRows().map { it.text.toString() })
        run.tap(chapterRows().first())
        repeat(100) { if (chapters() != null || shown().firstOrNull() != chapter[0]) settle() }
        assertNull(chapters())
        assertEquals(chapter[0], shown().firstOrNull())

        // Collect: the toolbar's subscribe button subscribes to the collection: the success dialog, the reader's
        // collection and the stand-in's store.
        fragment.binding.toolbarLayout.subscribeView.performClick()
        repeat(50) { if (!fragment.viewModel.getCollection().isSubscribed) settle() }
        assertTrue(fragment.viewModel.getCollection().isSubscribed)
        assertTrue(reader.supportFragmentManager.fragments.any { it is StorySubscribeSuccessDialog })
        assertTrue(storeCollection("c1").get("is_subscribed").asBoolean)

        // Collected already, a second tap takes it back: the cancel toast, the reader's state, the store.
        reader.supportFragmentManager.fragments.filterIsInstance<StorySubscribeSuccessDialog>().single().dismissNow()
        fragment.binding.toolbarLayout.subscribeView.performClick()
        repeat(50) { if (fragment.viewModel.getCollection().isSubscribed) settle() }
        assertFalse(fragment.viewModel.getCollection().isSubscribed)
        assertEquals(reader.getString(R.string.subscribe_story_cancel_tips), ShadowToast.getTextOfLatestToast()?.toString())
        assertFalse(storeCollection("c1").get("is_subscribed").asBoolean)

        // Settings: the bar's setting row, tapped at its place on screen, opens the setting panel between the toolbar
        // and the bar's rows; its close closes it; opened again, back closes it and the reader stays.
        fun screen(view: View) = Rect().also { view.getGlobalVisibleRect(it) }
        val heightAnimator = { fragment.bottomBarBinder.settingPanelBinder.heightAnimator }
        fun awaitPanel(open: Boolean) = repeat(20) { if ((panel.height > 0) != open || heightAnimator()?.isRunning == true) settle() }
        run.tap(bar.settingLayout)
        awaitPanel(true)
        assertTrue(panel.isShown && panel.height > 0)
        assertTrue(bar.settingView.isSelected)
        assertTrue(screen(panel).top >= screen(fragment.binding.toolbarLayout.root).bottom)
        assertTrue(screen(panel).bottom <= screen(bar.tabBarLayout).top)
        assertTrue(bar.settingPanel.readModeSection.storyReadTitleView.isShown)
        run.tap(bar.settingPanel.closeView)
        awaitPanel(false)
        assertEquals(0, panel.height)
        run.tap(bar.settingLayout)
        awaitPanel(true)
        reader.onBackPressedDispatcher.onBackPressed()
        awaitPanel(false)
        assertEquals(0, panel.height)
        assertTrue(run.topActivity === reader && !reader.isFinishing)

        // Auto read: back at the chapter's first dialog (the bar's reread row), Start auto read, scrolled to within the
        // panel, closes the panel and shows the auto-read controls on screen; their exit stops auto read and they go again.
        run.tap(bar.rereadLayout)
        repeat(50) { if (shown().size != 1) settle() }
        run.tap(bar.settingLayout)
        awaitPanel(true)
        val start = bar.settingPanel.readModeSection.autoReadView
        val scroll = bar.settingPanel.panelScrollView
        scroll.scrollTo(0, Rect().also { start.getDrawingRect(it); scroll.offsetDescendantRectToMyCoords(start, it) }.bottom - scroll.height)
        settle()
        run.tap(start)
        awaitPanel(false)
        assertEquals(0, panel.height)
        assertTrue(fragment.viewModel.readingState.value.control.autoReading)
        for (control in listOf(autoRead.exitView, autoRead.playStateView, autoRead.speed1xView)) {
            assertTrue("$control is not on screen", control.isShown && control.width > 0 && control.getGlobalVisibleRect(Rect()))
        }
        run.tap(autoRead.exitView)
        repeat(20) { if (fragment.viewModel.readingState.value.control.autoReading) settle() }
        assertFalse(fragment.viewModel.readingState.value.control.autoReading)
        assertEquals(emptyList<View>(), listOf(autoRead.exitView, autoRead.playStateView, autoRead.speed1xView).filter { it.isShown })

        // A locked chapter: 星河便利店's s4 is sold behind a lock with no free dialogs (the seed's permission_locks). Its
        // link opens the reader on the block page: the lock's title, its single unlock at the lock's price, none of the
        // chapter's dialogs. 白露 holds no xyg: the unlock is refused (105), the buy-xyg sheet opens, the chapter stays
        // locked and the store charged and unlocked nothing.
        DeepLinkRouter.route(reader, Uri.parse("crucio://story/s4"))
        fun lockedFragment() = (run.topActivity as? Story3Activity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<Story3ReaderFragment>()?.singleOrNull()?.takeIf { it.viewModel.storyUuid == "s4" }
        fun block() = lockedFragment()?.childFragmentManager?.findFragmentById(R.id.block_container) as? Story3BlockFragment
        repeat(40) { if (block()?.view == null) run.proceed(0.25) }
        val locked = lockedFragment()!!
        val block = block()!!
        fun unlockRows() = (0 until block.binding.recyclerView.childCount)
            .map { block.binding.recyclerView.getChildViewHolder(block.binding.recyclerView.getChildAt(it)) }
            .filterIsInstance<Story3UnlockXygSingleViewHolder>()
        repeat(50) { if (unlockRows().isEmpty()) settle() }
        assertTrue(block.requireView().isShown)
        assertEquals("本话为付费章节", block.binding.titleText.text.toString())
        assertTrue(block.binding.lockContainer.isShown)
        assertTrue(block.binding.xygView.isShown)
        assertTrue(block.binding.countdownView.isShown)
        val unlock = unlockRows().single().itemView
        assertEquals("30 购买", unlock.findViewById<TextView>(R.id.text_view)!!.text.toString())
        @Suppress("UNCHECKED_CAST")
        val lockedAdapter = locked.binding.recyclerView.adapter as ListAdapter<ReaderBlock, *>
        assertEquals(emptyList<ReaderBlock>(), lockedAdapter.currentList.filterIsInstance<ReaderBlock.Dialogue>())
        unlock.performClick()
        val activity = locked.requireActivity()
        repeat(50) { if (activity.supportFragmentManager.fragments.none { it is BuyXygFragmentDialog }) settle() }
        assertTrue(activity.supportFragmentManager.fragments.any { it is BuyXygFragmentDialog })
        assertTrue(locked.viewModel.storyBlockState.value)
        assertTrue(block.isAdded)
        assertEquals(emptyList<ReaderBlock>(), lockedAdapter.currentList.filterIsInstance<ReaderBlock.Dialogue>())
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        synchronized(store) {
            assertNull(storeMap("private_")["u2"]?.get("balance"))
            assertTrue(seed.getAsJsonObject("permission_locks").has("s4"))
        }
    }

    /** The collection in the stand-in's store. */
    private fun storeCollection(collectionUuid: String): JsonObject = storeMap("collections").getValue(collectionUuid)

    /** The story (chapter) in the stand-in's store. */
    private fun storeStory(storyUuid: String): JsonObject = storeMap("stories").getValue(storyUuid)

    /** The chapters the user likes, in the stand-in's store. */
    private fun likedStories(userUuid: String): List<String> =
        storeMap("private_")[userUuid]?.getAsJsonArray("liked_story_uuids")?.map { it.asString }.orEmpty()

    @Suppress("UNCHECKED_CAST")
    private fun storeMap(field: String): Map<String, JsonObject> {
        val store = Server.store()
        return store.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(store) as Map<String, JsonObject>
    }

    /** The dialog's text is laid out in a row of the list, within the list's visible bounds (not only held by its adapter). */
    private fun assertOnScreen(list: RecyclerView, text: String) {
        val bounds = Rect().also { list.getGlobalVisibleRect(it) }
        fun onScreen() = ArrayList<View>().also { list.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
            .any { view -> view.isShown && view.height > 0 && Rect().let { view.getGlobalVisibleRect(it) && bounds.contains(it) } }
        repeat(10) { if (!onScreen()) settle() }
        assertTrue("\"$text\" is not on screen", onScreen())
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
