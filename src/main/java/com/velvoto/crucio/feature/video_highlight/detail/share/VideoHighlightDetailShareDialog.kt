package com.velvoto.crucio.feature.video_highlight.detail.share

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.util2.viewBinding
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentVideoHighlightSharePanelBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailViewModel
import li.etc.lifecycle.collectWithLifecycle
import unnamed.ShareDialogClickListener
import unnamed.ToastUtils
import unnamed.TypedFactoryFunction
import unnamed.VideoHighlightShareCollector

/**
 * 视频高光分享面板：第三方渠道、保存视频和系统分享。The channel buttons go through
 * ShareDialogClickListener (1 weixin, 2 xiaohongshu, 3 douyin, 4 kuaishou, 5 qq, 6 weibo — the
 * channel codes its cases pass; any other type saves the video).
 */
class VideoHighlightDetailShareDialog : BaseBottomSheetDialogFragment(R.layout.fragment_video_highlight_share_panel) {
    private val binding by viewBinding(FragmentVideoHighlightSharePanelBinding::bind)

    /** The highlight detail page's view model (the activity's). */
    @JvmField
    val viewModel = activityViewModels<VideoHighlightDetailViewModel>()

    val shareViewModel by viewModels<VideoHighlightShareViewModel>(
        factoryProducer = TypedFactoryFunction(this, 9) as () -> ViewModelProvider.Factory
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelView.setOnClickListener { dismissAllowingStateLoss() }
        binding.shareWeixinView.setOnClickListener(ShareDialogClickListener(this, 1))
        binding.shareXhsView.setOnClickListener(ShareDialogClickListener(this, 2))
        binding.shareDouyinView.setOnClickListener(ShareDialogClickListener(this, 3))
        binding.shareKuaishouView.setOnClickListener(ShareDialogClickListener(this, 4))
        binding.shareQqView.setOnClickListener(ShareDialogClickListener(this, 5))
        binding.shareWeiboView.setOnClickListener(ShareDialogClickListener(this, 6))
        binding.downloadVideoView.setOnClickListener(ShareDialogClickListener(this, 7))
        binding.shareMoreView.setOnClickListener(ShareMoreClickListener(this))

        shareViewModel.shareEventFlow.collectWithLifecycle(viewLifecycleOwner, collector = VideoHighlightShareCollector(this))
    }

    /** 系统分享：the downloaded video goes to the system chooser; a failed download only toasts. */
    suspend fun shareMoreChooser() {
        val uri = shareViewModel.getShareVideoUri()
        if (uri == Uri.EMPTY) {
            ToastUtils.showToast("视频获取失败")
            return
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "video/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, null))
    }

    companion object
}
