package com.velvoto.crucio

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The large image viewer: on a user's profile a tap on the avatar opens the viewer with that user's avatar image;
 * a tap on the image closes it back to the profile.
 */
@RunWith(RobolectricTestRunner::class)
class LargePhotoTest {

    @Test
    fun theAvatarOnAProfileOpensTheViewerWithThatImageAndATapClosesIt() {
        val props = mapOf("crucio.seconds" to "9", "crucio.link" to "crucio://profile/u2", "crucio.linkAt" to "4")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val profile = await(run) {
            (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.filterIsInstance<ProfileUserFragment>()?.singleOrNull()
        }
        val header = profile.binding.headerMemberLayout
        await(run) { header.userNameView.text.toString().takeIf { it == "白露" } }

        header.avatarView.performClick()
        val viewer = await(run) { run.topActivity as? LargePhotoActivity }
        // u2's avatar (stubs/server/seed.json), as the image url the viewer loads.
        assertTrue(viewer.draweeInfo.uri.toString(), viewer.draweeInfo.uri.toString().contains("avatar-u2"))

        viewer.binding.imageView.performClick()
        await(run) { (run.topActivity as? FragmentActivity)?.takeIf { it !is LargePhotoActivity } }
        assertTrue(profile.isResumed)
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
