package unnamed

import android.view.View
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatSharePanelBinder

/**
 * The AI chat share panel's channel buttons, by position (weixin, pengyouquan, weibo, qq, qzone,
 * douyin, kuaishou, xhs — the binding's channelButton0..7): each shares through the panel callback
 * with its ShareChannelMapper channel code.
 */
class CommentDeleteCollector(private val binder: AiChatSharePanelBinder, private val case: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val channel = when (case) {
            0 -> ShareChannelMapper.WEIXIN
            1 -> ShareChannelMapper.TIMELINE
            2 -> ShareChannelMapper.WEIBO
            3 -> ShareChannelMapper.QQ
            4 -> ShareChannelMapper.QZONE
            5 -> 6 // douyin
            6 -> 7 // kuaishou
            else -> 8 // xiaohongshu
        }
        binder.shareCallback.doShare(channel)
    }
}
