/*
 * Initializes Umeng analytics as a phone device, then switches to manual page tracking and enables
 * encrypted reporting.
 */
package com.velvoto.crucio.base.initializer

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import unnamed.UiHelper

suspend fun initUmeng(context: Context) {
    UMConfigure.init(context, "YOUR_UMENG_APP_KEY", UiHelper.getDefaultText(), UMConfigure.DEVICE_TYPE_PHONE, null)
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
    UMConfigure.setEncryptEnabled(true)
}
