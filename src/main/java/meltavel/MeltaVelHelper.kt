/*
 * Registers with a note-sharing SDK and shares one image or one video file as a note. A successful
 * registration sets a companion flag that is shared by every instance, so later register calls
 * skip the SDK and invoke the callback at once. The share methods do not check this flag. They
 * build an XhsNote from the title, description and file path, then hand it to the SDK.
 */
package meltavel

import android.app.Activity
import android.content.Context
import com.xingin.xhssharesdk.MeltaVelSdkTools
import com.xingin.xhssharesdk.callback.MeltaVelRegisterCallback
import com.xingin.xhssharesdk.core.MeltaVelSdk
import com.xingin.xhssharesdk.model.config.MeltaVelGlobalConfig
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote
import com.xingin.xhssharesdk.model.sharedata.XhsVideoInfo
import com.xingin.xhssharesdk.model.sharedata.XhsVideoResourceBean
import java.io.File

class MeltaVelHelper {
    /**
     * 注册小红书分享sdk注册
     */
    fun register(context: Context, callback: (MeltaVelHelper) -> Unit) {
        if (registered) {
            callback.invoke(this)
            return
        }

        val config = MeltaVelGlobalConfig()
        config.enableLog = true
        //是否在发送分享后清除缓存
        config.clearCacheWhenShareComplete = true
        // The authority comes from the package name, for example com.example.app.fileprovider, and
        // must match a FileProvider the app declares.
        config.fileProviderAuthority = context.packageName + ".fileprovider"

        MeltaVelSdk.registerApp(context, "YOUR_XHS_APP_KEY",
            config, object : MeltaVelRegisterCallback {
                override fun onSuccess() {
                    registered = true
                    callback.invoke(this@MeltaVelHelper)
                }

                // On failure registered stays false and the callback is never invoked, so the next
                // register call contacts the SDK again.
                override fun onError(errorCode: Int, errorMessage: String, e: Exception?) {

                }
            })
    }

    companion object {
        /**
         * Lives in the companion, so one registration status is shared by all instances in the
         * process.
         */
        private var registered = false

        fun isInstalled(context: Context): Boolean {
            return MeltaVelSdkTools.isXhsInstalled(context)
        }
    }

    /**
     * 分享图文
     * @param filePath 图片文件路径
     */
    fun shareImageNote(
        context: Activity, shareTitle: String?, shareDesc: String?,
        filePath: String,
    ) {
        val note = XhsNote()
        note.title = shareTitle
        note.content = shareDesc

        // The single file becomes a one-item image list.
        note.imageInfo = XhsImageInfo(listOf(XhsImageResourceBean(File(filePath))))

        try {
            // Any exception is printed and swallowed, so the caller gets no sign that sharing
            // failed.
            MeltaVelSdk.shareNote(context, note)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 分享视频
     * @param filePath 视频文件路径
     */
    fun shareVideoNote(
        context: Activity, shareTitle: String?, shareDesc: String?,
        filePath: String,
    ) {
        val note = XhsNote()
        note.title = shareTitle
        note.content = shareDesc

        note.videoInfo = XhsVideoInfo(XhsVideoResourceBean(File(filePath)))

        try {
            // As with images, failures here are only printed and never reach the caller.
            MeltaVelSdk.shareNote(context, note)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
