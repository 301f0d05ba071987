/*
 * Shares a piece of user content to a chosen channel. onViewCreated reads the content's
 * identifiers from the arguments, and each channel button calls share with an integer channel
 * constant. share first asks ShareApi for the title, description and link, then tracks the click,
 * loads a cover thumbnail and starts the share activity. Both steps run as coroutines tied to the
 * view's lifecycle.
 */
package com.velvoto.crucio.feature.share.dialog

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ShareApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.DialogShareBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.share.AppShareActivity
import com.velvoto.crucio.feature.share.ShareCommonTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import unnamed.ShareChannelMapper
import unnamed.ShareContentFactory
import unnamed.ShareParams
import analytics2.ShareTrack
import unnamed.ToastUtils
import unnamed.createViewBinding

class UgcShareDialog : BaseBottomSheetDialogFragment(R.layout.dialog_share) {
    val binding: DialogShareBinding by createViewBinding(DialogShareBinding::bind)
    /**
     * These are lateinit, so share must not run before onViewCreated assigns them; a missing
     * argument becomes an empty string, not null.
     */
    private lateinit var target: String
    private lateinit var targetUuid: String
    private lateinit var source: String
    /**
     * Stays null when newInstance left out the key, which it does for null or empty cover ids.
     */
    private var coverUuid: String? = null
    /**
     * Holds the ShareParams.toJson extra, not a link, and is rebuilt on every response.
     */
    private var shareUrl: String? = null
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        val bundle = arguments ?: run {
            dismissAllowingStateLoss()
            return
        }
        target = bundle.getString("bundle_target") ?: ""
        targetUuid = bundle.getString("bundle_uuid") ?: ""
        source = bundle.getString("bundle_source") ?: ""
        coverUuid = bundle.getString("bundle_cover_uuid")

        // The integer channel goes to the API and the tracking call, and its name form goes to the
        // content factory.
        binding.shareCommonLayout.weixinView.setOnClickListener { share(ShareChannelMapper.WEIXIN_SESSION) }
        binding.shareCommonLayout.weixinMomentView.setOnClickListener { share(ShareChannelMapper.WEIXIN_MOMENT) }
        binding.shareCommonLayout.qqView.setOnClickListener { share(ShareChannelMapper.QQ_SESSION) }
        binding.shareCommonLayout.weiboView.setOnClickListener { share(ShareChannelMapper.WEIBO) }
        binding.shareCommonLayout.qzoneView.setOnClickListener { share(ShareChannelMapper.QZONE) }
    }

    private fun share(channel: Int) {
        // Using the view's lifecycle scope cancels a pending request or thumbnail load when the
        // sheet's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val platform = ShareChannelMapper.getShareChannelName(channel)
            // API failures are shown to the user as a toast by catchApiErrorWith.
            ShareApi.info(target, targetUuid, source, channel)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect { response ->
                    shareUrl = ShareParams.toJson(target, targetUuid, source, platform)
                    // A click is tracked only once a response arrives.
                    ShareTrack.trackClickWithTarget(target, targetUuid, source, channel)
                    viewLifecycleOwner.lifecycleScope.launch {
                        // A null coverUuid is passed through as is; any failure while loading
                        // falls back to Uri.EMPTY, as the comment below says.
                        ShareCommonTools.getCoverThumbUri(platform, coverUuid)
                            .flowOn(Dispatchers.IO)
                            // Share without a thumbnail if the cover cannot be loaded
                            .catch { emit(Uri.EMPTY) }
                            .collect { uri: Uri ->
                                val shareEntity = ShareContentFactory.createFromUriDefault(platform, response.title, response.desc, response.url, uri, shareUrl)
                                // A plain startActivity, so no result is returned to this dialog.
                                startActivity(AppShareActivity.ShareIntentFactory.createShareIntent(requireContext(), shareEntity))
                            }
                    }
                }
        }
    }

    companion object {
        /**
         * targetUuid is the only parameter that cannot be null; the others may be, and are read
         * back as empty strings.
         */
        fun newInstance(target: String?, targetUuid: String, source: String?, coverUuid: String?): UgcShareDialog {
            return UgcShareDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_target", target)
                    putString("bundle_uuid", targetUuid)
                    putString("bundle_source", source)
                    if (!coverUuid.isNullOrEmpty()) {
                        putString("bundle_cover_uuid", coverUuid)
                    }
                }
            }
        }
    }
}
