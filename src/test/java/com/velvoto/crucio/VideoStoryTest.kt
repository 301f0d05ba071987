package com.velvoto.crucio

import android.view.View
import android.widget.TextView
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.videostory.VideoStoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A collection link to a video story (the stand-in's video-c1, whose story has content_type video_v1) opens the video
 * story screen that StoryLauncher picks for video stories; in this version that screen is the offline notice, and its
 * cancel closes it back to home.
 */
@RunWith(RobolectricTestRunner::class)
class VideoStoryTest {

    @Test
    fun aVideoStoryLinkOpensTheVideoStoryScreenAndItsCancelClosesIt() {
        val props = mapOf("crucio.seconds" to "14", "crucio.link" to "crucio://collection/video-c1", "crucio.linkAt" to "4")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val screen = run.topActivity as VideoStoryActivity
        assertEquals("诶？！文章被外星人掳走啦\n去看看其他的好啦", screen.findViewById<TextView>(R.id.text_view)!!.text.toString())

        screen.findViewById<View>(R.id.cancel)!!.performClick()
        run.proceed(1.0)
        assertTrue(screen.isFinishing || screen.isDestroyed)
        assertTrue(run.topActivity is HomeContainerActivity)
    }
}
