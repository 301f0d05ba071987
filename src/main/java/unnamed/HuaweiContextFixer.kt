package unnamed

import android.content.Context

/**
 * Works around the receiver limit of Huawei's Android 8.0 framework: the app's package is added to
 * the white list of the LoadedApk's ReceiverResource, so registering many broadcast receivers does
 * not throw. Any reflection failure propagates to the caller, which ignores it.
 */
object HuaweiContextFixer {
    fun fix(context: Context) {
        val packageInfo = context.javaClass.getDeclaredField("mPackageInfo").apply { isAccessible = true }.get(context)
            ?: return
        val receiverResource = packageInfo.javaClass.getDeclaredField("mReceiverResource").apply { isAccessible = true }.get(packageInfo)
            ?: return
        val whiteListField = receiverResource.javaClass.getDeclaredField("mWhiteList").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        when (val whiteList = whiteListField.get(receiverResource)) {
            is MutableList<*> -> (whiteList as MutableList<String>).add(context.packageName)
            is Array<*> -> whiteListField.set(receiverResource, arrayOf(context.packageName, *(whiteList as Array<String>)))
        }
    }
}
