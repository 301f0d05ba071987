/*
 * Wires the share panel's views once a binding exists. The link and download buttons get
 * SharePanelClickListener with click types 0 and 1, and each platform button passes a numeric
 * channel code to the panel callback.
 */
package com.velvoto.crucio.feature.story3.share

import com.velvoto.crucio.databinding.IncludeStory3SharePanelBinding
import com.velvoto.crucio.feature.base.BaseBinder

import com.velvoto.crucio.feature.story3.share.Story3ShareActivity.SharePanelCallback as SharePanelListener

class Story3SharePanelBinder(val callback: SharePanelListener) : BaseBinder<IncludeStory3SharePanelBinding>() {
    override fun onBound() {
        // The binding is nullable, and when it is null nothing is wired.
        binding?.run {
            // The binder itself is passed so the listener can cast it back and reach
            // callback.activity.
            shareLinkView.setOnClickListener(SharePanelClickListener(this@Story3SharePanelBinder, 0))
            downloadView.setOnClickListener(SharePanelClickListener(this@Story3SharePanelBinder, 1))
            // The platform buttons send the channel codes of ShareChannelMapper.
            shareWeixinView.setOnClickListener { callback.onShare(1) }
            sharePengyouquanView.setOnClickListener { callback.onShare(2) }
            shareXhsView.setOnClickListener { callback.onShare(8) }
            shareDouyinView.setOnClickListener { callback.onShare(6) }
            shareKuaishouView.setOnClickListener { callback.onShare(7) }
            shareQqView.setOnClickListener { callback.onShare(3) }
            shareQzoneView.setOnClickListener { callback.onShare(4) }
            shareWeiboView.setOnClickListener { callback.onShare(5) }
        }
    }
}
