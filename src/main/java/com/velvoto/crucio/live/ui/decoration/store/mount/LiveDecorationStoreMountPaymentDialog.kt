/*
 * Builds the purchase confirmation dialog for one mount, created through newInstance, which stores
 * the composite as JSON in the arguments. The base class exposes it as productComposite. initView
 * shows the unpurchased group with name, price, validity, scene and image. The buy button runs
 * buyDecoration. onBuySuccess switches to the purchased group, showing remaining time and an equip
 * button that runs usingDecoration.
 */
package com.velvoto.crucio.live.ui.decoration.store.mount

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.core.text.bold
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveDecorationStoreMountPaymentBinding
import com.velvoto.crucio.live.ui.decoration.store.base.LiveDecorationStorePaymentDialog
import unnamed.dp
import xc.DurationFormatter
import xc.formatRemainingTime
import xc.formatValidity
import li.etc.skycommons.os.viewBinding
import image.ImageUrls
import pb.DecorationComposite

class LiveDecorationStoreMountPaymentDialog : LiveDecorationStorePaymentDialog(R.layout.dialog_live_decoration_store_mount_payment) {
    private val binding by viewBinding(DialogLiveDecorationStoreMountPaymentBinding::bind)

    override fun initView() {
        // The dialog opens in the unpurchased state, and onBuySuccess flips these two groups.
        binding.unStateGroup.isVisible = true
        binding.stateGroup.isVisible = false

        binding.hintText.text = "确认购买"

        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.subtitleText.text = productComposite.decoration.name
        binding.tvCoin.text = "${productComposite.product.price}钥匙"
        binding.countText.text = "当前余额：${liveId ?: "-"}钥匙"

        // Each detail line is a bold label followed by a plain value, copied into an immutable
        // SpannedString before display.
        val builder1 = SpannableStringBuilder()
        builder1.bold { append("有效期：") }
        builder1.append(DurationFormatter.formatValidity(productComposite.product))
        binding.balanceText.text = SpannedString(builder1)

        val builder2 = SpannableStringBuilder()
        builder2.bold { append("场景：") }
        builder2.append(getString(R.string.live_decoration_mount_type_text))
        binding.tvMaterial.text = SpannedString(builder2)

        binding.avatarView.setImageURI(
            ImageUrls.buildImageUrl(productComposite.decoration.image, 110.dp)
        )

        // The flag is true while the request runs: hide the button, show the loading view
        binding.btnFirst.setOnClickListener {
            // buyDecoration reports its progress through this callback, which toggles the button
            // against the loading view.
            buyDecoration { isSuccess ->
                binding.btnFirst.isInvisible = isSuccess
                binding.loadingView.isGone = !isSuccess
            }
        }
    }

    override fun onBuySuccess() {
        binding.unStateGroup.isVisible = false
        binding.stateGroup.isVisible = true

        binding.hintText.text = "购买成功，立即装备？"

        // Remaining time comes from the same decoration the dialog was opened with.
        val remainTime = DurationFormatter.formatRemainingTime(productComposite.decoration)

        binding.tvOwnDescription.text = "剩余${remainTime}"

        // Closes without equipping.
        binding.primaryButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.btnSecond.setOnClickListener {
            // Equipping uses the same button and loading toggle as the purchase button, on the
            // second button and its loading view.
            usingDecoration({ isSuccess ->
                binding.btnSecond.isInvisible = isSuccess
                binding.secondLoadingView.isGone = !isSuccess
            })
        }
    }

    companion object {
        fun newInstance(composite: DecorationComposite): LiveDecorationStoreMountPaymentDialog {
            val dialog = LiveDecorationStoreMountPaymentDialog()
            val args = Bundle()
            // Serialising with fastjson into the arguments Bundle keeps the composite available
            // when the fragment is recreated.
            args.putString("bundle_json", JSON.toJSONString(composite))
            dialog.arguments = args
            return dialog
        }
    }
}
