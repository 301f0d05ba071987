/*
 * Passes the launching intent, and any later one, to QpayOpenApi.handleIntent with no open or
 * close animation, and finishes as soon as a call reports it was not handled or throws. onCreate
 * must run first, because it creates openApi before onNewIntent reads it.
 */
package com.velvoto.crucio.feature.pay.payment.bridge

import android.content.Intent
import android.graphics.Color
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import unnamed.QpayOpenApi
import unnamed.SystemBarStyles

class QpayBridgeActivity : ComponentActivity() {
    lateinit var openApi: QpayOpenApi

    override fun finish() {
        super.finish()
        // Below UPSIDE_DOWN_CAKE the close animation is cleared after each finish; newer versions
        // use the close override set in onCreate.
        if (VERSION.SDK_INT < VERSION_CODES.UPSIDE_DOWN_CAKE) {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (VERSION.SDK_INT >= VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, 0, 0)
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
        enableEdgeToEdge(SystemBarStyles.statusBarStyle(SystemBarStyle.Companion), SystemBarStyle.dark(Color.TRANSPARENT))
        openApi = QpayOpenApi(this)
        // A thrown exception counts as unhandled, so a failure closes the activity instead of
        // leaving it open with nothing shown.
        val handled = try {
            QpayOpenApi.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (!handled) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this newest intent, not the one the
        // activity was launched with.
        setIntent(intent)
        val handled = try {
            openApi.let { QpayOpenApi.handleIntent(intent, this) }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (!handled) {
            finish()
        }
    }
}
