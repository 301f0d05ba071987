/*
 * Fills the red packet page header from a RedPacketBean and, when present, the reader's own grab.
 * bindData writes the poster's name and avatar, the title and the total, then either shows the
 * own-grab row with the remaining money or hides it. The fragment calls bindData again each time a
 * page resets. Share taps from the page go through onShareClick to the header's click dispatch.
 */
package com.velvoto.crucio.feature.story.redpacket

import unnamed.MultiClickListener
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.LayoutRedPacketHeaderBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.GrabDataComposite
import unnamed.RedPacketBean
import unnamed.RedPacketHeaderCallback
import unnamed.dpToPx

class RedPacketHeaderComponent(val callback: RedPacketHeaderCallback) : BaseContract.ComponentBinding<LayoutRedPacketHeaderBinding>() {
    /**
     * Pixel size for the poster's avatar URL; height is used for the own-grab avatar URL instead.
     */
    private val width: Int = dpToPx(72)
    private val height: Int = dpToPx(43)

    fun onShareClick() {
        // The page's share, through the header's click dispatch (its last case).
        MultiClickListener(this, 29).onClick(binding.root)
    }

    fun bindData(redPacketBean: RedPacketBean, grabInfo: GrabDataComposite?) {
        with(binding) {
            avatarView.setImageURI(ApiUrl.Image.smallUrl(width, redPacketBean.avatarUuid))
            nameView.text = App.context.getString(R.string.red_packet_user_format, redPacketBean.fromUserName)
            descView.text = redPacketBean.title
            moneyView.text = SpannedString(SpannableStringBuilder().append("共").apply {
                // Amounts are stored in hundredths, so wholeMoney 1234 shows as "12.34".
                val wholeText = String.format("%.2f", redPacketBean.wholeMoney.toDouble() / 100)
                val sizeSpan = RelativeSizeSpan(2f)
                // The span doubles only the number, and EXCLUSIVE_EXCLUSIVE keeps the following
                // "元" at normal size.
                append(wholeText, sizeSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append("元")
            })
            // A null grabInfo means there is no own grab to show, so the own-grab row is removed
            // and the text gives only the packet count.
            if (grabInfo != null) {
                selfLayout.visibility = View.VISIBLE
                val grabMoney = String.format("%.2f元", grabInfo.grabData.money.toDouble() / 100)
                // Remaining is whole minus used, so 1000 and 350 give "6.50元".
                val leftMoney = String.format("%.2f元", (redPacketBean.wholeMoney - redPacketBean.usedMoney).toDouble() / 100)
                selfNameView.text = grabInfo.user.displayName()
                selfMoneyView.text = grabMoney
                selfAvatarView.setImageURI(ApiUrl.Image.smallUrl(height, grabInfo.user.avatarUuid))
                redPacketDescView.text = App.context.getString(
                    R.string.red_packet_desc_grab_format,
                    redPacketBean.usedQuantity.toString(),
                    redPacketBean.quantity.toString(),
                    leftMoney
                )
            } else {
                // GONE also frees the row's space, unlike INVISIBLE.
                selfLayout.visibility = View.GONE
                redPacketDescView.text = App.context.getString(R.string.red_packet_desc_not_grab_format, redPacketBean.quantity.toString())
            }
        }
    }
}
