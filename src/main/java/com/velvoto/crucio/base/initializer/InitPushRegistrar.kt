/*
 * Starts the push service through the context-scoped PushRegistrar instance.
 */
package com.velvoto.crucio.base.initializer

import android.content.Context
import unnamed.PushRegistrar

suspend fun initPushRegistrar(context: Context) {
    PushRegistrar.getInstance(context).initPushService()
}
