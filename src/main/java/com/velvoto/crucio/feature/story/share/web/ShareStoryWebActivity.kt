package com.velvoto.crucio.feature.story.share.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ShareApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.ActivityShareStoryWebBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.share.AppShareActivity
import com.velvoto.crucio.feature.share.ShareCommonTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import analytics2.ShareTrack
import unnamed.InsetsApplyFunction
import unnamed.ShareChannelMapper
import unnamed.ShareContentFactory
import unnamed.ShareParams
import unnamed.ShareStoryClickListener2
import unnamed.ToastUtils
import unnamed.ViewUtils2

/**
 * The share sheet of a long-text (web) story, opened from the story3 reader's toolbar: the five
 * share channels fetch the story's share link and hand it to the share screen, as the UGC share
 * sheet does; a tap outside the sheet closes the page.
 */
class ShareStoryWebActivity : BaseActivity(R.layout.activity_share_story_web) {
    val binding: ActivityShareStoryWebBinding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityShareStoryWebBinding.bind(contentView)
    }
    lateinit var storyUuid: String
    var coverUuid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uuid = intent.getStringExtra("bundle_story_uuid")
        if (uuid.isNullOrEmpty()) {
            finish()
            return
        }
        storyUuid = uuid
        coverUuid = intent.getStringExtra("bundle_cover_uuid")
        ViewUtils2.setInsetsListener(binding.rootView, InsetsApplyFunction(this, 22.toByte()))
        // ShareStoryClickListener2: 0..4 share to QQ, QZone, WeChat, Moments and Weibo; 5 closes.
        binding.shareLayout.shareCommonLayout.qqView.setOnClickListener(ShareStoryClickListener2(this, 0.toByte()))
        binding.shareLayout.shareCommonLayout.qzoneView.setOnClickListener(ShareStoryClickListener2(this, 1.toByte()))
        binding.shareLayout.shareCommonLayout.weixinView.setOnClickListener(ShareStoryClickListener2(this, 2.toByte()))
        binding.shareLayout.shareCommonLayout.pengyouquanView.setOnClickListener(ShareStoryClickListener2(this, 3.toByte()))
        binding.shareLayout.shareCommonLayout.weiboView.setOnClickListener(ShareStoryClickListener2(this, 4.toByte()))
        binding.touchOutside.setOnClickListener(ShareStoryClickListener2(this, 5.toByte()))
    }

    /** Shares the story's link to [channel] (a ShareChannelMapper channel). */
    fun share(channel: Int) {
        lifecycleScope.launch {
            val platform = ShareChannelMapper.getShareChannelName(channel)
            ShareApi.info("story", storyUuid, SOURCE, channel)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect { response ->
                    val shareUrl = ShareParams.toJson("story", storyUuid, SOURCE, platform)
                    ShareTrack.trackClickWithTarget("story", storyUuid, SOURCE, channel)
                    ShareCommonTools.getCoverThumbUri(platform, coverUuid)
                        .flowOn(Dispatchers.IO)
                        .catch { emit(Uri.EMPTY) }
                        .collect { uri: Uri ->
                            val shareEntity = ShareContentFactory.createFromUriDefault(platform, response.title, response.desc, response.url, uri, shareUrl)
                            startActivity(AppShareActivity.ShareIntentFactory.createShareIntent(this@ShareStoryWebActivity, shareEntity))
                        }
                }
        }
    }

    companion object {
        private const val SOURCE = "story_detail"

        fun start(context: Context, storyUuid: String, coverUuid: String?) {
            val intent = Intent(context, ShareStoryWebActivity::class.java)
                .putExtra("bundle_story_uuid", storyUuid)
                .putExtra("bundle_cover_uuid", coverUuid)
            context.startActivity(intent)
        }
    }
}
