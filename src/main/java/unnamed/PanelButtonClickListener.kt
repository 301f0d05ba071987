package unnamed

import android.view.View
import com.velvoto.crucio.feature.ai_if.share.AIIFCollectionSharePanelComponent

/**
 * The AI IF collection share panel's platform buttons, by position (weixin, pengyouquan, xhs,
 * douyin, kuaishou, qq, qzone, weibo): each shares through the panel callback with its
 * ShareChannelMapper channel code.
 */
class PanelButtonClickListener(private val component: AIIFCollectionSharePanelComponent, private val case: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val channel = when (case) {
            0 -> ShareChannelMapper.WEIXIN
            1 -> ShareChannelMapper.TIMELINE
            2 -> 8 // xiaohongshu
            3 -> 6 // douyin
            4 -> 7 // kuaishou
            5 -> ShareChannelMapper.QQ
            6 -> ShareChannelMapper.QZONE
            else -> ShareChannelMapper.WEIBO
        }
        component.callback.doShare(channel)
    }
}
