/*
 * Renders the lock panel shown over a story chapter that still has to be unlocked. It offers VIP,
 * dried-fish currency purchase, batch unlock, free cards, reward videos, auto-payment, skip and
 * promotion entries. Block data comes from the activity's repository each time the shared
 * StoryViewModel reports a load, and bindStoryBlock rebuilds the whole panel from it. Successful
 * unlocks, completed reward videos, VIP dialog results and an elapsed countdown all call
 * storyViewModel.refreshSignal, and the view model then drives the next rebind. Clicks made while
 * logged out can be stored in pendingAction, which the next onStoryLoaded replays once.
 */
package com.velvoto.crucio.ui.story.story.block

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import li.etc.skycommons.eventbus.EventBusHelper as EventBusUtils
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.databinding.FragmentStoryBlockBinding
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.events.StoryEvent
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCodeCallback
import com.velvoto.crucio.service.ProfileBalanceWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.others.AdRewardVideoActivity
import com.velvoto.crucio.ui.pay.vipdialog.VipPaymentDialog
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.ui.story.story.StoryViewModel
import com.velvoto.crucio.ui.story.story.batchunlock.StoryBatchUnlockDialog
import com.velvoto.crucio.feature.story.story.block.cards.StoryBlockCardsDialog
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import unnamed.ApiConstantsHolder as ServiceConfigManager
import density.DensityUtils
import unnamed.DimenUtils
import app.milerex.MilerexMember
import image.ImageUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.etc.kotlinext.coroutines.flow.FlowTimer
import li.etc.lifecycle.collectInLifecycle
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skycommons.os.FragmentViewBindingDelegate
import unnamed.BalanceInfo
import unnamed.StoryComposite
import unnamed.ToastUtils
import analytics2.StoryTrack as StoryTracker
import app.util2.DialogUtils as DialogHelper
import uiutil.isViewAlive
import uiutil.viewBinding

class StoryBlockFragment : BaseFragment(R.layout.fragment_story_block) {
    /**
     * Activity-scoped, so this fragment shares the view model with the activity and its other
     * fragments. Its refreshSignal is how every unlock path asks for a reload.
     */
    private val storyViewModelLazy = activityViewModels<StoryViewModel>()
    /**
     * Assigned in onViewCreated from the host activity; every bind method reads it, so none may
     * run before that.
     */
    private lateinit var repository: StoryDataRepository
    /**
     * Refreshed from repository.getInlineTip on each story load; a null value makes the bind
     * methods return without touching the views.
     */
    private var storyBlock: StoryBlock? = null
    /**
     * Holds the running countdown so captchaCountDown can cancel the previous timer before
     * starting a new one.
     */
    private var countDownJob: Job? = null
    private val bindingDelegate: FragmentViewBindingDelegate<FragmentStoryBlockBinding> = viewBinding(FragmentStoryBlockBinding::bind)
    private val binding by bindingDelegate
    private val storyViewModel by storyViewModelLazy

    /**
     * Target height passed to the image resize URL for the cover.
     */
    private val coverHeight = DimenUtils.dp(160F)

    // 待执行的操作（登录回调后触发）
    private var pendingAction: LandingAction? = null

