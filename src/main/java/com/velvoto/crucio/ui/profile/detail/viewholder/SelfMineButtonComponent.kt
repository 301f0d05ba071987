/*
 * Drives a block of buttons on the user's own profile page: fixed shortcut buttons, an animated
 * VIP banner and a variable row of special buttons. bindView must run first; it wires every fixed
 * button to the Listener and ties the banner animation to the lifecycle. bindData then fills the
 * VIP title and button, toggles the UGC entry and resizes the special-button row to match the
 * given list. updateCountDown turns remaining seconds into the VIP title text. Every click is
 * forwarded to a matching Listener lambda, and the clicked view is discarded.
 */
package com.velvoto.crucio.ui.profile.detail.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.flexbox.FlexboxLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeSelfMineButtonLayoutBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.view.widget.SelfMineButton
import dateformat.DateFormatter
import drawable.VipDrawable
import li.etc.skycommons.os.ResourcesHelper
import li.etc.skycommons.view.DimenUtils
import model.SpecialButtonInfo
import model.SvipEntranceInfo
import java.util.Date

class SelfMineButtonComponent(private val callback: Listener) : BaseContract.ComponentBinding<IncludeSelfMineButtonLayoutBinding>() {
    /**
     * Created in bindView and set as the VIP layout background, so it must not be touched before
     * bindView runs.
     */
    private lateinit var vipDrawable: VipDrawable

    /**
     * Both sizes are read once at construction from the application context and reused for every
     * special button added later.
     */
    private val specialButtonHeight = DimenUtils.getDimensionPixelSize(App.context, 2131166199)
    private val specialButtonTopMargin = DimenUtils.getDimensionPixelSize(App.context, 2131166293)

    override fun bindView(viewBinding: IncludeSelfMineButtonLayoutBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)

        viewBinding.selfLikeButton.setOnClickListener(this::onSelfLikeClick)
        viewBinding.selfMomentButton.setOnClickListener(this::onSelfMomentClick)
        viewBinding.selfWalletButton.setOnClickListener(this::onSelfWalletClick)
        viewBinding.selfCardButton.setOnClickListener(this::onSelfCardClick)
        viewBinding.readSettingButton.setOnClickListener(this::onReadSettingClick)
        viewBinding.selfUgcLayout.setOnClickListener(this::onSelfUgcClick)
        viewBinding.selfDecorationButton.setOnClickListener(this::onSelfDecorationClick)
        viewBinding.selfMilerexButton.setOnClickListener(this::onSelfMilerexClick)

