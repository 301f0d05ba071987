/*
 * Binds the decoration store's bottom bar to one selected composite: a null composite hides the
 * bar, and any other composite shows its name together with either a VIP toggle or a priced buy
 * button. For the svip unlock type the vip view is shown, and its label and click depend on
 * whether the current account has svip. Any other unlock type shows the unlock view with the
 * price, a currency icon when the type is known, and the duration. Click listeners get this
 * component and a byte action code.
 */
package com.velvoto.crucio.feature.decoration.store.component

import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.IncludeDecorationStoreBottomBarBinding
import com.velvoto.crucio.ui.base.BaseContract
import li.etc.skywidget.button.CyveNia
import unnamed.ClickActionListener
import unnamed.DecorationComposite
import unnamed.DecorationItemBean
import unnamed.DecorationStoreBottomBarCallback
import unnamed.DimenUtils
import unnamed.concatIntString
import unnamed.ToggleClickListener
import unnamed.UserBean
import unnamed.ActionClickListener4

class DecorationStoreBottomBarComponent(val callback: DecorationStoreBottomBarCallback) : BaseContract.ComponentBinding<IncludeDecorationStoreBottomBarBinding>() {
    /** The name the bar's click listeners read the host under. */
    @JvmField
    val listener: DecorationStoreBottomBarCallback = callback

    /**
     * Buying is disabled only when the item is permanent (negative durationDays) and z is true;
     * for example, durationDays 30 with z true still shows an enabled Buy button.
     */
    fun bindBuyButton(qz: DecorationItemBean, z: Boolean) {
        binding.unlockView.apply {
            if (qz.durationDays < 0 && z) {
                isEnabled = false
                text = App.context.getString(R.string.decoration_already_buy)
                // Removes any listener left over from an item bound earlier.
                setOnClickListener(null)
            } else {
                isEnabled = true
                text = App.context.getString(R.string.buy)
                setOnClickListener(ClickActionListener(this@DecorationStoreBottomBarComponent, qz, 16.toByte()))
            }
        }
    }

    /**
     * Accounts without svip, and a missing account, get an open-VIP button in place of the toggle.
     * For svip accounts, z picks the undo label, and theme items use the use/unuse pair instead of
     * dress_up/undress.
     */
    fun bindDressButton(qz: DecorationItemBean, z: Boolean) {
        val user: UserBean? = AuthStore.getInstance().account

        binding.vipView.apply {
            isSelected = z
            if (user != null && user.svip) {
                text = App.context.getString(if (qz.isAppTheme) {
                    if (z) {
                        R.string.unuse
                    } else {
                        R.string.use
                    }
                } else {
                    if (z) {
                        R.string.undress
                    } else {
                        R.string.dress_up
                    }
                })
                setOnClickListener(ToggleClickListener(this@DecorationStoreBottomBarComponent, z, qz, 0.toByte()))
            } else {
                // Overrides the selection set above, so the open-VIP button never shows as
                // selected.
                isSelected = false
                text = App.context.getString(R.string.open_vip)
                setOnClickListener(ActionClickListener4(this@DecorationStoreBottomBarComponent, 11.toByte()))
            }
        }
    }

    fun bindItem(kz: DecorationComposite?) {
        // Hides the whole bar and leaves the inner views as they were.
        if (kz == null) {
            binding.rootView.visibility = View.GONE
            return
        }

        val item = kz.decorationItem
        binding.rootView.visibility = View.VISIBLE

        val name = item.name
        val unlockType = item.unlockType

        binding.nameView.text = name

        // Only the exact string svip takes the VIP branch; every other unlock type, including
        // unknown ones, goes to the buy path.
        if ("svip" == unlockType) {
            binding.vipView.visibility = View.VISIBLE
            binding.unlockView.visibility = View.GONE
            binding.titleView.text = App.context.getString(R.string.vip_exclusive)
            binding.titleView.setIcon(R.drawable.ic_svip_round, DimenUtils.dpToPx(24), DimenUtils.dpToPx(15))

            binding.nameView.text = name
            binding.timeView.text = " | " + App.context.getString(R.string.vip_expire_time_message)

            bindDressButton(item,kz.isDecoration)
        } else {
            binding.unlockView.visibility = View.VISIBLE
            binding.vipView.visibility = View.GONE

            binding.titleView.text = item.price.toString()

            // Unknown unlock types give -1, so setIcon is skipped for them.
            val icon = when (unlockType) {
                "purchase_with_xyg" -> {
                    R.drawable.ic_balance_xyg_20
                }

                "purchase_with_dmb" -> {
                    R.drawable.ic_balance_dmb_20
                }

                else -> -1
            }
            if (icon >= 0) {
                binding.titleView.setIcon(icon, DimenUtils.dpToPx(16), DimenUtils.dpToPx(16))
            }

            binding.nameView.text = name
            val duration = item.durationDays
            // A negative duration, the case bindBuyButton treats as permanent, shows 永久. Zero and
            // above are joined with 天, so 30 becomes concatIntString(30, "天").
            val durationStr = if (duration >= 0) concatIntString(duration, "天") else "永久"
            binding.timeView.text = " | " + App.context.getString(R.string.decoration_unlock_time_format, durationStr)

            // The buy button's owned state comes from isAvailable, while the dress toggle uses
            // isDecoration.
            bindBuyButton(item, kz.isAvailable)
        }
    }

}
