package com.velvoto.crucio

import android.content.ComponentName
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import com.google.gson.JsonObject
import com.tencent.mobileqq.openpay.api.OpenApiFactory
import com.tencent.mobileqq.openpay.data.pay.PayApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.push.MiPushReceiver
import com.velvoto.crucio.databinding.IncludeRoleDetailToolbarBinding
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.qqapi.QQPayCallbackActivity
import com.xiaomi.mipush.sdk.MiPushMessage
import etc.wrapper.qq.QQEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.Server
import unnamed.FragmentContainerActivity

/**
 * The older QQ wallet callback (qqapi/QQPayCallbackActivity, exported for the wallet), logged in: the wallet stand-in's
 * answer to a pay request (the user cancels) handed to it: it relays an unpaid result to the pay event that the QQ
 * wallet pay screen listens on (QQEvents) and to its local broadcast, and closes; an intent that is no wallet answer
 * closes it with no event. Nothing is paid: the user's xyg and orders in the stand-in's store are as they were. And the
 * Xiaomi push receiver (declared, base/push): a tapped notification's payload opens its link.
 */
@RunWith(RobolectricTestRunner::class)
class PayCallbackTest {

    @Test
    fun theQqWalletCallbackRelaysTheCancelledAnswerAndAMiPushTapOpensItsLink() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val app = RuntimeEnvironment.getApplication()
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")
        val xygBefore = storeXyg("u1")
        val ordersBefore = storeOrders("u1").size

        // What the pay screen and the older one listen to.
        val events = mutableListOf<QQEvents.PayResult>()
        val listening = CoroutineScope(Dispatchers.Main)
        listening.launch { QQEvents.payEvents.collect { events += it } }
        val broadcasts = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts += intent
            }
        }, IntentFilter("QQPayCallbackActivity.INTENT_ACTION_QQ_PAY"))
        run.proceed(0.5)

        // The wallet's answer to a pay request as QQPayActivity's helper makes it (the stand-in: the user cancels), taken
        // off the start queue and handed to the exported callback, as the wallet starts it.
        val request = PayApi().apply {
            appId = "YOUR_QQ_APP_ID"
            callbackScheme = "qwalletYOUR_QQ_APP_ID"
            serialNumber = "1"
            tokenId = "token-1"
            nonce = "nonce-1"
            timeStamp = System.currentTimeMillis()
            bargainorId = "bargainor-1"
            sig = "sig-1"
            sigType = "HMAC-SHA1"
        }
        OpenApiFactory.getInstance(app, "YOUR_QQ_APP_ID").execApi(request)
        val answer = shadowOf(app).nextStartedActivity!!
        home.startActivity(Intent(answer).setComponent(ComponentName(app, QQPayCallbackActivity::class.java)))
        for (step in 1..40) if (events.isEmpty() || run.topActivity !== home) run.proceed(0.25)
        assertEquals(listOf<QQEvents.PayResult>(QQEvents.PayResult.Error), events)
        assertEquals(listOf(false), broadcasts.map { it.getBooleanExtra("QQPayCallbackActivity.INTENT_BUNDLE_QQ_SUCCESS", true) })
        assertTrue("top is ${run.topActivity}", run.topActivity === home)

        // An intent that is no wallet answer: the callback closes, nothing is relayed.
        home.startActivity(Intent(app, QQPayCallbackActivity::class.java))
        run.proceed(1.0)
        assertTrue("top is ${run.topActivity}", run.topActivity === home)
        assertEquals(1, events.size)
        assertEquals(1, broadcasts.size)
        listening.cancel()

        // Nothing paid.
        assertEquals(xygBefore, storeXyg("u1"))
        assertEquals(xygBefore, AuthStore.instance.balanceFlow.value.xyg.toLong())
        assertEquals(ordersBefore, storeOrders("u1").size)
        assertTrue(storeOrders("u1").none { it.get("status").asString == "paid" })

        // The Xiaomi push receiver: a tapped notification, as the push SDK hands it, opens the payload's link.
        MiPushReceiver().onNotificationMessageClicked(app, MiPushMessage().apply {
            content = """{"type":"action","param":{"uri":"crucio://collection_role/role-c1-lin"}}"""
        })
        for (step in 1..20) if (run.topActivity !is FragmentContainerActivity) run.proceed(0.25)
        val page = run.topActivity as FragmentContainerActivity
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<RoleDetail2Fragment>().single()
        val toolbar = fragment.toolbarBinder.binding as IncludeRoleDetailToolbarBinding
        for (step in 1..20) if (toolbar.nameView.text.toString() != "林默") run.proceed(0.25)
        assertEquals("林默", toolbar.nameView.text.toString())
    }

    @Suppress("UNCHECKED_CAST")
    private fun private(userUuid: String): JsonObject {
        val store = Server.store()
        return (store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<String, JsonObject>).getValue(userUuid)
    }

    /** The user's xyg in the stand-in's store. */
    private fun storeXyg(userUuid: String): Long = private(userUuid).getAsJsonObject("balance").get("xyg").asLong

    /** The user's orders in the stand-in's store. */
    private fun storeOrders(userUuid: String): List<JsonObject> =
        private(userUuid).getAsJsonArray("pay_orders")?.map { it.asJsonObject } ?: emptyList()
}
