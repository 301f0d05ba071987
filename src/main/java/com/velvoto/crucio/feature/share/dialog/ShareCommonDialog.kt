/*
 * Shows a bottom sheet that shares a page link to one of five social channels. newInstance packs
 * the link fields into the arguments, and onViewCreated copies them into fields before it wires
 * the channel buttons. Each button calls shareToPlatform with a platform string. That method logs
 * a click event, builds the share content and starts the share activity through a launcher
 * registered when the fragment is constructed.
 */
package com.velvoto.crucio.feature.share.dialog

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogShareBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.share.AppShareActivity
import kotlinx.serialization.json.JsonPrimitive
import li.etc.unicorn.AdSdkHolder
import unnamed.CallbackAdapter
import unnamed.ShareContentFactory
import unnamed.ShareParams
import unnamed.createViewBinding
import li.etc.unicorn.AnalyticsTracker

class ShareCommonDialog : BaseBottomSheetDialogFragment(R.layout.dialog_share) {
    val binding: DialogShareBinding by createViewBinding(DialogShareBinding::bind)
    /**
     * These stay null until onViewCreated reads the arguments, and each one is also null when its
     * key was never put into the bundle.
     */
    private var title: String? = null
    private var desc: String? = null
    private var url: String? = null
    private var path: String? = null
    private var image: String? = null

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Without arguments there is nothing to share, so the sheet closes and the return skips
        // the button wiring; dismissAllowingStateLoss does not throw if state has already been
        // saved.
        val bundle = arguments ?: run {
            dismissAllowingStateLoss()
            return
        }
        title = bundle.getString(Args.ARGS_TITLE)
        desc = bundle.getString(Args.ARGS_DESC)
        url = bundle.getString(Args.ARGS_URL)
        path = bundle.getString(Args.ARGS_PATH)
        image = bundle.getString(Args.ARGS_IMAGE)

        // The same platform string goes to the analytics event and to the content factory, so
        // "weixin" (session) and "pengyouquan" (moments) stay separate downstream.
        binding.shareCommonLayout.weixinView.setOnClickListener { shareToPlatform("weixin") }
        binding.shareCommonLayout.weixinMomentView.setOnClickListener { shareToPlatform("pengyouquan") }
        binding.shareCommonLayout.qqView.setOnClickListener { shareToPlatform("qq") }
        binding.shareCommonLayout.weiboView.setOnClickListener { shareToPlatform("weibo") }
        binding.shareCommonLayout.qzoneView.setOnClickListener { shareToPlatform("qzone") }
    }

    /**
     * Registered as a property so it happens while the fragment is being created, as AndroidX
     * requires; the share's result code goes to the dialog's parent as the "ShareCommonDialog.Key" result.
     */
    @Suppress("UNCHECKED_CAST")
    private val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        CallbackAdapter(this, 22) as ActivityResultCallback<ActivityResult>)

    /**
     * Depends on the fields set in onViewCreated, which is safe because the listeners that call it
     * are only attached there.
     */
    fun shareToPlatform(platform: String) {
        // The "jsbridge" source here matches the source sent in the tracking event just below.
        val ext = ShareParams.toJson(null, null, "jsbridge", platform)
        AdSdkHolder.getInstance().trackEvent(
            "ShareClick",
            mapOf(
                "source" to JsonPrimitive("jsbridge"),
                "platform" to JsonPrimitive(platform)
            )
        )
        // WeChat shares as a mini program when a path is given
        val shareEntity = if (platform == "weixin" && !path.isNullOrEmpty()) {
            // Only the "weixin" session channel goes here; "pengyouquan" always uses the default
            // content.
            ShareContentFactory.createWeixin(title, desc, url, path, image, ext)
        } else {
            // The thumbnail is Uri.EMPTY, so the image argument is only passed on the mini-program
            // branch above.
            ShareContentFactory.createFromUriDefault(platform, title, desc, url, Uri.EMPTY, ext)
        }
        // Launching through shareLauncher rather than startActivity sends the share activity's
        // result back to the registered callback.
        shareLauncher.launch(AppShareActivity.ShareIntentFactory.createShareIntent(requireContext(), shareEntity))
    }

    /**
     * These keys are the only link between newInstance and onViewCreated, so renaming one side
     * breaks the other.
     */
    companion object Args {
        const val ARGS_TITLE = "bundle_title"
        const val ARGS_DESC = "bundle_desc"
        const val ARGS_URL = "bundle_url"
        const val ARGS_PATH = "bundle_path"
        const val ARGS_IMAGE = "bundle_image"

        /** The share panel for a page's link; path and imagePath are the mini-program's, when it has one. */
        fun newInstance(title: String?, url: String?, description: String?, path: String?, imagePath: String?): ShareCommonDialog =
            ShareCommonDialog().apply {
                // A null value is stored as null, which getString later returns unchanged.
                arguments = Bundle().apply {
                    putString(ARGS_TITLE, title)
                    putString(ARGS_DESC, description)
                    putString(ARGS_URL, url)
                    putString(ARGS_PATH, path)
                    putString(ARGS_IMAGE, imagePath)
                }
            }
    }
}
