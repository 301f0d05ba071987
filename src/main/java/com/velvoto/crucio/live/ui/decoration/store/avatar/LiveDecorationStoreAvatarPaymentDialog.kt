/*
 * Runs a two-step dialog for an avatar decoration: it first confirms the purchase, then offers to
 * equip the item. create stores the composite as a JSON string in the arguments, and the views
 * read it back through productComposite. initView fills the payment layout and wires the pay
 * button to buyDecoration. After onBuySuccess the dialog swaps to the using layout, whose confirm
 * button calls usingDecoration; both calls report a loading flag that swaps their button for a
 * spinner.
 */
package com.velvoto.crucio.live.ui.decoration.store.avatar

import android.os.Bundle
import android.view.View
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogDecorationStoreAvatarPaymentBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.ui.decoration.store.base.LiveDecorationStorePaymentDialog
import unnamed.dp
import xc.DurationFormatter
import xc.formatRemainingTime
import xc.formatValidity
import image.ImageUrls
import app.util2.viewBinding
import pb.DecorationComposite

class LiveDecorationStoreAvatarPaymentDialog : LiveDecorationStorePaymentDialog(R.layout.dialog_decoration_store_avatar_payment) {
    private val binding by viewBinding(DialogDecorationStoreAvatarPaymentBinding::bind)

    companion object {
        // The composite is serialized into the arguments under "bundle_json", and fragment
        // arguments survive recreation.
        fun create(composite: DecorationComposite): LiveDecorationStoreAvatarPaymentDialog {
            return LiveDecorationStoreAvatarPaymentDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_json", JSON.toJSONString(composite))
                }
            }
        }
    }

    override fun initView() {
        // The dialog always opens in the payment state, and onBuySuccess flips the two layouts.
        binding.paymentLayout.isVisible = true
        binding.usingLayout.isVisible = false

        binding.titleText.text = "确认购买"

        binding.cancelButton.setOnClickListener {
            onCancelClick(it)
        }

        binding.nameText.text = productComposite.decoration.name
        binding.priceText.text = "${productComposite.product.price}钥匙"
        binding.balanceText.text = "当前余额：" + (liveId ?: "-") + "钥匙"

        // The label is bold and the formatted validity follows in plain text.
        binding.expireText.text = buildSpannedString {
            bold {
                append("有效期：")
            }
            append(DurationFormatter.formatValidity(productComposite.product))
        }

        binding.sceneText.text = buildSpannedString {
            bold {
                append("场景：")
            }
            append(getString(R.string.live_decoration_store_scene_text))
        }

        // With no signed-in user, this return skips the avatar preview, the widget and the pay
        // listener.
        val user = AuthStore.Companion.getInstance().getCurrentUser() ?: return
        val avatarSize = 80.dp
        binding.avatarImage.setImageURI(
            ImageUrls.getAvatarUrl(user.avatarUuid, avatarSize)
        )

        binding.avatarWidget.bindWidget(productComposite.decoration.image, avatarSize)

        binding.payView.setOnClickListener {
            onPayClick(it)
        }
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onPayClick(view: View) {
        // buyDecoration passes a loading flag to the lambda, so the pay button shows progress
        // while the purchase runs.
        buyDecoration {
            updatePayState(it)
        }
    }

    private fun updatePayState(isLoading: Boolean) {
        // isInvisible keeps the button's space, so the spinner appears without shifting the
        // layout.
        binding.payView.isInvisible = isLoading
        binding.payLoadingView.isVisible = isLoading
    }

    override fun onBuySuccess() {
        // The dialog is reused for the equip step: the layouts swap and titleText gets a new
        // prompt.
        binding.paymentLayout.isVisible = false
        binding.usingLayout.isVisible = true

        binding.titleText.text = "购买成功，立即装备？"

        binding.remainingText.text = "剩余" + DurationFormatter.formatRemainingTime(productComposite.decoration)

        // These listeners are set only after a successful purchase, when the using layout becomes
        // visible.
        binding.usingCloseButton.setOnClickListener {
            onDismissClick(it)
        }

        binding.confirmView.setOnClickListener {
            onConfirmClick(it)
        }
    }

    private fun onDismissClick(it: View) {
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick(view: View) {
        // This follows the same loading pattern as the pay step, but for the confirm button.
        usingDecoration({
            updateConfirmState(it)
        })
    }

    private fun updateConfirmState(isLoading: Boolean) {
        binding.confirmView.isInvisible = isLoading
        binding.confirmLoadingView.isVisible = isLoading
    }
}
