package com.velvoto.crucio

import android.content.Intent
import com.velvoto.crucio.base.push.SkyPushActionActivity
import com.velvoto.crucio.databinding.IncludeRoleDetailToolbarBinding
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.FragmentContainerActivity

/**
 * A tapped push notification opens its link: the push's action screen hands the payload to PushMessageHandler, which
 * opens the payload's uri through DeeplinkActivity; a payload without a uri, or a vendor's plain-text one, opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class PushLinkTest {

    @Test
    fun aTappedPushOpensItsLinkAndAPayloadWithoutUriOpensNothing() {
        System.setProperty("crucio.seconds", "6")
        val run = try {
            StartRun().also { it.start() }
        } finally {
            System.clearProperty("crucio.seconds")
        }
        assertTrue("top is ${run.topActivity}", run.topActivity is HomeContainerActivity)

        fun tapPush(payload: String) {
            val home = run.topActivity!!
            home.startActivity(Intent(home, SkyPushActionActivity::class.java).putExtra("payload", payload))
            run.proceed(4.0)
        }

        tapPush("""{"type":"action","param":{}}""")
        assertTrue("top is ${run.topActivity}", run.topActivity is HomeContainerActivity)
        tapPush("A new chapter is out")
        assertTrue("top is ${run.topActivity}", run.topActivity is HomeContainerActivity)

        tapPush("""{"type":"action","param":{"uri":"crucio://collection_role/role-c1-lin"}}""")
        val page = run.topActivity as FragmentContainerActivity
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<RoleDetail2Fragment>().single()
        val toolbar = fragment.toolbarBinder.binding as IncludeRoleDetailToolbarBinding
        run.proceed(2.0)
        assertEquals("林默", toolbar.nameView.text.toString())
    }
}
