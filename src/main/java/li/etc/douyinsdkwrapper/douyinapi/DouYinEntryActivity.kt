/*
 * Receives result intents from the Douyin SDK. onCreate initializes the SDK, builds the API client
 * and hands it the launching intent, with this activity as the event handler; onNewIntent does the
 * same for later intents. If the client does not handle an intent, or throws while handling it,
 * the activity finishes at once. Only responses of type 4 are passed to DouYinAuthCallback, and
 * every response finishes the activity.
 */
package li.etc.douyinsdkwrapper.douyinapi

import douyinsdk.DouYinAuthCallback

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.annotation.Keep

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp

import douyinfactory.DouYinApiFactory

import douyinclient.DouYinApiClient

/**
 * 抖音 EntryActivity 的固定实现
 */
@Keep
class DouYinEntryActivity : Activity(), IApiEventHandler {

    // 抖音开放平台 API
    private lateinit var douYinOpenApi: DouYinApiClient

    override fun finish() {
        super.finish()
        // Passing 0, 0 removes the exit animation, so the activity closes with no visible
        // transition.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        douyinsdk.DouYinSdk.initialize()
        // onNewIntent uses this lateinit client, so it must be set here first.
        douYinOpenApi = DouYinApiFactory.create(this)
        val isHandledIntent = try {
            douYinOpenApi.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (!isHandledIntent) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val isHandledIntent = try {
            douYinOpenApi.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        if (!isHandledIntent) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        // do nothing
    }

    override fun onErrorIntent(intent: Intent?) {
        // do nothing
    }

    override fun onResp(resp: BaseResp?) {
        // type 4: authorization response
        if (resp?.type == 4) {
            DouYinAuthCallback.onAuthResponse(resp)
        }
        finish()
    }
}
