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
import unnamed.FragmentClickListener
import unnamed.NegativeClickListener

/**
 * Runs on each emission of the data fetch, after the repository has been filled.
 */
class FetchDataCollector(private val fragment: AiSkinDetailFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.stateViewHelper.finishLoading()
        fragment.pageStateHelper.showContent()
        fragment.binding.contentLayout.visibility = View.VISIBLE
        // The public-sale prompt opens before the page is bound, so it appears over the freshly
        // shown content.
        if (fragment.repository.askPublicSale) {
            val text = "是否公开出售？"
            val message = fragment.repository.publicSaleMessage
            val builder = AppBottomDialog.BottomBuilder(fragment.requireActivity())
            builder.params.apply {
                title = text
                this.message = message
                positiveText = "公开出售"
                // The positive action is routed back to the fragment with code 6; the negative
                // listener only closes the dialog.
                positiveListener = FragmentClickListener(fragment, 6)
                negativeText = "暂不公开"
                negativeListener = NegativeClickListener(0)
            }
            builder.show()
        }
        // Throws if no skin was loaded, so it must stay after the fetch has completed.
        val skinBean = fragment.repository.requireSkin()
        val isAuthor = fragment.repository.isAuthor()
        fragment.binding.authorLayout.visibility = if (isAuthor) View.VISIBLE else View.GONE
        fragment.bindHeader(fragment.repository)
        fragment.bindDetail(fragment.repository)
        fragment.binding.creatorView.text = buildSpannedString {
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
                    // A missing creator renders as "@null", since string interpolation prints null
                    // values.
                    append("@${fragment.repository.creator?.name}")
                }
            }
        }
        fragment.binding.creatorView.setOnClickListener(AiSkinDetailClickListener(fragment, 2))
        // false is passed for the second argument on this initial bind.
        fragment.bindSkin(skinBean, false)
        fragment.bindFooter(fragment.repository)
        fragment.bindUseState(fragment.repository)
    }
}
