/*
 * Takes an incoming link, forwards it into the app and then closes itself. onCreate sets up
 * edge-to-edge bars and passes the intent's data to handleDeeplink. That method either relaunches
 * the app's launch intent or rewrites the link for DeepLinkRouter, depending on whether this
 * activity is the task root.
 */
package com.velvoto.crucio.feature.others

import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.base.BaseActivity
import unnamed.SettingsHolder2
import unnamed.SystemBarStyles

class DeeplinkActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyles.autoTransparentStyle(SystemBarStyle.Companion))

        // isNavigationBarContrastEnforced exists only from API 29 (Q), so the call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        handleDeeplink(this, intent?.data)
    }

    companion object {

        /**
         * 处理深度链接
         */
        fun handleDeeplink(activity: AppCompatActivity, uri: Uri?) {
            // A missing or empty link, or privacy not agreed through SettingsHolder2, only starts
            // the app's launch intent, with no routing.
            if (uri == null || uri == Uri.EMPTY || !SettingsHolder2.isPrivacyAgreed()) {
                activity.startActivity(activity.packageManager.getLaunchIntentForPackage(activity.packageName))
                activity.finish()
                return
            }

            val originUri = uri

            val hasProfile = AuthStore.account.hasProfileName

            // The incoming link is used only when the account has no profile name; otherwise every
            // link becomes the index URI.
            val processedUri = if (!hasProfile) {
                val scheme = originUri.scheme?.lowercase()
                val path = originUri.path
                when {
                    // https 合集链接转换为 crucio://collection/{id}
                    scheme == "https" && path?.contains("c") == true -> {
                        val uuid = originUri.lastPathSegment
                        if (uuid.isNullOrEmpty()) {
                            activity.finish()
                            return
                        }
                        Uri.Builder().apply {
                            scheme("crucio")
                            encodedAuthority("collection")
                            appendEncodedPath(uuid)
                        }.build()
                    }
                    scheme == "crucio" -> originUri
                    else -> {
                        activity.finish()
                        return
                    }
                }
            } else {
                DeepLinkRouter.UriBuilder.buildIndexUri()
            }

            // As task root, the link is stored in DeepLinkRouter.pendingUri before the launch
            // intent starts; otherwise it is routed at once over the existing stack.
            if (activity.isTaskRoot) {
                DeepLinkRouter.pendingUri = processedUri
                activity.startActivity(activity.packageManager.getLaunchIntentForPackage(activity.packageName))
            } else {
                DeepLinkRouter.route(activity, processedUri)
            }

            activity.finish()
        }
    }
}
