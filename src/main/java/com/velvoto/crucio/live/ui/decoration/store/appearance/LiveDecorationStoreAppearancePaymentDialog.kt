/*
 * Shows a confirm-and-pay dialog for one appearance decoration, built by create from a
 * DecorationComposite and read back through the inherited productComposite. initView fills the
 * purchase layout with price, validity, scene and a preview, and routes pay clicks to the
 * inherited buyDecoration. After onBuySuccess runs, the same dialog switches to the using layout,
 * whose confirm button calls usingDecoration to equip the item and whose close button dismisses
 * the dialog.
 */
package com.velvoto.crucio.live.ui.decoration.store.appearance

import android.os.Bundle
import android.view.View

import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveDecorationStoreAppearancePaymentBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.ui.decoration.store.base.LiveDecorationStorePaymentDialog


import xc.DurationFormatter
import xc.formatRemainingTime
import xc.formatValidity

import app.util2.viewBinding
import pb.DecorationComposite

class LiveDecorationStoreAppearancePaymentDialog : LiveDecorationStorePaymentDialog(R.layout.dialog_live_decoration_store_appearance_payment) {
    companion object {
        fun create(composite: DecorationComposite): LiveDecorationStoreAppearancePaymentDialog {
            return LiveDecorationStoreAppearancePaymentDialog().apply {
                val data = Bundle()
                // The composite is stored as a fastjson string under "bundle_json" in the fragment
                // arguments, so it is kept when the dialog is recreated.
                data.putString("bundle_json", JSON.toJSONString(composite))
                arguments = data
            }
        }
    }

    val binding: DialogLiveDecorationStoreAppearancePaymentBinding by viewBinding(DialogLiveDecorationStoreAppearancePaymentBinding::bind)

    override fun onBuySuccess() {
        // The dialog is reused rather than replaced: the payment layout hides, the using layout
        // shows, and nameText and discountText are repurposed for the equip prompt and the
        // remaining time.
        binding.apply {
            paymentLayout.isVisible = false
            usingLayout.isVisible = true
            nameText.text = "购买成功，立即装备？"
            discountText.text = "剩余" + DurationFormatter.formatRemainingTime(productComposite.decoration)
            button.setOnClickListener { onCloseClick(it) }
            confirmView.setOnClickListener { onConfirmClick(it) }
        }
    }

    override fun initView() {
        binding.apply {
            paymentLayout.isVisible = true
            usingLayout.isVisible = false
            nameText.text = "确认购买"
            imageView.setOnClickListener { onCancelClick(it) }
            subtitleText.text = productComposite.decoration.name
            priceText.text = "${productComposite.product.price}钥匙"
            originalPriceText.text = "当前余额：${liveId ?: "-"}钥匙"

            // Only the label prefix is bold, and the appended value keeps normal weight.
            tagText.text = buildSpannedString {
                bold {
                    append("有效期：")
                }
                append(DurationFormatter.formatValidity(productComposite.product))
            }
            titleText.text = buildSpannedString {
                bold {
                    append("场景：")
                }
                append(getString(R.string.live_entrance_animation_name))
            }

            // Without a signed-in user this returns early, so the preview is not bound and the pay
            // button gets no click listener.
            val user = AuthStore.get().currentUser() ?: return
            viewAppearance.bindView(user.name, user.avatarUuid, productComposite.decoration.image)
            payView.setOnClickListener { onPayClick(it) }
        }
    }

    private fun onPayClick(view: View) {
        // Swap the pay button for its loading indicator while the purchase runs
        buyDecoration {
            // The flag is true while the request runs: true hides the pay view but keeps its space
            // and shows the spinner, and false reverses both.
            binding.payView.isInvisible = it
            binding.payLoadingView.isVisible = it
        }
    }

    /**
     * Cancel and close both use dismissAllowingStateLoss, so a click after the state is saved does
     * not throw.
     */
    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick(view: View) {
        // Equipping toggles its own button and loading view in the same way as the pay flow.
        usingDecoration({
            binding.confirmView.isInvisible = it
            binding.confirmLoadingView.isVisible = it
        })
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }
}
