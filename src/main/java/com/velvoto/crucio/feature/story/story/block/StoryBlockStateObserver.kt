/*
 * Refreshes the story block's views each time it is invoked with a login state, reading the
 * fragment's story data and the repository's story composite. It shows or hides the title and
 * description, starts the countdown job and handles the skip view. It then either hides the unlock
 * controls or shows the unlock button with optional VIP, free-card, reward-video and auto-payment
 * entries. Listeners are rebuilt on every call, and coroutines run in the view lifecycle scope, so
 * this must be called while the fragment's view exists.
 */
package com.velvoto.crucio.feature.story.story.block

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.ActionClickListener
import unnamed.FragmentClickListener
import unnamed.ItemClickListener3

class StoryBlockStateObserver(
    private val fragment: StoryBlockFragment
) : (Boolean) -> Unit {
    override fun invoke(isLogin: Boolean) {

        // With no story data nothing is changed, so every view keeps its previous state.
        fragment.storyData?.run story@{
            //标题描述
            fragment.binding.titleView.run {
                // A null or empty title hides the view, and the description below follows the same
                // rule.
                if (this@story.title.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = this@story.title
                }
            }
            fragment.binding.descView.run {
                if (this@story.desc.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = this@story.desc
                }
            }

            //剩余时间
            fragment.storyData?.run {
                // Hidden first, so a missing or non-positive countdown leaves the view gone.
                fragment.binding.countdownView.visibility = View.GONE
                val countdownLong = this@run.countdown.takeIf { it > 0L }
                countdownLong?.let { countdown ->
                    fragment.binding.countdownView.run {
                        visibility = View.VISIBLE
                        // The countdown is compared with the current time in milliseconds. A value
                        // 60000 ahead of now starts the job, while a value already in the past
                        // leaves the view visible but starts no job.
                        if (countdown > 0L && countdown - System.currentTimeMillis() > 0L) {
                            // Cancelling the previous job keeps only one countdown running when
                            // the observer fires again.
                            fragment.job?.cancel()
                            fragment.job = fragment.viewLifecycleOwner.lifecycleScope.launch {
                                CaptchaCountDownJob(countdown, fragment)()
                            }
                        }
                    }
                }
            }

            // When clickSkipHidden is false the skip view is hidden, and when it is true
            // BindSkipViewJob binds the view asynchronously.
            if (!fragment.viewModel.storyRepository.getStoryComposite().story.clickSkipHidden) {
                //广告取消
                fragment.binding.skipView.visibility = View.GONE
            } else {
                //广告取消
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    BindSkipViewJob(fragment)()
                }
            }

            // hideUnlockButton hides five unlock controls at once, and the VIP, free-card, reward
            // and credit branches below are then skipped.
            if (fragment.viewModel.storyRepository.getStoryComposite().story.hideUnlockButton) {
                //隐藏解锁按钮等
                fragment.binding.run {
                    unlockView.visibility = View.GONE
                    rewardVideoButton.visibility = View.GONE
                    autoPaymentView.visibility = View.GONE
                    unlockButtonView.visibility = View.GONE
                    unlockExtraView.visibility = View.GONE
                }
            } else {
                // Otherwise the unlock container and button are made visible before
                // bindUnlockButton fills them in.
                fragment.binding.unlockView.visibility = View.VISIBLE
                fragment.binding.unlockButtonView.visibility = View.VISIBLE

                //解锁按钮
                fragment.bindUnlockButton()

                //开通vip
                fragment.storyData?.run {
                    val data = this@run.buyVipData
                    // Each optional entry is hidden when its data is null, and otherwise it shows
                    // the data's text and gets a listener bound to this story data.
                    if (data == null) {
                        fragment.binding.vipView.visibility = View.GONE
                    } else {
                        fragment.binding.vipView.visibility = View.VISIBLE
                        fragment.binding.vipTextView.text = data.text
                        fragment.binding.vipView.setOnClickListener(
                            ItemClickListener3(
                                this,
                                fragment,
                                21
                            )
                        )

                    }
                }

                //限免卡
                fragment.storyData?.run {
                    val data = this@run.freeCardData
                    if (data == null) {
                        fragment.binding.freeCardButton.visibility = View.GONE
                    } else {
                        fragment.binding.freeCardButton.visibility = View.VISIBLE
                        fragment.binding.freeCardButton.text = data.text
                        fragment.binding.freeCardButton.setOnClickListener(
                            FragmentClickListener(fragment, 0)
                        )
                    }
                }

                //广告解锁
                fragment.storyData?.run {
                    val data = this@run.rewardData
                    if (data == null) {
                        fragment.binding.rewardVideoButton.visibility = View.GONE
                    } else {
                        fragment.binding.rewardVideoButton.visibility = View.VISIBLE
                        fragment.binding.rewardVideoButton.text = data.text
                        fragment.binding.rewardVideoButton.setOnClickListener(
                            ActionClickListener(
                                data,
                                fragment,
                                this,
                                29
                            )
                        )
                    }
                }

                //信用分解锁
                val creditComplete = fragment.storyData?.purchaseXygData?.xyg ?: 0L
                // A missing purchaseXygData counts as 0 and passes the >= 0 check. So the view
                // shows for every story but a short-text one (as the story3 footer block offers
                // auto-payment), unless xyg is negative.
                if (!fragment.viewModel.storyRepository.getStoryComposite().isShortText() && creditComplete >= 0L) {
                    fragment.binding.autoPaymentView.visibility = View.VISIBLE
                    // The same stored-flag query drives both the async binding and the type-0 click,
                    // which calls the toggle (AutoPaymentUpdateJob) with the user id.
                    val useAutoPayment: suspend (String?) -> Boolean = UseAutoPaymentJob(fragment)::invoke
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        // The bind job is launched in the view lifecycle scope and may finish
                        // after this method returns, updating the view at that point.
                        BindAutoPaymentJob(fragment, useAutoPayment).launch()
                    }
                    // Wraps the toggle in a suspend (String) -> Unit to match the type-0 cast in
                    // StoryBlockClickListener, which supplies the signed-in user id.
                    val data: suspend (String) -> Unit = { userUuid -> AutoPaymentUpdateJob(useAutoPayment, userUuid, fragment)() }
                    fragment.binding.autoPaymentView.setOnClickListener(
                        StoryBlockClickListener(fragment, data, 0)
                    )
                } else {
                    // Short-text stories and a negative xyg both hide the view.
                    fragment.binding.autoPaymentView.visibility = View.GONE
                }
            }
        }
    }
}
