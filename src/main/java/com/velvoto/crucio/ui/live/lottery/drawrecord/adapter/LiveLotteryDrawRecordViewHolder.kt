/*
 * Fills one lottery draw record row: the title and content lines depend on how the user took part,
 * the prize line depends on the prize type, and taps on the subtitle report the record's uuid.
 * Each text is built by buildText from string resources read through App.context, followed by a
 * value taken from the record. Holders are inflated through Factory from the record row layout.
 */
package com.velvoto.crucio.ui.live.lottery.drawrecord.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import bean.LotteryPrizeRecord
import com.velvoto.crucio.App
import com.velvoto.crucio.R

class LiveLotteryDrawRecordViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
    private val prizeTitleView: TextView = itemView.findViewById(R.id.lottery_detail_prize_title_view)
    private val contentView: TextView = itemView.findViewById(R.id.text_view)
    private val descView: TextView = itemView.findViewById(R.id.desc_view)

    fun bind(lotteryBean: LotteryPrizeRecord, clickListener: ((String) -> Unit)?) {
        // Only the three listed participation types set the title and content, and the desc line
        // is shown only for answered questions, the one case that carries a second value (the
        // answer).
        when (lotteryBean.participationType) {
            "send_gift" -> {
                titleView.text = App.context.getString(R.string.lottery_draw_msg_send_gift)
                contentView.text = buildText(lotteryBean.giftName, R.string.lottery_draw_msg_send_gift_1)
                descView.visibility = View.GONE
            }
            "send_comment" -> {
                titleView.text = App.context.getString(R.string.lottery_draw_msg_send_comment)
                contentView.text = buildText(lotteryBean.commentCode, R.string.lottery_draw_msg_send_comment_1)
                descView.visibility = View.GONE
            }
            "answer_question" -> {
                titleView.text = App.context.getString(R.string.lottery_draw_msg_answer)
                contentView.text = buildText(lotteryBean.question, R.string.lottery_draw_msg_answer_1)
                descView.visibility = View.VISIBLE
                descView.text = buildText(lotteryBean.answer, R.string.lottery_draw_msg_answer_2)
            }
        }

        // Prize line: prizeType dmb with prizeAmount 3 gives the lottery_win_prize text, then the
        // lottery_prize_dmb text, then " x3"; a customized prize puts prizeName before the amount,
        // so "Mug" with amount 2 gives the win text followed by "Mug x2".
        when (lotteryBean.prizeType) {
            "dmb" -> {
                prizeTitleView.text = buildText(" x" + lotteryBean.prizeAmount, R.string.lottery_win_prize, R.string.lottery_prize_dmb)
            }
            "xyg" -> {
                prizeTitleView.text = buildText(" x" + lotteryBean.prizeAmount, R.string.lottery_win_prize, R.string.lottery_prize_xyg)
            }
            "svip_7days" -> {
                prizeTitleView.text = buildText(" x" + lotteryBean.prizeAmount, R.string.lottery_win_prize, R.string.lottery_prize_svip)
            }
            "customized" -> {
                prizeTitleView.text = buildText(lotteryBean.prizeName + " x" + lotteryBean.prizeAmount, R.string.lottery_win_prize)
            }
        }

        // The listener is set again on every bind, so a recycled holder reports the uuid of the
        // record it now shows; with a null clickListener a tap does nothing.
        subtitleView.setOnClickListener { notifyClick(clickListener, lotteryBean, it) }
    }

    // Joins the given string resources in order, followed by desc
    fun buildText(desc: String?, @StringRes vararg textRes: Int): String {
        // StringBuilder appends a null desc as the text null, and with no resource ids passed only
        // desc is returned.
        return StringBuilder()
            .apply {
                for (i in textRes) {
                    append(App.context.getString(i))
                }
            }
            .append(desc)
            .toString()
    }

    companion object {
        fun notifyClick(clickListener: ((String) -> Unit)?, lotteryBean: LotteryPrizeRecord, view: View) {
            // Only the record's uuid is handed to the listener.
            clickListener?.invoke(lotteryBean.uuid)
        }

        val factory = Factory
    }

    object Factory {
        fun create(parent: ViewGroup): LiveLotteryDrawRecordViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_live_lottery_draw_record, parent, false)
            return LiveLotteryDrawRecordViewHolder(view)
        }
    }
}
