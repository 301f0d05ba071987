/*
 * Shows a clickable banner with the number of online friends. bindView sends root clicks to the
 * constructor callback. showFriends hides the root for an empty list, or otherwise sets the text
 * and shows the root.
 */
package com.velvoto.crucio.ui.home.component

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner

import com.velvoto.crucio.databinding.IncludeHomeLiveOnlineFriendBinding
import com.velvoto.crucio.ui.base.BaseContract

import sb.OnlineFriend

class HomeLiveOnlineFriendComponent(
    private val clickCallback: () -> Unit
) : BaseContract.ComponentBinding<IncludeHomeLiveOnlineFriendBinding>() {
    override fun bindView(binding: IncludeHomeLiveOnlineFriendBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.root.setOnClickListener {
            clickCallback.invoke()
        }
    }

    fun showFriends(list: List<OnlineFriend>) {
        if (list.isEmpty()) {
            requireBinding().root.isVisible = false
            return
        }

        requireBinding().textView.text = SpannedString(SpannableStringBuilder().apply {
            append("有")
            // #BB236C
            append(list.size.toString(), ForegroundColorSpan(0xFFBB236C.toInt()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append("个好友")

            append("\n")

            append("聊房热聊中")
        })
        requireBinding().root.isVisible = true
    }
}
