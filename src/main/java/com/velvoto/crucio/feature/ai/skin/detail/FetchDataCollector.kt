/*
 * Renders the skin detail screen each time the data flow emits. It first clears pending state and
 * reveals the content. When the repository reports a create case, it shows a bottom dialog asking
 * whether to sell the skin publicly. It then binds the video, cover, info, author line, like,
 * price and purchase views, all from state the repository already holds.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.velvoto.theme.dialog.AppBottomDialog
import kotlinx.coroutines.flow.FlowCollector
import li.etc.skycommons.R
import unnamed.AiSkinDetailClickListener
import unnamed.DialogClickHandler
import unnamed.AlertButtonClickListener as NegativeClickListener

class FetchDataCollector(private val fragment: AiSkinDetailFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.dataHelper.disablePendingData()
        fragment.placeholderHelper.showContent()
        fragment.binding.contentLayout.visibility = View.VISIBLE
        // The sale prompt appears only in the create case, and its message is the repository
        // price. show() does not block, so the bindings below run while the dialog is open.
        if (fragment.repository.isCreate()) {
            val text = "是否公开出售？"
            val message = fragment.repository.price
            val builder = AppBottomDialog.BottomBuilder(fragment.requireActivity())
            builder.params.apply {
                title = text
                this.message = message
                positiveText = "公开出售"
                positiveListener = DialogClickHandler(fragment, 6)
                negativeText = "暂不公开"
                negativeListener = NegativeClickListener(0)
            }
            builder.show()
        }
        val skinBean = fragment.repository.skin
        // Ownership controls two things below: whether the edit button shows and what the author
        // label says.
        val isAuthor = fragment.repository.isOwnSkin()
        fragment.binding.editView.visibility = if (isAuthor) View.VISIBLE else View.GONE
        fragment.bindVideoAndCover(fragment.repository)
        fragment.bindSkinInfo(fragment.repository)
        // The author line is one spanned string: a faded prefix, then the name in bold white. The
        // name is the fixed self label for the owner's own skin, otherwise "@" followed by the
        // user's name.
        fragment.binding.authorView.text = buildSpannedString {
            inSpans(ForegroundColorSpan(ContextCompat.getColor(fragment.binding.root.context, R.color.fade_white_60))) {
                append("创建者 ")
            }
            inSpans(
                ForegroundColorSpan(
                    ContextCompat.getColor(fragment.binding.root.context, com.velvoto.crucio.R.color.white)
                ),
                StyleSpan(Typeface.BOLD)
            ) {
                if (isAuthor) {
                    append("我自己")
                } else {
                    append("@${fragment.repository.user?.name}")
                }
            }
        }
        fragment.binding.authorView.setOnClickListener(AiSkinDetailClickListener(fragment, 2))
        fragment.bindLikeButton(skinBean, false)
        fragment.bindPriceView(fragment.repository)
        fragment.bindPurchaseButtons(fragment.repository)
    }
}
