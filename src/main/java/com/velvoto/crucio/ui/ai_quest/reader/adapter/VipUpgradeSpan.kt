/*
 * Clickable text span whose clicks call onVipClick on the given listener; a null listener makes
 * clicks do nothing.
 */
package com.velvoto.crucio.ui.ai_quest.reader.adapter

import android.view.View

import unnamed.LinkSpan as ClickableLinkSpan
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

class VipUpgradeSpan(val callback: ZalreViaReaderFragment.Listener?) : ClickableLinkSpan(0xFFE2B955.toInt(), false) {
    override fun onLinkClick(widget: View) {
        callback?.onVipClick()
    }
}
