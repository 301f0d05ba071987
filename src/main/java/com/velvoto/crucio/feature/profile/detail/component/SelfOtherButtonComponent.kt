/*
 * Keeps a flexbox of SelfOtherButton views in step with a list of SelfOtherModel items and
 * forwards every tap to a ButtonCallbacks. bindView wires the three fixed buttons. updateButtons
 * adds or removes buttons until their count matches the list, then binds each item in order.
 * setSpanCount applies a new per-line count to the existing children. Both of these reach the
 * views through getBinding(), so they rely on an already bound layout.
 */
package com.velvoto.crucio.feature.profile.detail.component

import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import com.google.android.flexbox.FlexboxLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeSelfOtherButtonLayoutBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.ui.widget.SelfOtherButton
import model.SelfOtherModel
import util.ImageHostProvider

class SelfOtherButtonComponent(private val callback: ButtonCallbacks) : ComponentBinding<IncludeSelfOtherButtonLayoutBinding>() {
    /**
     * Resolved once at construction: buttonHeight is the fixed height of each added button,
     * itemMargin its top and bottom margin.
     */
    private val buttonHeight = ImageHostProvider.getDimensionPixelSize(App.context, R.dimen.self_other_button_height)
    private val itemMargin = ImageHostProvider.getDimensionPixelSize(App.context, com.velvoto.theme.R.dimen.space_10)

    /**
     * Items per line; changed only through setSpanCount.
     */
    private var spanCount = 4

    override fun bindView(binding: IncludeSelfOtherButtonLayoutBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        with(binding) {
            iconEditButton.setOnClickListener {
                callback.onFirstButtonClick()
            }
            iconShareButton.setOnClickListener {
                callback.onSecondButtonClick()
            }
            statusButton.setOnClickListener {
                callback.onThirdButtonClick()
            }
        }
    }

    fun updateButtons(list: List<SelfOtherModel>?, isNightUi: Boolean) {
        // A null list counts as empty, so every SelfOtherButton is removed and none is bound.
        val size = list?.size ?: 0
        val flexboxLayout = getBinding().flexboxLayout
        // Only SelfOtherButton children are counted, added or removed; other children still get
        // the layout update below.
        val buttonList = flexboxLayout.children.mapNotNull { it as? SelfOtherButton }.toList()
        val buttonListSize = buttonList.size
        // Slightly below 1/spanCount so that spanCount items fit on one line
        val space = 1f / spanCount - 0.0001f

        // 调整LayoutParams
        for (i in 0 until flexboxLayout.childCount) {
            // Every child is checked against the current space; reassigning layoutParams makes the
            // change take effect.
            val child = flexboxLayout.getChildAt(i)
            val layoutParams = (child.layoutParams as FlexboxLayout.LayoutParams)
            if (layoutParams.y() != space) {
                val newLayoutParams = (child.layoutParams as FlexboxLayout.LayoutParams).apply {
                    c(space)
                }
                child.layoutParams = newLayoutParams
            }
        }

        // 设置size
        if (buttonListSize < size) {
            // With 2 buttons and 5 items, this adds 3 new buttons at the end.
            repeat(size - buttonListSize) {
                val layoutParams = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    buttonHeight
                ).apply {
                    topMargin = itemMargin
                    bottomMargin = itemMargin
                    c(space)
                }
                getBinding().flexboxLayout.addView(SelfOtherButton(getBinding().flexboxLayout.context), layoutParams)
            }
        } else if (buttonListSize > size) {
            // The surplus is removed from the front: with 5 buttons and 2 items, the first 3 go
            // and the last 2 stay.
            buttonList.take(buttonListSize - size).forEach {
                getBinding().flexboxLayout.removeView(it)
            }
        }

        // 赋值
        val buttons = flexboxLayout.children.mapNotNull { it as? SelfOtherButton }
        // The lazy sequence is read after the add/remove step, so it holds exactly one button per
        // item.
        list?.forEachIndexed { index, item ->
            val button = buttons.elementAt(index)
            button.bind(item, isNightUi)
            // The listener is replaced on every update, so a reused button reports its current
            // item.
            button.setOnClickListener {
                callback.onItemClick(item)
            }
        }
    }

    fun setSpanCount(count: Int) {
        // Only a changed count touches the layout; later updateButtons calls also use the new
        // value.
        if (count != spanCount) {
            this.spanCount = count

            val space = 1f / spanCount - 0.0001f
            val flexboxLayout = getBinding().flexboxLayout
            for (i in 0 until flexboxLayout.childCount) {
                val child = flexboxLayout.getChildAt(i)
                val layoutParams = (child.layoutParams as FlexboxLayout.LayoutParams)
                if (layoutParams.y() != space) {
                    val newLayoutParams = (child.layoutParams as FlexboxLayout.LayoutParams).apply {
                        c(space)
                    }
                    child.layoutParams = newLayoutParams
                }
            }
        }
    }

    /**
     * Exposes function-typed properties rather than methods, so implementers supply lambdas.
     */
    interface ButtonCallbacks {
        val onFirstButtonClick: () -> Unit

        val onSecondButtonClick: () -> Unit

        val onThirdButtonClick: () -> Unit

        val onItemClick: (SelfOtherModel) -> Unit
    }
}
