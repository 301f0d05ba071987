/*
 * Keeps a flex layout's set of SelfOtherButton views in step with a list of SpecialButtonInfo and
 * sends each tap to a Callback. bindData first adds or removes buttons so their count matches the
 * list, reusing views already present, then binds each item to the button at the same position and
 * sets its click handler. bindView separately wires four fixed click views to their own Callback
 * lambdas.
 */
package com.velvoto.crucio.ui.profile.detail.viewholder

import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import com.google.android.flexbox.FlexboxLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeSelfOtherButtonLayoutBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.view.widget.SelfOtherButton
import li.etc.skycommons.view.ViewUtil
import profile.SpecialButtonInfo

class SelfOtherButtonComponent(private val callback: Callback) :
    BaseContract.ComponentBinding<IncludeSelfOtherButtonLayoutBinding>() {

    /**
     * Pixel sizes are read once at construction from App.context; each added button gets
     * buttonHeight as its fixed height and buttonMargin above and below.
     */
    private val buttonHeight = ViewUtil.getDimensionPixelSize(App.context, R.dimen.profile_button_height)
    private val buttonMargin = ViewUtil.getDimensionPixelSize(App.context, R.dimen.profile_button_margin)

    /**
     * A null list counts as empty, so all dynamic buttons are removed. Example: with three buttons
     * present and two items given, one button is removed, then items 0 and 1 are bound.
     */
    fun bindData(info: List<SpecialButtonInfo>?, isNightUi: Boolean) {
        val size = info?.size ?: 0
        viewBinding.selfOtherFlexLayout.apply {
            // Only SelfOtherButton children count; any other child of the flex layout is never
            // reused or removed.
            val buttons = children.mapNotNull { it as? SelfOtherButton }.toList()
            val buttonsSize = buttons.size
            // 增加button
            if (buttonsSize < size) {
                repeat(size - buttonsSize) {
                    val layoutParams = FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        buttonHeight
                    ).apply {
                        bottomMargin = buttonMargin
                        topMargin = buttonMargin
                        a(0.2499F)
                    }
                    addView(SelfOtherButton(context), layoutParams)
                }
            } else if (buttonsSize > size) {
                // 删除多余button
                buttons.take(buttonsSize - size).forEach {
                    // take removes the first surplus buttons in child order, not the last ones;
                    // the rest are rebound below, so the item shown at each position is still
                    // correct.
                    removeView(it)
                }
            }
        }

        // 重新绑定按钮信息
        val buttons = viewBinding.selfOtherFlexLayout
            .children.mapNotNull { it as? SelfOtherButton }
        // After the resize, the number of SelfOtherButton children equals info.size, so
        // elementAt(index) stays in range; the sequence is lazy and walks the children again on
        // each elementAt call.
        info?.forEachIndexed { index, specialButtonInfo ->
            val view = buttons.elementAt(index)
            view.bindInfo(specialButtonInfo, isNightUi)
            // The listener is replaced on every bind, so a reused view always reports the item now
            // at its position.
            view.setOnClickListener {
                callback.selfSpecialButtonClickListener(specialButtonInfo)
            }
        }
    }

    /**
     * Calls super first, then gives each fixed view a listener that calls the matching Callback
     * lambda.
     */
    override fun bindView(viewBinding: IncludeSelfOtherButtonLayoutBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        viewBinding.selfOtherInviteClickView.setOnClickListener {
            callback.selfOtherInviteClickListener()
        }
        viewBinding.selfOtherInputCodeClickView.setOnClickListener {
            callback.selfOtherInputCodeClickListener()
        }
        viewBinding.selfOtherLiveLotteryClickView.setOnClickListener {
            callback.selfOtherLiveLotteryClickListener()
        }
        viewBinding.selfOtherConnectClickView.setOnClickListener {
            callback.selfOtherConnectClickListener()
        }
    }

    interface Callback {
        val selfSpecialButtonClickListener: (SpecialButtonInfo) -> Unit

        val selfOtherInviteClickListener: () -> Unit

        val selfOtherInputCodeClickListener: () -> Unit

        val selfOtherLiveLotteryClickListener: () -> Unit

        val selfOtherConnectClickListener: () -> Unit
    }
}
