package com.velvoto.crucio.feature.ai_chat.chat_common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The AI chat balance line under the burn-policy list: remaining expression and chat counts, and
 * the gold with its bonus part.
 */
class AiChatBurnAmountInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setBalance(expressionTime: Int, gold: Long, bonusGold: Long, talkTime: Int) {
        text = "表情次数 $expressionTime · 聊天次数 $talkTime · 金币 $gold（赠送 $bonusGold）"
    }
}
