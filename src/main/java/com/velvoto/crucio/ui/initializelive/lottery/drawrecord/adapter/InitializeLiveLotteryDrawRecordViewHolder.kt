/*
 * Fills one lottery draw record row. The title and description come from the lottery type, and the
 * prize line comes from the award type. A tap on the container reports the lottery's uuid through
 * the listener given to bind. Every text line is put together by buildText, which appends resource
 * strings in order and then a dynamic value.
 */
package com.velvoto.crucio.ui.initializelive.lottery.drawrecord.adapter

import bean.LiveLottery
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R

class InitializeLiveLotteryDrawRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title = itemView.findViewById<TextView>(R.id.viewholder_live_lottery_title_textView)
    private val container = itemView.findViewById<TextView>(R.id.viewholder_live_lottery_container_textView)
    private val priceText = itemView.findViewById<TextView>(R.id.viewholder_live_lottery_price_textView)
    private val descText = itemView.findViewById<TextView>(R.id.viewholder_live_lottery_desc_textView)
    private val actionText = itemView.findViewById<TextView>(R.id.viewholder_live_lottery_action_textView)

    fun bind(lotteryBean: LiveLottery, clickListener: ((String) -> Unit)?) {
        when (lotteryBean.lotteryType) {
            "answer_question" -> {
                title.text = App.app.getString(R.string.lottery_draw_type_answer_question)
                descText.text = buildText(lotteryBean.questionDesc, R.string.lottery_draw_type_answer_question_desc)
                // Set back to VISIBLE here because a recycled holder may still hold GONE from an
                // earlier comment or gift row.
                actionText.visibility = View.VISIBLE
                actionText.text = buildText(lotteryBean.answerDesc, R.string.lottery_draw_type_answer_question_desc_2)
            }

            "send_comment" -> {
                title.text = App.app.getString(R.string.lottery_draw_type_send_comment)
                descText.text = buildText(lotteryBean.commentDesc, R.string.lottery_draw_type_send_comment_desc)
                actionText.visibility = View.GONE
            }

            "send_gift" -> {
                title.text = App.app.getString(R.string.lottery_draw_type_send_gift)
                descText.text = buildText(lotteryBean.giftDesc, R.string.lottery_draw_type_send_gift_desc)
                actionText.visibility = View.GONE
            }
        }

        // For example, awardType "dmb" with awardCount 5 gives the award-name label, then the
        // catcoin string, then " x5". The "customized" type puts its own awardName before the
        // count instead of a resource name.
        when (lotteryBean.awardType) {
            "dmb" -> {
                priceText.text = buildText(" x${lotteryBean.awardCount}", R.string.lottery_award_name, R.string.lottery_catcoin)
            }

            "xyg" -> {
                priceText.text = buildText(" x${lotteryBean.awardCount}", R.string.lottery_award_name, R.string.lottery_diamond_pro)
            }

            "svip_7days" -> {
                priceText.text = buildText(" x${lotteryBean.awardCount}", R.string.lottery_award_name, R.string.lottery_vip_7days)
            }

            "customized" -> {
                priceText.text = buildText("${lotteryBean.awardName} x${lotteryBean.awardCount}", R.string.lottery_award_name)
            }
        }

        // The lambda captures this bind's lotteryBean and listener, so a recycled row reports the
        // uuid of the item it was last bound to.
        container.setOnClickListener { onItemClick(clickListener, lotteryBean, it) }
    }

    /**
     * Appends the resources in argument order and desc last; buildText(" x3", A, B) yields
     * getString(A) + getString(B) + " x3".
     */
    private fun buildText(desc: String, @StringRes vararg textRes: Int): String {
        val builder = StringBuilder()
        textRes.forEach {
            builder.append(App.app.getString(it))
        }
        return builder.append(desc).toString()
    }

    companion object {
        /**
         * Calls the listener with the uuid only when it is non-null, so a tap does nothing when no
         * listener is set.
         */
        private fun onItemClick(function: ((String) -> Unit)?, lotteryBean: LiveLottery, view: View) {
            function?.invoke(lotteryBean.uuid)
        }

        fun create(parent: ViewGroup): InitializeLiveLotteryDrawRecordViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself; parent
            // only supplies the layout params.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_initialize_live_lottery_draw_record, parent, false)
            return InitializeLiveLotteryDrawRecordViewHolder(view)
        }
    }
}
