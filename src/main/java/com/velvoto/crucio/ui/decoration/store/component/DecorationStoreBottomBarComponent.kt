/*
 * Drives the store's bottom bar for the chosen decoration, switching between two modes by unlock
 * type. "svip" items show the vip button, whose action depends on the signed-in user's svip status
 * and on whether the item is an app theme. Every other type shows the unlock button with a price,
 * a currency icon and a duration text. Clicks never act here; each one is forwarded to Callback
 * with the item bound at that time.
 */
package com.velvoto.crucio.ui.decoration.store.component

import android.view.View
import unnamed.DecorationComposite as UserFlagState
import density.DensityUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeDecorationStoreBottomBarBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.DecorationItemBean as DecorationItem

class DecorationStoreBottomBarComponent(private val callback: Callback) : BaseContract.ComponentBinding<IncludeDecorationStoreBottomBarBinding>() {

    fun bind(model: UserFlagState?) {
        // With no selection the whole bar is hidden and nothing else is touched.
        if (model == null) {
            binding.root.visibility = View.GONE
            return
        } else {
            binding.root.visibility = View.VISIBLE
        }

        val item = model.decorationItem
        binding.nameView.text = item.name

        // The exact string "svip" selects the membership mode; any other value, including unknown
        // ones, takes the purchase path.
        if (item.unlockType == "svip") {
            // 绑定会员按钮
            binding.vipView.visibility = View.VISIBLE
            binding.unlockView.visibility = View.GONE
            binding.priceView.text = App.getContext().getString(R.string.user_flag_svip_only)
            binding.priceView.setIcon(R.drawable.ic_svip_bg, DensityUtils.dp(24), DensityUtils.dp(15))

            binding.nameView.text = item.name
            // The " | " prefix makes the description read as a continuation of the name.
            binding.descView.text = " | " + App.getContext().getString(R.string.user_flag_svip_duration_desc)

            bindVipButton(model.decorationItem, model.isDecoration)
        } else {
            // 绑定解锁按钮
            binding.unlockView.visibility = View.VISIBLE
            binding.vipView.visibility = View.GONE
            binding.priceView.text = item.price.toString()
            // Maps currency to an icon; -1 marks an unknown type, and the check below then skips
            // the setIcon call.
            val price = when (item.unlockType) {
                "purchase_with_xyg" -> {
                    R.drawable.ic_gold_coin
                }

                "purchase_with_dmb" -> {
                    R.drawable.ic_diamond
                }

                else -> {
                    -1
                }
            }

            if (price >= 0) {
                binding.priceView.setIcon(price, DensityUtils.dp(16), DensityUtils.dp(16))
            }

            binding.nameView.text = item.name
            // 购买时长
            binding.descView.text = " | " + App.getContext().getString(
                R.string.user_flag_bar_bottom_desc,
                if (item.durationDays >= 0) "${item.durationDays}天" else "永久"
            )
            bindPurchaseButton(model.decorationItem, model.isAvailable)
        }
    }

    fun bindPurchaseButton(itemBean: DecorationItem, isAvailable: Boolean) {
        val button = binding.unlockView

        // Disabled only for permanent items that are already available. A timed item, for example
        // durationDays = 30, stays enabled even when isAvailable is true.
        if (itemBean.durationDays < 0 && isAvailable) {
            button.isEnabled = false
            button.text = App.getContext().getString(R.string.user_flag_purchased)
            // Clearing the listener stops a click bound for a previous item from still firing.
            button.setOnClickListener(null)
        } else {
            button.isEnabled = true
            button.text = App.getContext().getString(R.string.user_flag_purchase_bottom)
            button.setOnClickListener {
                callback.unlockCallback(itemBean)
            }
        }
    }

    fun bindVipButton(itemBean: DecorationItem, isDecoration: Boolean) {
        // The user is read fresh on each bind. Being logged out or lacking svip both lead to the
        // login action.
        val avatarUserMe = AuthStore.instance.user
        val button = binding.vipView
        // Selected mirrors whether the item is applied, but it is forced off below for users
        // without svip.
        button.isSelected = isDecoration
        if (avatarUserMe == null || !avatarUserMe.isSvip) {
            button.isSelected = false
            button.text = App.getContext().getString(R.string.user_flag_login_bottom)
            button.setOnClickListener {
                callback.loginCallback()
            }
        } else if (itemBean.isAppTheme) {
            // The text follows the current state, and the click passes !isDecoration, so each tap
            // requests the opposite of the current state.
            button.text = App.getContext().getString(if (isDecoration) R.string.theme_apply else R.string.theme_revert)
            button.setOnClickListener {
                callback.toggleCallback(itemBean, !isDecoration)
            }
        } else {
            button.text = App.getContext().getString(if (isDecoration) R.string.decoration_state_apply else R.string.user_flag_revert)
            button.setOnClickListener {
                callback.toggleCallback(itemBean, !isDecoration)
            }
        }
    }

    interface Callback {
        /**
         * enabled carries the requested new state, not the current one.
         */
        val toggleCallback: (itemBean: DecorationItem, enabled: Boolean) -> Unit
        val loginCallback: () -> Unit
        val unlockCallback: (itemBean: DecorationItem) -> Unit
    }
}
