package com.velvoto.crucio.feature.story.share.image

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStorySharePanelBinding
import unnamed.ShareChannelMapper

/**
 * The share screen's panel: the view count line ([pvTextView]) over the share channels, save and
 * copy-link buttons (the story share panel layout). Taps go to [callback] once the share info is
 * rendered ([setStatusUiState]).
 */
class SharePanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The panel's taps: copy the share link, save the image, share to a platform. */
    interface Callback {
        fun copyLink()

        fun download()

        fun doShare(platform: Int)
    }

    val pvTextView = TextView(context)

    private val panelBinding: IncludeStorySharePanelBinding

    var callback: Callback? = null
        set(value) {
            field = value
            bindClicks(value)
        }

    init {
        orientation = VERTICAL
        pvTextView.gravity = Gravity.CENTER
        addView(pvTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        panelBinding = IncludeStorySharePanelBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.include_story_share_panel, this, false)
        )
        addView(panelBinding.root)
        setStatusUiState(false)
    }

    private fun channelViews(): Map<View, Int> = panelBinding.run {
        mapOf(
            weixinView to ShareChannelMapper.WEIXIN,
            pengyouquanView to ShareChannelMapper.TIMELINE,
            qqView to ShareChannelMapper.QQ,
            qzoneView to ShareChannelMapper.QZONE,
            weiboView to ShareChannelMapper.WEIBO,
            douyinView to 6,
            kuaishouView to 7,
            xhsView to 8,
        )
    }

    private fun bindClicks(callback: Callback?) {
        if (callback == null) {
            (channelViews().keys + listOf(panelBinding.downloadView, panelBinding.saveView, panelBinding.linkView)).forEach {
                it.setOnClickListener(null)
            }
            return
        }
        channelViews().forEach { (view, platform) ->
            view.setOnClickListener { callback.doShare(platform) }
        }
        panelBinding.downloadView.setOnClickListener { callback.download() }
        panelBinding.saveView.setOnClickListener { callback.download() }
        panelBinding.linkView.setOnClickListener { callback.copyLink() }
    }

    /** The buttons take taps only once the share info is there. */
    fun setStatusUiState(enabled: Boolean) {
        (channelViews().keys + listOf(panelBinding.downloadView, panelBinding.saveView, panelBinding.linkView)).forEach {
            it.isEnabled = enabled
            it.alpha = if (enabled) 1f else 0.5f
        }
    }
}
