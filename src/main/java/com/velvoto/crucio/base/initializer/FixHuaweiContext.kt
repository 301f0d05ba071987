/*
 * On Huawei or Honor devices running API 26 only, this passes a context whose class is ContextImpl
 * to HuaweiContextFixer; in every other case it returns without doing anything.
 */
package com.velvoto.crucio.base.initializer

import android.content.Context
import android.os.Build
import unnamed.HuaweiContextFixer

suspend fun fixHuaweiContext(context: Context?) {
    // Lowercasing makes the check case-insensitive, so "HUAWEI" also matches.
    val brand = Build.BRAND.lowercase()
    if (brand != "huawei" && brand != "honor") {
        return
    }

    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        if (context != null) {
            try {
                if (context.javaClass.simpleName == "ContextImpl") {
                    HuaweiContextFixer.fix(context)
                }
            } catch (e: Throwable) {
                // best effort, failures are ignored
            }
        }
    }
}
