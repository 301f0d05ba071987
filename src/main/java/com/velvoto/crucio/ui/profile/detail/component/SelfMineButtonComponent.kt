/*
 * Drives the self-profile button area: a VIP entrance row, a flex row of special buttons that
 * follows the data list in size and order, and nine fixed buttons. bindView wires the fixed
 * buttons to the Callback. It also installs a VipBorderDrawable as the VIP row background and ties
 * it to the lifecycle. bindData fills the VIP title with either an expiry countdown or the plain
 * title, shows or hides the subtitle button, and resizes the special buttons before binding them
 * in order.
 */
package com.velvoto.crucio.ui.profile.detail.component

import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.flexbox.FlexboxLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeSelfMineButtonLayoutBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.view.widget.SelfMineButton
import drawable.VipBorderDrawable
import mine.SpecialItem
import mine.SvipInfo
import unnamed.DimenUtils
import unnamed.DimenUtils as ThemeUtils
import util2.format2
import java.util.Date

class SelfMineButtonComponent(
    private val callback: Callback
) : BaseContract.ComponentBinding<IncludeSelfMineButtonLayoutBinding>() {
    /**
     * Assigned only in bindView. The lifecycle observer starts it on resume and stops it on pause.
     */
    lateinit var vipDrawable: VipBorderDrawable

    /**
     * Every special button added in bindData gets this height and this top margin.
     */
    private val buttonHeight = DimenUtils.getPixelSize(App.getContext(), R.dimen.download_button_height)
    private val topMargin = DimenUtils.getPixelSize(App.getContext(), R.dimen.self_mine_button_layout_top_margin)

    fun bindData(svipEntranceInfo: SvipInfo?, list: List<SpecialItem>?) {
        // With no VIP info, the title shows the default string and the subtitle button is hidden.
        // The click listener below still fires, with null.
        if (svipEntranceInfo == null) {
            binding.selfVipTitleView.text = App.getContext().getString(R.string.self_mine_vip_button)
            binding.selfVipButton.isGone = true
        } else {
            // A future expiry shows remaining time in whole seconds, truncated. For example, an
            // expiry 90 500 ms ahead gives 90 seconds.
            if (svipEntranceInfo.expireTime > System.currentTimeMillis()) {
                val countDownSeconds = (svipEntranceInfo.expireTime - System.currentTimeMillis()) / 1000L
                startCountDown(countDownSeconds, svipEntranceInfo.expireTime)
            } else {
                binding.selfVipTitleView.text = svipEntranceInfo.title
            }
            val subtitle = svipEntranceInfo.subtitle
            // The subtitle button is hidden when the subtitle is null or empty, but its text is
            // assigned either way.
            binding.selfVipButton.isVisible = !subtitle.isNullOrEmpty()
            binding.selfVipButton.text = subtitle
        }

        binding.selfVipLayout.setOnClickListener {
            callback.getSvipEntranceClickAction().invoke(svipEntranceInfo)
        }

        // 更新 special buttons
        val newButtonCount = list?.size ?: 0
        // Only SelfMineButton children are counted and touched, so any other children of the flex
        // layout are left alone.
        val oldButtonCount = binding.selfSpecialButtonLayout.children
            .mapNotNull { it as? SelfMineButton }
            .toList()
            .size

        // Buttons are added or removed until there is one per item. With 2 existing buttons and 5
        // items, 3 are appended. With 5 existing and 2 items, the first 3 buttons are removed.
        if (oldButtonCount < newButtonCount) {
            repeat(newButtonCount - oldButtonCount) {
                val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight).apply {
                    topMargin = this@SelfMineButtonComponent.topMargin
                    a(0.2499f)
                }

                binding.selfSpecialButtonLayout.addView(SelfMineButton(binding.selfSpecialButtonLayout.context), params)
            }
        } else if (oldButtonCount > newButtonCount) {
            binding.selfSpecialButtonLayout.children
                .mapNotNull { it as? SelfMineButton }
                .toList()
                .take(oldButtonCount - newButtonCount)
                .forEach {
                    binding.selfSpecialButtonLayout.removeView(it)
                }
        }

        // This sequence is lazy over the current children, and elementAt walks it from the start
        // for each index. Index i maps to the i-th SelfMineButton, which exists after the resize
        // above. Each button is rebound and its click listener replaced with one capturing the
        // current item.
        val buttonsSequence = binding.selfSpecialButtonLayout.children.mapNotNull { it as? SelfMineButton }

        list?.forEachIndexed { index, special ->
            buttonsSequence.elementAt(index).apply {
                bind(special)
                setOnClickListener {
                    callback.getSpecialItemClickAction().invoke(special)
                }
            }
        }
    }

    /**
     * Splits the seconds into days, hours and minutes and drops the remaining seconds. If at least
     * one day remains, the expiry date is shown instead of a count. For example, 9 000 s gives day
     * 0, hour 2, minute 30, shown as "2小时30分". 7 200 s shows "2小时", and 59 s shows "0分".
     */
    fun startCountDown(countDownSeconds: Long, expireTime: Long) {
        val day = (countDownSeconds / (60L * 60L * 24L)).toInt()
        val hour = (countDownSeconds - day * (60L * 60L * 24L)).div(60L * 60L)
        val minute = (countDownSeconds - hour * (60L * 60L) - day * (60L * 60L * 24L)).div(60L)

        if (day > 0) {
            val date = Date(expireTime)
            val format = date.format2("yyyy年M月d日")
            binding.selfVipTitleView.text = App.getContext().getString(R.string.self_mine_vip_button_with_time, format)
        } else {
            val time = when {
                hour > 0L -> {
                    if (minute == 0L) {
                        "${hour}小时"
                    } else {
                        "${hour}小时${minute}分"
                    }
                }

                else -> {
                    "${minute}分"
                }
            }

            binding.selfVipTitleView.text = App.getContext().getString(R.string.self_mine_vip_button_with_time, time)
        }
    }

    /**
     * Each of the nine fixed buttons calls its matching Callback getter at click time, so the
     * callback can return a different action on each click.
     */
    override fun bindView(binding: IncludeSelfMineButtonLayoutBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.selfButton1.setOnClickListener { callback.getSpecialButton1Action().invoke() }
        binding.selfButton4.setOnClickListener { callback.getSpecialButton4Action().invoke() }
        binding.selfButton3.setOnClickListener { callback.getSpecialButton3Action().invoke() }
        binding.selfButton2.setOnClickListener { callback.getSpecialButton2Action().invoke() }
        binding.selfButton5.setOnClickListener { callback.getSpecialButton5Action().invoke() }
        binding.selfButton6.setOnClickListener { callback.getSpecialButton6Action().invoke() }
        binding.selfButton7.setOnClickListener { callback.getSpecialButton7Action().invoke() }
        binding.selfButton8.setOnClickListener { callback.getSpecialButton8Action().invoke() }
        binding.selfButton9.setOnClickListener { callback.getSpecialButton9Action().invoke() }

        // Night mode is read once here and fixed into the drawable when it is built.
        val isNightMode = ThemeUtils.isNightMode(binding.root.resources)
        vipDrawable = VipBorderDrawable(isNightMode).also {
            binding.selfVipLayout.background = it
        }

        // The VIP border animates only while the owner is resumed.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                vipDrawable.start()
            }

            override fun onPause(owner: LifecycleOwner) {
                vipDrawable.stop()
            }
        })
    }

    /**
     * Supplies click actions. Every getter is called inside a click listener on each click, never
     * cached.
     */
    interface Callback {
        fun getSpecialItemClickAction(): (SpecialItem) -> Unit
        fun getSpecialButton1Action(): () -> Unit
        fun getSpecialButton2Action(): () -> Unit
        fun getSpecialButton3Action(): () -> Unit
        fun getSpecialButton4Action(): () -> Unit
        fun getSpecialButton5Action(): () -> Unit
        fun getSpecialButton6Action(): () -> Unit
        fun getSpecialButton7Action(): () -> Unit
        fun getSpecialButton8Action(): () -> Unit
        fun getSpecialButton9Action(): () -> Unit

        fun getSvipEntranceClickAction(): (SvipInfo?) -> Unit
    }
}
