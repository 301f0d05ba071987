package com.velvoto.crucio

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.velvoto.crucio.databinding.IncludeRoleDetailToolbarBinding
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.receivers.AlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FragmentContainerActivity

/**
 * A fired alarm posts its notification: AlarmReceiver (declared in the manifest) shows the alarm's text in the
 * "timeup_alert" channel, and tapping the notification opens the alarm's link through DeeplinkActivity.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmNotificationTest {

    @Test
    fun aFiredAlarmPostsItsNotificationAndTheTapOpensItsLink() {
        System.setProperty("crucio.seconds", "6")
        val run = try {
            StartRun().also { it.start() }
        } finally {
            System.clearProperty("crucio.seconds")
        }
        val home = run.topActivity!!
        assertTrue("top is $home", home is HomeContainerActivity)

        // The alarm fires as AlarmManager delivers it: an explicit broadcast to the receiver with the alarm's extras.
        home.sendBroadcast(Intent(home, AlarmReceiver::class.java)
            .putExtra("bundle_text", "该回来看故事了")
            .putExtra("bundle_action_url", "crucio://collection_role/role-c1-lin"))
        val manager = shadowOf(home.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        for (step in 1..20) if (manager.allNotifications.isEmpty()) run.proceed(0.25)
        val notification = manager.allNotifications.single()
        assertEquals("timeup_alert", notification.channelId)
        assertEquals("该回来看故事了", shadowOf(notification).contentText.toString())

        // The tap: the notification's intent opens DeeplinkActivity, which routes the link to the role's page.
        notification.contentIntent.send()
        for (step in 1..20) if (run.topActivity !is FragmentContainerActivity) run.proceed(0.25)
        val page = run.topActivity as FragmentContainerActivity
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<RoleDetail2Fragment>().single()
        val toolbar = fragment.toolbarBinder.binding as IncludeRoleDetailToolbarBinding
        for (step in 1..20) if (toolbar.nameView.text.toString() != "林默") run.proceed(0.25)
        assertEquals("林默", toolbar.nameView.text.toString())
    }
}
