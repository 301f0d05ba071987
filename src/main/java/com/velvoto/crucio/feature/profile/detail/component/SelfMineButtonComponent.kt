/*
 * Drives the profile's own button area once its binding exists. bind sets the SVIP entry title, or
 * a countdown when the entry has not expired, and hides the gift button unless the A/B helper
 * enables it. It also resizes and refills a flexbox of SelfMineButton views to match the special
 * tags. Every child's flex basis is 1/spanCount, and setSpanCount can change that later. bindView
 * must run first, because every other method calls requireBinding, and it wires the fixed buttons
 * to Callback.
 */
package com.velvoto.crucio.feature.profile.detail.component

import abtest.AbTestHelper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.forEach
import androidx.core.view.isGone
import androidx.lifecycle.LifecycleOwner
import com.google.android.flexbox.FlexboxLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeSelfMineButtonLayoutBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.widget.SelfMineButton
import date.formatDate
import java.util.Date
import mine.SpecialTag
import mine.SvipEntranceInfo
import resource.getDimensionPixelSize
import app.util3.formatDate

class SelfMineButtonComponent(
    private val callback: Callback
) : BaseContract.ComponentBinding<IncludeSelfMineButtonLayoutBinding>() {
    private val buttonMargin = App.context.getDimensionPixelSize(com.velvoto.theme.R.dimen.space_20)
    private val buttonHeight = App.context.getDimensionPixelSize(R.dimen.self_special_button_height)
    /**
     * Starts at 4 columns. bind uses it for new buttons, and setSpanCount changes it.
     */
    private var spanCount = 4

    fun bind(svipEntranceInfo: SvipEntranceInfo?, specialTags: List<SpecialTag>?) {
        requireBinding().giftView.isGone = !AbTestHelper.isGiftEnabled()

        // With no entry info the default title shows and the subtitle is hidden.
        if (svipEntranceInfo == null) {
            requireBinding().svipTitleView.text = App.context.getString(R.string.self_svip_title)
            requireBinding().svipSubtitleView.isGone = true
        } else {
            if (svipEntranceInfo.expireTime > System.currentTimeMillis()) {
                // The seconds come from a second currentTimeMillis read, so they can be slightly
                // below the check's margin. For example, 90,061,000 ms left gives 90061 seconds
                // and so a date title.
                showCountDown((svipEntranceInfo.expireTime - System.currentTimeMillis()) / 1000, svipEntranceInfo.expireTime)
            } else {
                requireBinding().svipTitleView.text = svipEntranceInfo.title
            }

            // The text is set even when hidden, so a null subtitle also clears the old text.
            requireBinding().svipSubtitleView.isGone = svipEntranceInfo.subtitle.isNullOrEmpty()
            requireBinding().svipSubtitleView.text = svipEntranceInfo.subtitle
        }
        // The listener receives the entry info as it is, which may be null.
        requireBinding().svipLayout.setOnClickListener { callback.onSvipTagClick().invoke(svipEntranceInfo) }

        val tagSize = specialTags?.size ?: 0
        // Only SelfMineButton children are counted, resized later or removed. Other children of
        // the layout stay in place.
        val specialButtons = requireBinding().specialButtonLayout.children.mapNotNull { it.asSelfMineButtonOrNull() }.toList()
        val specialButtonCount = specialButtons.size
        // For spanCount 4 this gives 0.25 − 0.0001 = 0.2499, so four bases sum to 0.9996 and stay
        // just under a full row.
        val columnWeight = 1f / spanCount - 0.0001f

        // 设置宽度
        requireBinding().specialButtonLayout.forEach { view ->
            if ((view.layoutParams as FlexboxLayout.LayoutParams).flexBasisPercent != columnWeight) {
                (view.layoutParams as FlexboxLayout.LayoutParams).run {
                    flexBasisPercent = columnWeight
                    // Reassigning layoutParams is what makes the view pick up the new basis.
                    view.layoutParams = this
                }
            }
        }
        // 增加按钮
        if (specialButtonCount < tagSize) {
            // For example, 3 buttons and 5 tags add 2 new buttons at the end.
            val addSize = tagSize - specialButtonCount
            repeat(addSize) {
                (buttonHeight to ViewGroup.LayoutParams.WRAP_CONTENT).also {
                    FlexboxLayout.LayoutParams(it.second, it.first).apply {
                        topMargin = buttonMargin
                        flexBasisPercent = columnWeight
                        requireBinding().specialButtonLayout.addView(SelfMineButton(requireBinding().specialButtonLayout.context), this)
                    }
                }
            }
        }
        // 减少按钮
        if (specialButtonCount > tagSize) {
            // Surplus buttons are removed from the front. With 5 buttons and 3 tags the first 2
            // go.
            specialButtons.take(specialButtonCount - tagSize).forEach { removeView ->
                requireBinding().specialButtonLayout.removeView(removeView)
            }
        }
        // 设置数据
        requireBinding().specialButtonLayout.children
            .mapNotNull { it.asSelfMineButtonOrNull() }
            .let { specialButtons ->
                specialTags?.forEachIndexed { index, item ->
                    specialButtons.elementAt(index).apply {
                        // The button count now equals the tag count, so each index exists.
                        // elementAt walks the lazy sequence from its start for each tag.
                        bind(item)
                        setOnClickListener { callback.onTagClick().invoke(item) }
                    }
                }
            }
    }

    /**
     * An unchanged span count returns early and skips the layout pass. Otherwise the new basis is
     * applied to existing children.
     */
    fun setSpanCount(spanCount: Int) {
        if (spanCount == this.spanCount) {
            return
        }
        this.spanCount = spanCount

        val columnWeight = 1f / spanCount - 0.0001f
        requireBinding().specialButtonLayout.forEach { view ->
            if ((view.layoutParams as FlexboxLayout.LayoutParams).flexBasisPercent != columnWeight) {
                (view.layoutParams as FlexboxLayout.LayoutParams).run {
                    flexBasisPercent = columnWeight
                    view.layoutParams = this
                }
            }
        }
    }

    /**
     * The seconds are split into days, hours and minutes, and leftover seconds are dropped. With a
     * day or more, the title shows the expiry date from expireTime instead. For example, 9000 s
     * gives "2小时30分" and 7200 s gives "2小时". Anything under 60 s gives "0分".
     */
    fun showCountDown(countDownSeconds: Long, expireTime: Long) {
        val day = (countDownSeconds / (3600 * 24)).toInt()
        val hour = ((countDownSeconds - day * 3600L * 24) / 3600).toInt()
        val minutes = ((countDownSeconds - day * 24L * 3600 - hour * 3600L) / 60).toInt()

        if (day > 0) {
            val date = Date(expireTime)
            requireBinding().svipTitleView.text = App.context.getString(R.string.self_svip_count_down_title, formatDate(date, "yyyy年M月d日"))
        } else {
            val timeString = when {
                hour > 0 -> if (minutes == 0) "${hour}小时" else "${hour}小时${minutes}分"
                else -> "${minutes}分"
            }

            requireBinding().svipTitleView.text = App.context.getString(R.string.self_svip_count_down_title, timeString)
        }
    }

    override fun bindView(binding: IncludeSelfMineButtonLayoutBinding, lifecycleOwner: LifecycleOwner) {
        // Super runs first, so requireBinding works in the listeners and in later calls.
        super.bindView(binding, lifecycleOwner)

        // Each tap calls the Callback getter again and invokes the lambda it returns at that
        // moment.
        binding.taskView.setOnClickListener { callback.onTaskClick().invoke() }
        binding.moreView.setOnClickListener { callback.onMoreClick().invoke() }
        binding.vipEntranceView.setOnClickListener { callback.onVipEntranceClick().invoke() }
        binding.editView.setOnClickListener { callback.onEditClick().invoke() }
        binding.followView.setOnClickListener { callback.onFollowClick().invoke() }
        binding.coinView.setOnClickListener { callback.onCoinClick().invoke() }
        binding.shareView.setOnClickListener { callback.onShareClick().invoke() }
        binding.messageView.setOnClickListener { callback.onMessageClick().invoke() }
        binding.rechargeView.setOnClickListener { callback.onRechargeClick().invoke() }
        binding.giftView.setOnClickListener { callback.onGiftClick().invoke() }
    }

    /**
     * Any non-button child becomes null, and mapNotNull drops it.
     */
    private fun View.asSelfMineButtonOrNull(): SelfMineButton? = this as? SelfMineButton

    /**
     * Each method returns the handler to run rather than handling the click. The tag and SVIP
     * handlers receive the clicked item or the entry info.
     */
    interface Callback {
        fun onVipEntranceClick(): () -> Unit

        fun onFollowClick(): () -> Unit

        fun onTagClick(): (SpecialTag) -> Unit

        fun onMoreClick(): () -> Unit

        fun onCoinClick(): () -> Unit

        fun onSvipTagClick(): (SvipEntranceInfo?) -> Unit

        fun onEditClick(): () -> Unit

        fun onShareClick(): () -> Unit

        fun onMessageClick(): () -> Unit

        fun onTaskClick(): () -> Unit

        fun onGiftClick(): () -> Unit

        fun onRechargeClick(): () -> Unit
    }
}