    /**
     * The result is ignored here; a stored pendingAction is replayed the next time onStoryLoaded
     * runs, not when this returns.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * Only RESULT_OK counts as a finished video: it sends the completion event tagged with the
     * reward type and then asks the view model to reload the chapter.
     */
    private val rewardVideoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            storyBlock?.let { block ->
                val track = JSONObject(block.track)
                track["button_type"] = block.reward?.type
                StoryTracker.trackLockButtonCompleted(track)
            }
            storyViewModel.refreshSignal()
        }
    }

    /**
     * 剩余高度足够时显示封面图
     */
    private fun updateCoverVisibility(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Called on every layout of the root. The cover is shown only if the height left after all
        // other sections, minus a 60dp margin, exceeds 160dp. For example, at 3x density (180px
        // and 480px), a 1000px root with 600px of other content leaves 220px, so the cover stays
        // as it was.
        val minSpace = DensityUtils.dp(60)
        val minCoverHeight = DensityUtils.dp(160)
        // Hidden children report height 0, so only visible sections reduce the space.
        val availableHeight = bottom - top - binding.titleView.height - binding.descView.height - binding.timeView.height - binding.vipLayout.height - binding.purchaseLayout.height - binding.skipView.height - binding.milerexEntranceView.height
        val remainingHeight = availableHeight - minSpace
        if (remainingHeight > minCoverHeight) {
            binding.imageView.isVisible = true
        }
    }

    /**
     * 绑定鱼塘入口
     */
    private fun bindMilerexEntrance() {
        // Re-run both on story load and whenever the view model signals a milerex change.
        val milerex = repository.milerex?.member

        // The entrance shows only for an unpurchased chapter that has a milerex member.
        if (milerex != null && !repository.getStoryComposite().storyInfo.isPurchased) {
            binding.milerexEntranceView.run {
                isVisible = true
                setOnClickListener {
                    openMilerexDetail(milerex, it)
                }
            }
        } else {
            binding.milerexEntranceView.isVisible = false
        }
    }

    /**
     * 打开鱼塘详情页
     */
    private fun openMilerexDetail(milerex: MilerexMember, view: View) {
        // The clicked view is unused; only the member's uuid is passed on.
        MilerexDetailFragment.start(requireActivity(), milerex.uuid)
    }

    /**
     * 绑定自动购买 UI 和逻辑
     */
    fun bindAutoPayment() {
        // A missing price counts as 0, which still passes the xyg >= 0 check below.
        val xyg = storyBlock?.purchaseXyg?.price ?: 0

        // The toggle is shown when the composite reports auto payment as not available and the
        // price is not negative.
        if (!repository.getStoryComposite().isAutoPaymentAvailable() && xyg >= 0) {
            binding.autoPaymentView.isVisible = true

            // 自动购买开关状态
            val useAutoPayment: suspend (String?) -> Boolean = { userUuid ->
                if (userUuid.isNullOrEmpty()) {
                    false
                } else {
                    AppDatabase.instance.collectionDao().isAutoPaymentEnabled(repository.getStoryComposite().story.uuid, userUuid)
                }
            }

            // 初始状态
            viewLifecycleOwner.lifecycleScope.launch {
                // The initial selected state is loaded asynchronously, so the view can briefly
                // show the default state.
                val userUuid = AuthStore.getInstance().userId
                binding.autoPaymentView.isSelected = useAutoPayment(userUuid)
            }

            // 点击切换自动购买开关
            binding.autoPaymentView.setOnClickListener {
                // 检查用户是否已登录
                val currentUserUuid = AuthStore.getInstance().userId
                // Logged-out users go to login without a pendingAction, so this toggle is not
                // replayed afterwards.
                if (currentUserUuid.isNullOrEmpty()) {
                    // 未登录，跳转到登录页
                    loginLauncher.launch(LandingActivity.LandingArgs.build(requireContext()))
                    return@setOnClickListener
                }

                // 已登录，正常逻辑
                viewLifecycleOwner.lifecycleScope.launch {
                    // Re-reads the stored state instead of trusting isSelected, flips the view,
                    // and then adds or removes the database record so the two match.
                    val isAutoPaymentEnabled = useAutoPayment(currentUserUuid)
                    binding.autoPaymentView.isSelected = !isAutoPaymentEnabled
                    val storyUuid = repository.getStoryComposite().story.uuid
                    if (!isAutoPaymentEnabled) {
                        AppDatabase.instance.collectionDao().addAutoPayment(storyUuid, currentUserUuid)
                    } else {
                        AppDatabase.instance.collectionDao().removeAutoPayment(storyUuid, currentUserUuid)
                    }
                }
            }
        } else {
            binding.autoPaymentView.isVisible = false
        }
    }

    /**
     * 更新余额显示
     */
    private fun updateBalanceText(profileBalanceBean: BalanceInfo?) {
        if (isViewAlive) {
            // A null balance clears the text rather than leaving a stale value.
            binding.balanceView.text = if (profileBalanceBean != null) "小鱼干余额：${profileBalanceBean.balance}" else ""
        }
    }

    /**
     * 批量购买
     */
    fun bindBatchUnlock() {
        val block = storyBlock ?: return
        // The button appears only for a positive price; free or price-less blocks hide it.
        val xyg = block.purchaseXyg?.price ?: 0

        if (xyg > 0) {
            binding.batchUnlockView.isVisible = true
            binding.batchUnlockView.text = SpannableStringBuilder().apply {
                append(App.getContext().getString(R.string.batch_unlock))
                // Marks where the first string ends so only the appended second string is shrunk
                // to 65% of the size.
                val superscriptLength = length
                append(App.getContext().getString(R.string.vip_free))
                setSpan(RelativeSizeSpan(0.65F), superscriptLength, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let {
                SpannedString(it)
            }

            binding.batchUnlockView.setOnClickListener {
                if (!AuthStore.getInstance().isLoggedIn()) {
                    // Remembered so that handlePendingAction can click this button again after the
                    // next story load, if it is still visible.
                    pendingAction = LandingAction.Batch
                    loginLauncher.launch(LandingActivity.LandingArgs.build(requireContext()))
                    return@setOnClickListener
                }
                // Shown in the child fragment manager, keyed by the chapter uuid.
                DialogHelper.showDialog(
                    StoryBatchUnlockDialog.newInstance(repository.getStoryUuid()),
                    StoryBatchUnlockDialog::class.java,
                    childFragmentManager,
                    false
                )
            }
        } else {
            binding.batchUnlockView.isVisible = false
        }
    }

    /**
     * 免费卡
     */
    fun bindFreeCard() {
        // The card text comes straight from the block; a null freeCard hides the button.
        val block = storyBlock ?: return
        val freeCard = block.freeCard

        if (freeCard != null) {
            binding.freeCardView.run {
                isVisible = true
                text = freeCard.text
                setOnClickListener {
                    if (!AuthStore.getInstance().isLoggedIn()) {
                        // Unlike the buy and batch buttons, no pendingAction is stored here.
                        loginLauncher.launch(LandingActivity.LandingArgs.build(requireContext()))
                        return@setOnClickListener
                    }
                    // Receives both the book uuid and the chapter uuid.
                    DialogHelper.showDialog(
                        StoryBlockCardsDialog.newInstance(repository.getStoryComposite().story.uuid, repository.getStoryUuid()),
                        StoryBlockCardsDialog::class.java,
                        childFragmentManager,
                        false
                    )
                }
            }
        } else {
            binding.freeCardView.isVisible = false
        }
    }

    /**
     * 应用相关的颜色主题
     */
    private fun applyColorTheme(colorTheme: Int) {
        // Only the countdown boxes depend on the theme; the background and the grayscale calls are
        // applied the same way for every theme.
        val isDark = StoryResource.isDark(colorTheme)

        binding.root.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_rounded_top_16dp)
        binding.titleView.applyGrayscale()
        binding.descView.applyGrayscale()
        binding.countDownDivider1.applyGrayscale()
        binding.countDownDivider2.applyGrayscale()

        // Each countdown box gets black text plus the state-button background colors for the
        // current dark or light mode.
        binding.countDownDayView.updateThemeColors(R.color.black, StoryResource.StateButton.backgroundColors(isDark))
        binding.countDownHourView.updateThemeColors(R.color.black, StoryResource.StateButton.backgroundColors(isDark))
        binding.countDownMinuteView.updateThemeColors(R.color.black, StoryResource.StateButton.backgroundColors(isDark))
        binding.countDownSecondView.updateThemeColors(R.color.black, StoryResource.StateButton.backgroundColors(isDark))
    }

    /**
     * 小视频
     */
    fun bindRewardVideo() {
        // The button shows when a reward exists, even if its video is null; that case is handled
        // at click time.
        val block = storyBlock ?: return
        val reward = block.reward

        if (reward != null) {
            binding.rewardVideoView.run {
                isVisible = true
                text = reward.text
                setOnClickListener {
                    // A reward without a parsed video shows a toast and sends no tracking event.
                    val rewardVideo = reward.rewardVideo
                    if (rewardVideo == null) {
                        ToastUtils.show("小视频解析错误")
                        return@setOnClickListener
                    }

                    // The track copy is tagged with the reward type before the click event; the
                    // completion event is sent from rewardVideoLauncher.
                    val track = JSONObject(block.track)
                    track["button_type"] = reward.type
                    StoryTracker.trackLockButtonClick(track)

                    // The result comes back to rewardVideoLauncher, which reloads the chapter on
                    // success.
                    val intent = AdRewardVideoActivity.createIntent(requireContext(), rewardVideo)
                    rewardVideoLauncher.launch(intent)
                }
            }
        } else {
            binding.rewardVideoView.isVisible = false
        }
    }

    /**
     * 视频推广入口
     */
    private fun bindVideoPromotion() {
        // Driven by server-side constants, not by the block; an empty URL hides the whole entry.
        val serviceConfig = ServiceConfigManager.getConstants()
        val promotionUrl = serviceConfig.videoPromotionUrl

        if (!promotionUrl.isNullOrEmpty()) {
            val text = serviceConfig.videoPromotionText
            // An empty text keeps whatever the layout already shows.
            if (!text.isNullOrEmpty()) {
                binding.videoPromotionTextView.text = text
            }

            binding.videoVideoPromotionButton.isVisible = true
            // The visibility is set on the button container, while the click listener sits on the
            // text view inside it.
            binding.videoPromotionTextView.setOnClickListener {
                openPromotionUrl(promotionUrl, it)
            }
        } else {
            binding.videoVideoPromotionButton.isVisible = false
        }
    }

    /**
     * 打开推广链接
     */
    private fun openPromotionUrl(promotionUrl: String, view: View) {
        // The view argument is unused; the URL is handed to the app's deep-link router.
        DeepLinkRouter.route(requireActivity(), Uri.parse(promotionUrl))
    }

    /**
     * 设置视图
     */
    private fun bindStoryBlock() {
        // Rebuilds every section from the current block, so it is safe to call again on each load.
        val block = storyBlock ?: return

        binding.imageView.run {
            val imageUuid = block.imageUuid
            // An empty image uuid clears the image with Uri.EMPTY, so a previous cover does not
            // linger.
            if (!imageUuid.isNullOrEmpty()) {
                val url = ImageUrls.Resize.build(imageUuid, coverHeight)
                setImageURI(url)
            } else {
                setImageURI(Uri.EMPTY)
            }
        }

        binding.titleView.run {
            val title = block.title
            if (!title.isNullOrEmpty()) {
                isVisible = true
                text = title
            } else {
                isVisible = false
            }
        }

        binding.descView.run {
            val desc = block.desc
            if (!desc.isNullOrEmpty()) {
                isVisible = true
                text = desc
            } else {
                isVisible = false
            }
        }

        // 解锁倒计时
        bindTimeView()
        // Countdown and skip are bound whether or not the chapter is purchased; the purchase
        // options below are bound only while it is still locked.
        bindSkipView()

        if (repository.getStoryComposite().storyInfo.isPurchased) {
            binding.purchaseLayout.isVisible = false
        } else {
            binding.purchaseLayout.isVisible = true
            // All purchase binders run together, and each one decides its own visibility from the
            // block.
            bindVipLayout()
            bindBuyXyg()
            bindBatchUnlock()
            bindFreeCard()
            bindRewardVideo()
            bindAutoPayment()
            bindVideoPromotion()
        }
    }

    /**
     * 绑定VIP购买入口
     */
    fun bindVipLayout() {
        // With VIP on offer, the purchase area gets the VIP background color; without it, it falls
        // back to the default drawable.
        val block = storyBlock ?: return
        val buyVip = block.buyVip
        if (buyVip != null) {
            binding.vipLayout.isVisible = true
            binding.purchaseLayout.setBackgroundResource(R.color.background_vip)

            binding.vipTitleView.text = buyVip.promotionTitle
            binding.vipDescView.text = buyVip.promotionDesc

            binding.vipButton.setOnClickListener {
                // 开通VIP点击埋点
                val track = JSONObject(block.track)
                track["button_type"] = buyVip.type
                StoryTracker.trackLockButtonClick(track)
                DialogHelper.showDialog(
                    VipPaymentDialog.newInstance(block.track),
                    VipPaymentDialog::class.java,
                    childFragmentManager,
                    false
                )
            }
        } else {
            binding.vipLayout.isVisible = false
            binding.purchaseLayout.setBackgroundResource(R.drawable.bg_story_block_purchase)
        }
    }

    /**
     * 绑定小鱼干购买 UI 和点击事件
     */
    fun bindBuyXyg() {
        val block = storyBlock ?: return
        // Only a positive price shows the purchase button and balance line.
        val xyg = block.purchaseXyg?.price ?: 0

        if (xyg > 0) {
            binding.balanceView.isVisible = true
            binding.buyXygLayout.isVisible = true

            // The missing-balance hint is formatted with the chapter price.
            binding.buyXygDescView.text = App.getContext().getString(R.string.hint_balance_no_enough_format, xyg)

            binding.buyXygTextView.text = SpannableStringBuilder().apply {
                // The price comes first, then a space, then the label shrunk to 90%; a price of 30
                // gives 30 followed by the smaller label.
                append(xyg.toString())
                append(" ")
                val start = length
                append("解锁本话")
                setSpan(RelativeSizeSpan(0.9F), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let {
                SpannedString(it)
            }

            binding.buyXygLayout.setOnClickListener {
                if (!AuthStore.getInstance().isLoggedIn()) {
                    pendingAction = LandingAction.XYG
                    loginLauncher.launch(LandingActivity.LandingArgs.build(requireContext()))
                    return@setOnClickListener
                }
                // The same purchase type is used when onBuyXygResult retries after buying
                // currency.
                unlock("purchase_with_xyg")
            }
        } else {
            // isInvisible keeps the balance line's space in the layout, while the button is
            // removed entirely.
            binding.balanceView.isInvisible = true
            binding.buyXygLayout.isVisible = false
        }
    }

    /**
     * Shows a loading dialog, calls the unlock API off the main thread, and dismisses the dialog
     * on both success and error.
     */
    fun unlock(purchaseType: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.newInstance().show(parentFragmentManager)
            StoryApi
                .unlockStory(
                    repository.getStoryUuid(),
                    purchaseType,
                    storyBlock?.track
                )
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCodeCallback { msg, code ->
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    // Error code 105 opens the currency purchase dialog tagged story_unlock; its
                    // result comes back through onBuyXygResult, which calls unlock again. Any
                    // other error is shown as a toast.
                    if (code == 105) {
                        DialogHelper.showDialog(
                            BuyXygFragmentDialog.Arguments.build(storyBlock?.track, requestType = "story_unlock"),
                            BuyXygFragmentDialog::class.java,
                            childFragmentManager,
                            false
                        )
                    } else {
                        ToastUtils.show(msg)
                    }
                }.collect {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    // On success the chapter is reloaded and the cached balance is refreshed in
                    // the background.
                    storyViewModel.refreshSignal()
                    // 触发余额刷新
                    WorkerManager.execute(ProfileBalanceWorker())
                }
        }
    }

    /**
     * 绑定倒计时
     */
    fun bindTimeView() {
        val block = storyBlock ?: return

        // Hidden first so a block without a countdown never keeps an earlier timer row visible.
        binding.timeView.isVisible = false
        // Zero or negative countdowns are treated as absent.
        val countdown = block.countdown.takeIf { it > 0L }
        if (countdown != null) {
            binding.timeView.isVisible = true
            captchaCountDown(countdown)
        }
    }

    /**
     * 绑定跳过按钮
     */
    fun bindSkipView() {
        // Without the skip flag, the button is removed and no lookup runs.
        val hasSkip = repository.getStoryComposite().storyInfo.hasSkip
        if (!hasSkip) {
            binding.skipView.isVisible = false
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val nextStory = findNextStory()
            // The button shows only if a following story exists in the loaded list and the next
            // index is below chapterCount. For example, index 8 of 10 gives 9, which is shown,
            // while index 9 gives 10, which is hidden.
            val index = repository.getStoryComposite().storyInfo.index + 1
            if (nextStory != null && index < repository.getStoryComposite().story.chapterCount) {
                binding.skipView.run {
                    isVisible = true
                    setOnClickListener {
                        EventBusUtils.post(StoryEvent(nextStory))
                    }
                }
            } else {
                binding.skipView.run {
                    // Kept invisible rather than gone, with its listener cleared so a stale next
                    // story cannot be posted.
                    isInvisible = true
                    setOnClickListener(null)
                }
            }
        }
    }

    /**
     * 启动倒计时
     */
    fun captchaCountDown(countDown: Long) {
        // countDown is an absolute time in milliseconds; it returns when that time is zero or has
        // already passed.
        if (countDown <= 0 || countDown - System.currentTimeMillis() <= 0) {
            return
        }

        countDownJob?.cancel()
        countDownJob = viewLifecycleOwner.lifecycleScope.launch {
            // Counts down the remaining whole seconds; each emitted value is split into days,
            // hours, minutes and seconds.
            FlowTimer.countDown((countDown - System.currentTimeMillis()) / 1000L)
                .flowOn(Dispatchers.IO)
                .catch {}
                .collect { timer ->
                    val day = timer / (60 * 60 * 24)
                    // For example, 90061 seconds gives 1 day, 3661 seconds left, hence 1 hour, 61
                    // seconds, 1 minute and 1 second.
                    val hour = (timer - (day * 60 * 60 * 24)) / (60 * 60)
                    val minute = (timer - day * 60 * 60 * 24 - hour * 60 * 60) / 60
                    val seconds = timer - (day * 60 * 60 * 24) - (hour * 60 * 60) - (minute * 60)

                    binding.countDownDayView.run {
                        // The day box shows only when at least a day remains, with the last
                        // character of its formatted text at half size.
                        if (day > 0) {
                            isVisible = true
                            val dayText = App.getContext().getString(R.string.header_vip_price_format, day)
                            text = SpannableString(dayText).apply {
                                setSpan(RelativeSizeSpan(0.5F), length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                        } else {
                            isVisible = false
                        }
                    }
                    binding.countDownHourView.text = App.getContext().getString(R.string.number_format, hour)
                    binding.countDownMinuteView.text = App.getContext().getString(R.string.number_format, minute)
                    binding.countDownSecondView.text = App.getContext().getString(R.string.number_format, seconds)
                    // When the timer reaches zero, the chapter is reloaded so it can show as
                    // unlocked.
                    if (timer == 0L) {
                        storyViewModel.refreshSignal()
                    }
                }
        }
    }

    /**
     * 计算下一话
     */
    private suspend fun findNextStory(): StoryComposite? {
        // Runs on the IO dispatcher. The match sets currentPosition to the next index, so the
        // following iteration returns that element. If the current story is last, or not found at
        // all, the result is null.
        return withContext(Dispatchers.IO) {
            if (repository.stories.isEmpty()) {
                return@withContext null
            }
            var currentPosition = -1
            for (index in repository.stories.withIndex()) {
                val storyUuid = index.value.storyInfo.uuid
                if (storyUuid == repository.getStoryUuid()) {
                    currentPosition = index.index + 1
                }
                if (currentPosition != index.index) {
                    continue
                }
                return@withContext index.value
            }
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host activity must implement RepositoryEntryPoint, or this cast throws.
        repository = (requireActivity() as StoryViewModel.RepositoryEntryPoint).getDataRepository()
        // An initial read; the block is read again in every onStoryLoaded.
        storyBlock = repository.getInlineTip()

        // The layout listener and the observers must be set up after repository is assigned,
        // because their callbacks read it.
        setupLayoutListener()
        observeViewModel()
        registerResultListeners()

        // Requests a fresh balance so the balance line can be filled once the update event
        // arrives.
        WorkerManager.execute(ProfileBalanceWorker())
    }

    /**
     * 设置布局监听，调整封面显示高度
     */
    private fun setupLayoutListener() {
        val lp = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        // A starting 56dp top gap; the window-insets collector later replaces it with the top
        // inset plus 56dp.
        lp.topMargin = DensityUtils.dp(56)
        binding.root.layoutParams = lp

        // 动态控制封面显示
        binding.root.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateCoverVisibility(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    /**
     * 观察 ViewModel 数据变化
     */
    private fun observeViewModel() {
        storyViewModel.storyLoaded.observe(viewLifecycleOwner) {
            onStoryLoaded(it)
        }

        storyViewModel.colorTheme.observe(viewLifecycleOwner) {
            onColorThemeChanged(it)
        }

        storyViewModel.windowInsets.collectWithLifecycle(viewLifecycleOwner) {
            // The purchase area is padded by the bottom inset plus 10dp so its buttons stay above
            // the system bar.
            binding.purchaseLayout.updatePadding(bottom = it.insets.bottom + DensityUtils.dp(10))
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.insets.top + DensityUtils.dp(56)
            }
        }

        storyViewModel.milerexChanged.collectWithLifecycle(viewLifecycleOwner) {
            bindMilerexEntrance()
        }

        // This is collected on the view lifecycle; updateBalanceText also checks that the view
        // still exists.
        CrucioEvents.Profile.balanceFlow.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.RESUMED) {
            // The emitted value is ignored; the current balance is read from AuthStore.
            updateBalanceText(AuthStore.getInstance().balance)
        }
    }

    /**
     * 颜色主题变化回调
     */
    private fun onColorThemeChanged(colorTheme: Int?) {
        // A null theme throws here; no default theme is substituted.
        applyColorTheme(colorTheme!!)
    }

    /**
     * 故事数据加载完成回调
     */
    private fun onStoryLoaded(loaded: Boolean?) {
        // 更新 storyBlock 数据
        storyBlock = repository.getInlineTip()

        // The panel is rebound before the pending action is handled, so performClick sees the
        // current visibility and listeners.
        bindStoryBlock()

        // 绑定鱼塘入口
        bindMilerexEntrance()

        // 解锁区域曝光埋点
        storyBlock?.let {
            // The lock-shown event is sent on every load where a block exists.
            StoryTracker.trackLockShown(it.track)
        }

        // 登录后自动触发待执行操作（如小鱼干解锁、批量解锁等）
        handlePendingAction()
    }

    /**
     * 注册 Fragment 结果监听
     */
    private fun registerResultListeners() {
        // Both listeners are registered on childFragmentManager because the dialogs are shown
        // there. A VIP result simply reloads the chapter.
        childFragmentManager.setFragmentResultListener("VipPaymentDialog.Key", viewLifecycleOwner) { _, _ ->
            storyViewModel.refreshSignal()
        }

        childFragmentManager.setFragmentResultListener("BuyXygFragmentDialog.Key", viewLifecycleOwner) { _, bundle ->
            onBuyXygResult(bundle)
        }
    }

    /**
     * 购买小鱼干结果回调
     */
    private fun onBuyXygResult(bundle: Bundle) {
        // Only a currency purchase started by an unlock attempt retries the unlock; other request
        // types are ignored.
        if (bundle.getString("BUNDLE_REQUEST_TYPE") == "story_unlock") {
            unlock("purchase_with_xyg")
        }
    }

    /**
     * 处理登录后待执行的操作
     */
    fun handlePendingAction() {
        val action = pendingAction
        // The action is cleared before the login check, so it runs at most once and is dropped if
        // the user is still logged out.
        pendingAction = null
        if (!AuthStore.getInstance().isLoggedIn()) return
        when (action) {
            LandingAction.XYG -> {
                // It replays through performClick, so it goes through the same listener a real
                // click would, and only while that button is visible.
                if (binding.buyXygLayout.isVisible) {
                    binding.buyXygLayout.performClick()
                }
            }

            LandingAction.Batch -> {
                if (binding.batchUnlockView.isVisible) {
                    binding.batchUnlockView.performClick()
                }
            }

            else -> {}
        }
    }

    companion object {}

    /**
     * 待执行的操作类型
     */
    enum class LandingAction {
        /**
         * Each value names the button that handlePendingAction clicks again after login: the
         * currency purchase button or batch unlock.
         */
        XYG,
        Batch
    }
}
