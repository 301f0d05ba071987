package com.velvoto.crucio.feature.story3.share

import com.velvoto.crucio.databinding.IncludeStory3SharePanelBinding
import com.velvoto.crucio.feature.base.BaseBinder

import unnamed.SharePanelListener

class Story3SharePanelBinder(val callback: SharePanelListener) : BaseBinder<IncludeStory3SharePanelBinding>() {
    override fun bindPanel() {
        binding?.run {
            // Click type 0 copies the link and 1 downloads; the listener casts this binder's
            // callback back to the share activity.
            copyLinkView.setOnClickListener(SharePanelClickListener(this@Story3SharePanelBinder, 0))
            downloadView.setOnClickListener(SharePanelClickListener(this@Story3SharePanelBinder, 1))
        }
    }
}