        val resources = viewBinding.root.resources
        // This is a boolean RTL flag, which VipDrawable receives so it can match the layout
        // direction.
        val layoutDirection = ResourcesHelper.isLayoutRtl(resources)
        vipDrawable = VipDrawable(layoutDirection)
        viewBinding.selfVipLayout.background = vipDrawable
        // The banner animation runs only while the owner is resumed and stops on pause.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                vipDrawable.start()
            }

            override fun onPause(owner: LifecycleOwner) {
                vipDrawable.stop()
            }
        })
    }

    fun bindData(svipEntranceInfo: SvipEntranceInfo?, list: List<SpecialButtonInfo>?, allowShowUgc: Boolean) {
        // With no VIP info, the title falls back to a fixed string, the VIP button is hidden and
        // the click still forwards null.
        if (svipEntranceInfo == null) {
            viewBinding.selfVipTitleView.text = App.context.getString(2131888259)
            viewBinding.selfVipButton.visibility = View.GONE
        } else {
            // A future expiry time shows a countdown. For example, an expiry 7,384,999 ms away
            // gives 7384 whole seconds, because integer division truncates the leftover
            // milliseconds.
            if (svipEntranceInfo.svipExpireTime > System.currentTimeMillis()) {
                val countDown = (svipEntranceInfo.svipExpireTime - System.currentTimeMillis()) / 1000
                updateCountDown(countDown, svipEntranceInfo.svipExpireTime)
            } else {
                viewBinding.selfVipTitleView.text = svipEntranceInfo.title
            }
            // The button is hidden when its text is null or empty, but the text is assigned in
            // both cases.
            viewBinding.selfVipButton.visibility = if (svipEntranceInfo.buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
            viewBinding.selfVipButton.text = svipEntranceInfo.buttonText
        }

        viewBinding.selfVipLayout.setOnClickListener { view -> onSvipClick(svipEntranceInfo, view) }
        viewBinding.selfUgcLayout.visibility = if (allowShowUgc) View.VISIBLE else View.GONE

        val childCount = list?.size ?: 0
        // Only children that are SelfMineButton count toward the existing buttons, and any other
        // child views are left alone.
        val specialButtonList = viewBinding.selfSpecialButtonLayout.children.mapNotNull { it as? SelfMineButton }.toList()
        // Add or remove buttons so there is exactly one per item
        if (specialButtonList.size < childCount) {
            // For example, with 2 existing buttons and 5 items, 3 new buttons are appended with
            // the shared height and top margin.
            for (i in 0 until childCount - specialButtonList.size) {
                val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, specialButtonHeight).apply {
                    topMargin = specialButtonTopMargin
                    a(0.2499f)
                }
                viewBinding.selfSpecialButtonLayout.addView(SelfMineButton(viewBinding.selfSpecialButtonLayout.context), params)
            }
        } else if (specialButtonList.size > childCount) {
            // Surplus buttons are removed from the front of the row. With 4 buttons and 2 items,
            // the first two go and the last two are reused.
            specialButtonList.take(specialButtonList.size - childCount).forEach { viewBinding.selfSpecialButtonLayout.removeView(it) }
        }

        // The children are queried again because the row may have just changed. The sequence is
        // lazy, so each elementAt walks it from the start.
        val specialButtons = viewBinding.selfSpecialButtonLayout.children.mapNotNull { it as? SelfMineButton }
        list?.forEachIndexed { index, specialMineButtonInfo ->
            val button = specialButtons.elementAt(index)
            button.bind(specialMineButtonInfo)
            button.setOnClickListener { view -> onSelfSpecialButtonClick(specialMineButtonInfo, view) }
        }
    }

    fun updateCountDown(countDownSeconds: Long, expireTime: Long) {
        // For example, 93,784 seconds gives day = 1 and 7384 seconds left over, which gives hour =
        // 2 and min = 3.
        val day = (countDownSeconds / (24 * 60 * 60)).toInt()
        val seconds = countDownSeconds - day * 24L * 60 * 60

        val hour = seconds / (60 * 60)
        val min = (seconds - hour * 60 * 60) / 60

        // When more than a full day remains, the title shows the expiry date formatted with the
        // given pattern instead of hours and minutes.
        if (day > 0) {
            viewBinding.selfVipTitleView.text = App.context.getString(2131888258, DateFormatter.format(Date(expireTime), "yyyy年M月d日"))
        } else {
            // With 7384 seconds this yields "2小时3分" and with exactly 7200 seconds "2小时". Anything
            // under an hour shows only minutes, so under 60 seconds gives "0分".
            val timeSpan = if (hour > 0) {
                if (min == 0L) {
                    "${hour}小时"
                } else {
                    "${hour}小时${min}分"
                }
            } else {
                "${min}分"
            }
            viewBinding.selfVipTitleView.text = App.context.getString(2131888258, timeSpan)
        }
    }

    private fun onReadSettingClick(view: View) {
        callback.readSettingClickListener.invoke()
    }

    private fun onSelfUgcClick(view: View) {
        callback.selfUgcClickListener.invoke()
    }

    private fun onSelfDecorationClick(view: View) {
        callback.selfDecorationListener.invoke()
    }

    private fun onSelfMilerexClick(view: View) {
        callback.selfMilerexListener.invoke()
    }

    private fun onSelfSpecialButtonClick(specialMineButtonInfo: SpecialButtonInfo, view: View) {
        callback.selfSpecialButtonClickListener.invoke(specialMineButtonInfo)
    }

    /**
     * Forwards the VIP info captured at bind time, which may be null.
     */
    private fun onSvipClick(svipEntranceInfo: SvipEntranceInfo?, view: View) {
        callback.selfSvipClickListener.invoke(svipEntranceInfo)
    }

    private fun onSelfLikeClick(view: View) {
        callback.selfLikeClickListener.invoke()
    }

    private fun onSelfMomentClick(view: View) {
        callback.selfMomentClickListener.invoke()
    }

    private fun onSelfWalletClick(view: View) {
        callback.selfWalletClickListener.invoke()
    }

    private fun onSelfCardClick(view: View) {
        callback.selfCardClickListener.invoke()
    }

    /**
     * Provides one lambda per clickable area. The special button passes its bound info and the VIP
     * banner passes its possibly-null entrance info.
     */
    interface Listener {
        val selfLikeClickListener: () -> Unit
        val selfMomentClickListener: () -> Unit
        val selfDecorationListener: () -> Unit
        val selfMilerexListener: () -> Unit
        val selfWalletClickListener: () -> Unit
        val selfCardClickListener: () -> Unit
        val selfSvipClickListener: (SvipEntranceInfo?) -> Unit
        val selfSpecialButtonClickListener: (SpecialButtonInfo) -> Unit
        val selfUgcClickListener: () -> Unit
        val readSettingClickListener: () -> Unit
    }
}
