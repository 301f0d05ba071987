/*
 * A bottom sheet for sharing from a web page's jsbridge: it reads a title, description, link and
 * image address from its arguments and offers four buttons, each mapped to a platform string. A
 * tap builds a share entity from the stored fields, hands it to the host activity's ShareListener
 * and closes the sheet. The shared flag is set before the sheet closes, so every close path
 * (dismiss, dismissAllowingStateLoss and onCancel) calls onCancel on the listener only when no
 * button produced a share.
 */
package com.velvoto.crucio.ui.web.dialog

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment as V5BottomSheetDialogFragment
import unnamed.ShareContentFactory
import unnamed.ShareParams
import unnamed.ShareEntity

/**
 * 网页 jsbridge 分享用的 bottom sheet
 */
class GameSocialShareDialog : V5BottomSheetDialogFragment() {
    /**
     * Filled from the arguments in onViewCreated and read again on each click, so they are null
     * until the view exists.
     */
    private var title: String? = null
    private var description: String? = null
    private var url: String? = null
    private var imageUrl: String? = null
    private var listener: ShareListener? = null
    /**
     * Set to true just before the sheet closes itself after a share; the close methods below read
     * it to skip reporting a cancel.
     */
    private var shared: Boolean = false

    interface ShareListener {
        fun onShared(shareEntity: ShareEntity)
        fun onCancel()
    }

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_game_social_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when the fragment was created without arguments; a missing key
        // only leaves its field null.
        val bundle = requireArguments()
        title = bundle.getString("bundle_title")
        description = bundle.getString("bundle_desc")
        url = bundle.getString("bundle_url")
        imageUrl = bundle.getString("bundle_image")

        view.findViewById<View>(R.id.qq_button).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.qzone_button).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.weixin_button).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.pengyouquan_button).setOnClickListener(clickListener)
    }

    /**
     * Unknown view ids map to an empty platform and return early, so nothing is shared and the
     * sheet stays open.
     */
    private val clickListener = View.OnClickListener { view: View ->
        val platform: String = when (view.id) {
            R.id.weixin_button -> "weixin"
            R.id.pengyouquan_button -> "pengyouquan"
            R.id.qq_button -> "qq"
            R.id.qzone_button -> "qzone"
            else -> ""
        }

        if (platform.isEmpty()) {
            return@OnClickListener
        }

        // Tags the share as coming from "jsbridge" together with the chosen platform.
        val extra = ShareParams.toJson(null, null, "jsbridge", platform)
        val shareEntity = ShareContentFactory.createFromUriDefault(platform, title, description, url, Uri.parse(imageUrl), extra)
        // Must come before dismissAllowingStateLoss, whose override would otherwise report this
        // share as a cancel.
        shared = true
        listener?.onShared(shareEntity)
        dismissAllowingStateLoss()
    }

    override fun dismiss() {
        if (!shared) {
            listener?.onCancel()
        }
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        if (!shared) {
            listener?.onCancel()
        }
        super.dismissAllowingStateLoss()
    }

    /**
     * Back press or a tap outside closes the sheet without calling dismiss(), so report it here.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (!shared) {
            listener?.onCancel()
        }
        super.onCancel(dialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only a host activity that implements ShareListener receives callbacks; otherwise
        // listener stays null and both success and cancel go unreported.
        listener = activity as? ShareListener
    }
}
