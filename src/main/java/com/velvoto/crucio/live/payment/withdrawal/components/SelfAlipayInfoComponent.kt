/*
 * Drives the included Alipay info block, either showing the certified user's name with a
 * certification icon plus the Alipay account, or hiding the whole block. bindView must run before
 * updateAlipayInfo or showAccount, since both go through requireBinding. Tapping the account text
 * runs the callback's action. showAccount can also be called alone to refresh only the account
 * line.
 */
package com.velvoto.crucio.live.payment.withdrawal.components

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeLiveAlipayInfoBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.DimenUtils
import span.DrawableSpan
import user.CertifiedUserInfo

class SelfAlipayInfoComponent(
    private val callback: ActionCallback
) : BaseContract.ComponentBinding<IncludeLiveAlipayInfoBinding>() {
    override fun bindView(binding: IncludeLiveAlipayInfoBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.nameText.setOnClickListener {
            callback.action()
        }
    }

    fun updateAlipayInfo(userIdentity: CertifiedUserInfo?, alipayAccount: String) {
        val user = AuthStore.getInstance().currentUser()
        // The block hides when there is no identity, no current user, or the user is not
        // certified; a null certified flag counts as not certified.
        if (userIdentity == null || user == null || user.certified != true) {
            requireBinding().root.isGone = true
            return
        }

        // Shown again explicitly because an earlier call may have hidden it.
        requireBinding().root.isGone = false

        // requireNotNull throws if the icon resource fails to load. The bounds are set to 16dp
        // square before the drawable goes into the span.
        val drawable = requireNotNull(ContextCompat.getDrawable(requireBinding().timeText.context, R.drawable.ic_certification))
        drawable.setBounds(0, 0, DimenUtils.dpToPx(16), DimenUtils.dpToPx(16))

        // For a two-character name, start is 3 and the span covers index 3 to 4.
        // SPAN_EXCLUSIVE_EXCLUSIVE stops text added at either edge from joining the span, and
        // SpannedString keeps an immutable copy.
        requireBinding().timeText.text = SpannedString(SpannableStringBuilder().apply {
            append(userIdentity.name)
            append(" ")
            // the icon is drawn over a single placeholder space after the name
            val start = length
            append(" ")
            setSpan(DrawableSpan(drawable), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        })

        showAccount(alipayAccount)
    }

    fun showAccount(alipayAccount: String) {
        // An empty account shows a prompt in the theme color, while a filled account shows in the
        // primary text color.
        requireBinding().nameText.text = alipayAccount.ifEmpty { "请输入支付宝账号" }
        val colorId = if (alipayAccount.isEmpty()) {
            R.color.theme_color
        } else {
            R.color.text_first
        }
        requireBinding().nameText.setTextColor(
            ContextCompat.getColor(
                requireBinding().nameText.context,
                colorId
            )
        )
    }

    /**
     * The click action is a property, so implementers supply a lambda instead of overriding a
     * function.
     */
    interface ActionCallback {
        val action: () -> Unit
    }
}
