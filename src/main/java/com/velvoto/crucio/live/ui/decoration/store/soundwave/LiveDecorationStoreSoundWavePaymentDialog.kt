/*
 * Purchase dialog for one sound-wave decoration, working in two stages on one layout. unStateGroup
 * shows the buy confirmation, and onBuySuccess swaps it for stateGroup, which offers to equip the
 * item. create stores the composite as fastjson text under "bundle_json", and the views read
 * productComposite from the base class. Buying and equipping call the base buyDecoration and
 * usingDecoration methods, whose loading callbacks swap each button for its spinner. After
 * equipping, the current user and LiveSoundWaveLoader are both given the decoration's resource.
 */
package com.velvoto.crucio.live.ui.decoration.store.soundwave

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveDecorationStoreSoundWavePaymentBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.ui.decoration.store.base.LiveDecorationStorePaymentDialog
import com.velvoto.crucio.live.ui.effect.manager.LiveSoundWaveLoader
import density.DensityUtils as DimenUtils
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import image.ImageUrls
import xc.DurationFormatter
import xc.formatRemainingTime
import xc.formatValidity
import pb.DecorationComposite

class LiveDecorationStoreSoundWavePaymentDialog : LiveDecorationStorePaymentDialog(R.layout.dialog_live_decoration_store_sound_wave_payment) {
    private val binding by FragmentBindings.viewBinding(this, DialogLiveDecorationStoreSoundWavePaymentBinding::bind)

    override fun initView() {
        // Each time the view is built, the dialog starts in the purchase stage, whatever stage it
        // showed before.
        binding.unStateGroup.isVisible = true
        binding.stateGroup.isGone = true

        binding.tvTitle.text = "确认购买"

        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }

        binding.tvName.text = productComposite.decoration.name
        binding.tvCoin.text = "${productComposite.product.price}钥匙"
        binding.tvBalance.text = "当前余额：" + (liveId ?: "-") + "钥匙"

        // Inclusive-exclusive means text appended after the label stays out of the span, so only
        // the label is bold. The builder is then copied into an immutable SpannedString.
        binding.tvDuration.text = SpannableStringBuilder().apply {
            append("有效期：", StyleSpan(Typeface.BOLD), SPAN_INCLUSIVE_EXCLUSIVE)
            append(DurationFormatter.formatValidity(productComposite.product))
        }.let { SpannedString(it) }

        binding.tvMaterial.text = SpannableStringBuilder().apply {
            append("场景：", StyleSpan(Typeface.BOLD), SPAN_INCLUSIVE_EXCLUSIVE)
            append("语聊房上麦时，座位跟随声音显示波纹")
        }.let { SpannedString(it) }

        val size = DimenUtils.dpToPx(80)
        binding.avatarView.setImageURI(ImageUrls.buildImageUrl(productComposite.decoration.image, size))

        // isInvisible keeps the button's space in the layout while the spinner shows, so the
        // dialog does not shift during loading.
        binding.btnFirst.setOnClickListener {
            buyDecoration { isLoading ->
                binding.btnFirst.isInvisible = isLoading
                binding.loadingView.isVisible = isLoading
            }
        }
    }

    /**
     * Switches to the equip stage and wires its close and equip buttons.
     */
    override fun onBuySuccess() {
        binding.unStateGroup.isGone = true
        binding.stateGroup.isVisible = true

        binding.tvTitle.text = "购买成功，立即装备？"

        // Remaining time is formatted from the decoration data held in productComposite.
        binding.tvOwnDescription.text = "剩余" + DurationFormatter.formatRemainingTime(productComposite.decoration)
        binding.ivUsingCloseButton.setOnClickListener { dismissAllowingStateLoss() }

        // The first lambda toggles the second button and its spinner. The second calls
        // updateSoundWave with the uuid and resource, skipped if no user is signed in, and always
        // sends the resource to LiveSoundWaveLoader.
        binding.btnSecond.setOnClickListener {
            usingDecoration({ isLoading ->
                binding.btnSecond.isInvisible = isLoading
                binding.secondLoadingView.isVisible = isLoading
            }, {
                AuthStore.getInstance().currentUser?.updateSoundWave(productComposite.decoration.uuid, productComposite.decoration.resource)
                LiveSoundWaveLoader.updateSoundWaveLocal(productComposite.decoration.resource)
            })
        }
    }

    companion object DialogFactory {
        /**
         * Serializes the whole composite with fastjson into the arguments Bundle, so it stays with
         * the fragment's arguments.
         */
        fun create(composite: DecorationComposite): LiveDecorationStoreSoundWavePaymentDialog {
            return LiveDecorationStoreSoundWavePaymentDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_json", JSON.toJSONString(composite))
                }
            }
        }
    }
}
