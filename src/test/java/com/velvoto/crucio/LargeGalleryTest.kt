package com.velvoto.crucio

import android.graphics.BitmapFactory
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment
import com.velvoto.crucio.feature.others.LargeGalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppFileDirs
import java.time.Duration

/**
 * The gallery viewer: on a discussion's page with three images (stubs/server/seed.json, gallery_discussions) a tap
 * on the second grid image opens the viewer over all three at that image, its page dots marking the second; its save
 * button puts that image into the device's media store; paging to the third moves the dots; a tap on the image closes
 * it back to the discussion.
 */
@RunWith(RobolectricTestRunner::class)
class LargeGalleryTest {

    @Test
    fun aGridImageOpensTheGalleryAtThatImageAndPagingMovesItsPosition() {
        val props = mapOf("crucio.seconds" to "9", "crucio.link" to "crucio://collection_discussion_detail/dg1", "crucio.linkAt" to "4")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val page = await(run) {
            (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.filterIsInstance<DiscussDetail2Fragment>()?.singleOrNull()
        }
        val grid = page.binding.headerBinding.discussImageLayout.discussMultiImageLayout
        await(run) { grid.takeIf { it.isShown && it.childCount == 3 } }

        grid.getChildAt(1).performClick()
        val viewer = await(run) { run.topActivity as? LargeGalleryActivity }
        val pager = viewer.binding.viewPager
        // All three images, in the discussion's order, opened at the tapped one.
        assertEquals(listOf("dg1-sea", "dg1-pier", "dg1-shell"), viewer.list.map { it.uri!!.pathSegments.last() })
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        val dots = viewer.binding.indicatorView
        assertTrue(dots.isShown)
        assertEquals(3, dots.childCount)
        await(run) { selectedDot(dots).takeIf { it == 1 } }
        // A network image not yet saved offers the save button (the save itself writes to the device's media store).
        await(run) { viewer.binding.saveView.takeIf { it.isShown } }

        // Save: from API 29 there is no storage permission to ask for (PermissionsHelper.STORAGE_PERMISSIONS is
        // empty), so the image is fetched and goes into the device's media store (the stand-in provider writes
        // through an output stream, as DialogueShareImageTest) with the values the app builds for its uri; the
        // success toast shows and the button hides.
        val media = Robolectric.setupContentProvider(ShareTargetsTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        viewer.binding.saveView.performClick()
        val row = await(run) { media.rows.singleOrNull()?.takeIf { !viewer.binding.saveView.isShown } }
        assertEquals(AppFileDirs.MediaContent.createImageValues(viewer.list[1].uri.toString()), row)
        assertTrue(BitmapFactory.decodeFile(media.file(1).path).width > 0)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.save_image_success_format, app.getString(R.string.app_name)),
            ShadowToast.getTextOfLatestToast())

        // Paging on moves the position the dots mark (and the one the save and back actions read).
        pager.currentItem = 2
        await(run) { selectedDot(dots).takeIf { it == 2 } }
        assertEquals(2, viewer.currentPosition)

        // A tap on the image closes the viewer back to the discussion.
        currentPage(viewer).performClick()
        await(run) { (run.topActivity as? FragmentActivity)?.takeIf { it !is LargeGalleryActivity } }
        assertTrue(viewer.isFinishing || viewer.isDestroyed)
        assertTrue(page.isResumed)
    }

    /** The dot drawn as selected: the one the indicator's selection animator left enlarged (1.8 times, the others 1). */
    private fun selectedDot(dots: android.view.ViewGroup): Int? =
        (0 until dots.childCount).singleOrNull { dots.getChildAt(it).scaleX > 1.5f }

    /** The pager's page showing the current image. */
    private fun currentPage(viewer: LargeGalleryActivity): View {
        val pager = viewer.binding.viewPager
        val adapter = pager.adapter!!
        return (0 until pager.childCount).map { pager.getChildAt(it) }
            .single { adapter.isViewFromObject(it, it) && it.left - pager.scrollX == 0 }
    }

    private fun <T : Any> await(run: StartRun, value: () -> T?): T {
        repeat(60) {
            value()?.let { return it }
            run.proceed(0.5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return value() ?: throw AssertionError("not shown in time; top: ${run.topActivity}")
    }
}
